/*
 * Shows a wallet's order history and charge history in one list, with two tab labels. onCreateView
 * inflates the page, asks the API for the wallet orders and wires the labels. OrderHistoryCallback
 * then stores the reply in shop and calls populateList for tab 0. updateTabs, also reachable
 * through onTabClick, rebuilds the list for the chosen tab and restyles the labels. Each list
 * build registers a HistoryPreDrawListener so the rows fade in again.
 */
package app.purchase.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calsario.smb.R;

import app.adapter.HistoryAdapter;
import app.api.ApiClientHolder;
import app.api.ApiService;
import app.listener.OrderChangeListener;
import app.model.product.Product;
import app.model.wallet.WalletOrders;
import app.storage.UserPrefs;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Retrofit;

import java.util.HashMap;
import java.util.List;

import unnamed.ViewSelectClickListener;

public final class OrderHistoryFragment extends Fragment {
    /**
     * The last successful fetch result. It is null until OrderHistoryCallback stores one, and
     * updateTabs and getShop read it.
     */
    public WalletOrders shop;
    public HashMap viewCache;

    /** Used when the system recreates the page. */
    public OrderHistoryFragment() {
    }

    /**
     * A null listener throws before the fragment is built.
     */
    public OrderHistoryFragment(OrderChangeListener callBackChangeToOrder) {
        if (callBackChangeToOrder == null) {
            Intrinsics.checkParameterIsNotNull(callBackChangeToOrder, "callBackChangeToOrder");
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        ApiService apiInterface;
        if (layoutInflater == null) {
            Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
            throw null;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = layoutInflater.inflate(R.layout.fragment_order_history, viewGroup, false);
        // The client holder is initialized before getRetrofit. A null client or service skips the
        // fetch, but the tab labels still get click listeners.
        ApiClientHolder.initialize();
        Retrofit apiClient = ApiClientHolder.getRetrofit();
        if (apiClient != null) {
            apiInterface = apiClient.create(ApiService.class);
        } else {
            apiInterface = null;
        }
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        Context context = getContext();
        if (context != null) {
            Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
            UserPrefs pref = new UserPrefs(context);
            if (apiInterface != null) {
                // The user's uuid and API token from UserPrefs are sent as strings. A null stored
                // value becomes the text "null" through String.valueOf.
                Call<WalletOrders> call = apiInterface.fetchWalletOrders(String.valueOf(pref.getUuid()), String.valueOf(pref.getApiToken()));
                if (call != null) {
                    // The callback holds this fragment and the inflated view, so the reply fills
                    // this page's list.
                    call.enqueue(new OrderHistoryCallback(this, view));
                }
            }
            ((TextView) view.findViewById(R.id.tvOrderHistory)).setOnClickListener(new ViewSelectClickListener(0, this, view));
            ((TextView) view.findViewById(R.id.tvChargeHistory)).setOnClickListener(new ViewSelectClickListener(1, this, view));
            // The labels are wired even when no fetch was queued. Tab index 0 goes to the order
            // label and 1 to the charge label.
            return view;
        }
        // A fragment that is not attached to a context throws here instead of returning a view.
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onDestroyView() {
        // super runs first, then any cached views are dropped so they are not kept past the view's
        // lifetime.
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Throws UninitializedPropertyAccessException while shop is null. OrderHistoryCallback calls
     * it only right after setShop.
     */
    public static final WalletOrders getShop(OrderHistoryFragment orderHistoryFragment) {
        WalletOrders walletOrders = orderHistoryFragment.shop;
        if (walletOrders != null) {
            return walletOrders;
        }
        Intrinsics.throwUninitializedPropertyAccessException("shop");
        throw null;
    }

    /**
     * Static entry for switching tabs from outside the fragment. It forwards the same index and
     * root view to updateTabs.
     */
    public static final void onTabClick(OrderHistoryFragment orderHistoryFragment, int i, View view) {
        orderHistoryFragment.updateTabs(i, view);
    }

    /**
     * Static setter that OrderHistoryCallback uses to store a successful reply.
     */
    public static final void setShop(OrderHistoryFragment orderHistoryFragment, WalletOrders walletOrders) {
        orderHistoryFragment.shop = walletOrders;
    }

    /**
     * Static forwarder to populateList, used by OrderHistoryCallback for the first fill.
     */
    public static final void loadShopList(OrderHistoryFragment orderHistoryFragment, WalletOrders walletOrders, int i, View view) {
        orderHistoryFragment.populateList(walletOrders, i, view);
    }

    /**
     * Tab 0 highlights the order label and shows llInfo. Tab 1 highlights the charge label and
     * hides llInfo with INVISIBLE, which keeps its space. Other values do nothing.
     * Both tabs do nothing while shop is unset.
     */
    public final void updateTabs(int tab, View view) {
        if (tab == 0) {
            WalletOrders walletOrders = this.shop;
            if (walletOrders != null) {
                // The selected label gets the blue rounded background and white text. The other
                // label loses its background and gets black text.
                populateList(walletOrders, 0, view);
                ((TextView) view.findViewById(R.id.tvOrderHistory)).setBackgroundResource(R.drawable.rounded_blue);
                ((TextView) view.findViewById(R.id.tvOrderHistory)).setTextColor(Color.WHITE);
                TextView textView = (TextView) view.findViewById(R.id.tvChargeHistory);
                Intrinsics.checkExpressionValueIsNotNull(textView, "view.tvChargeHistory");
                // setBackground(null) removes the rounded background entirely instead of swapping
                // in another drawable.
                textView.setBackground(null);
                ((TextView) view.findViewById(R.id.tvChargeHistory)).setTextColor(Color.BLACK);
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.llInfo);
                Intrinsics.checkExpressionValueIsNotNull(linearLayout, "view.llInfo");
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                return;
            }
        } else if (tab == 1) {
            WalletOrders shop1 = this.shop;
            if (shop1 != null) {
                // Mirrors tab 0 with the labels swapped. The list is rebuilt from the wallet
                // entries first, then the charge label is highlighted.
                populateList(shop1, 1, view);
                ((TextView) view.findViewById(R.id.tvChargeHistory)).setBackgroundResource(R.drawable.rounded_blue);
                ((TextView) view.findViewById(R.id.tvChargeHistory)).setTextColor(Color.WHITE);
                TextView textView2 = (TextView) view.findViewById(R.id.tvOrderHistory);
                Intrinsics.checkExpressionValueIsNotNull(textView2, "view.tvOrderHistory");
                textView2.setBackground(null);
                ((TextView) view.findViewById(R.id.tvOrderHistory)).setTextColor(Color.BLACK);
                LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.llInfo);
                Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "view.llInfo");
                linearLayout2.setVisibility(View.INVISIBLE);
            } else {
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Builds a new layout manager and HistoryAdapter for the given tab and installs them on
     * rcvHistory. which 0 uses shop.getOrder(). Any other value, such as 1, uses shop.getWallet().
     * Every exception, including a null activity or a null list, is caught and only printed.
     */
    public final void populateList(WalletOrders shop, int which, View view) {
        try {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
                FragmentActivity activity2 = getActivity();
                // false keeps the normal, unreversed item order.
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity2, LinearLayoutManager.VERTICAL, false);
                HistoryAdapter adapter = null;
                if (which == 0) {
                    List<Product> order = shop.getOrder();
                    if (order != null) {
                        Context context = getContext();
                        adapter = new HistoryAdapter(context, order, which);
                    }
                    // A null list in the response leaves adapter null. That throws and is swallowed by
                    // the catch below.
                    if (adapter == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    List<Product> wallet = shop.getWallet();
                    if (wallet != null) {
                        Context context2 = getContext();
                        adapter = new HistoryAdapter(context2, wallet, which);
                    }
                    // A missing wallet list is handled the same way as a missing order list in tab
                    // 0.
                    if (adapter == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rcvHistory);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView, "view.rcvHistory");
                recyclerView.setLayoutManager(mLayoutManager);
                RecyclerView recyclerView2 = (RecyclerView) view.findViewById(R.id.rcvHistory);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "view.rcvHistory");
                recyclerView2.setItemAnimator(new DefaultItemAnimator());
                RecyclerView recyclerView3 = (RecyclerView) view.findViewById(R.id.rcvHistory);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView3, "view.rcvHistory");
                // Setting a new adapter replaces the previous tab's rows.
                recyclerView3.setAdapter(adapter);
                RecyclerView recyclerView4 = (RecyclerView) view.findViewById(R.id.rcvHistory);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView4, "view.rcvHistory");
                // Registered on every call, so the rows fade in again after each tab switch. The
                // listener removes itself after its first pre-draw pass.
                recyclerView4.getViewTreeObserver().addOnPreDrawListener(new HistoryPreDrawListener(view));
                return;
            }
            // A fragment without an activity throws here and lands in the catch below.
            Intrinsics.throwNpe();
            throw null;
        } catch (Exception e) {
            // The caller gets no signal that the list was not filled.
            e.printStackTrace();
        }
    }
}
