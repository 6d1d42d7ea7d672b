/*
 * Page that shows a titled list of products through PurchaseAdapter and forwards taps to an
 * OrderChangeListener. It is built either with the title, products and listener passed in, or with
 * the empty constructor when the system recreates it. In the second case onCreateView rebuilds the
 * title and products from the Bundle that onSaveInstanceState wrote, with the products as Gson
 * JSON text, and uses the hosting activity as the listener. The list is set up with a vertical
 * LinearLayoutManager, a default item animator and the adapter, all on the same RecyclerView.
 */
package app.purchase.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calsario.smb.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.List;

import app.adapter.PurchaseAdapter;
import app.listener.OrderChangeListener;
import app.model.product.Product;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseFragment extends Fragment {
    public String title;
    /**
     * Saved as JSON on save and rebuilt by Gson on recreation, so Product must survive a Gson
     * round trip.
     */
    public List<Product> products;
    /**
     * A null value here is what onCreateView takes as the sign that the page was recreated.
     */
    public OrderChangeListener callback;
    public HashMap cache;

    /** Used when the system recreates the page; the title and products come from its saved state. */
    public PurchaseFragment() {
    }

    /**
     * The listener is required; title and products may be null.
     */
    public PurchaseFragment(String title, List<Product> products, OrderChangeListener callBackChangeToOrder) {
        super();
        Intrinsics.checkParameterIsNotNull(callBackChangeToOrder, "callBackChangeToOrder");
        this.title = title;
        this.products = products;
        this.callback = callBackChangeToOrder;
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_purchase, container, false);
        // A null callback means the empty constructor ran; the keys read here must match those
        // written in onSaveInstanceState.
        if (this.callback == null) {
            // Recreated by the system: the saved page comes back, and the activity takes the taps.
            this.title = savedInstanceState.getString("title");
            // The anonymous TypeToken subclass keeps the generic type List<Product>, so Gson
            // builds Product objects rather than generic maps.
            this.products = new Gson().fromJson(savedInstanceState.getString("products"), new TypeToken<List<Product>>() {}.getType());
            // The cast means a hosting activity that does not implement OrderChangeListener throws
            // ClassCastException here, outside the try.
            this.callback = (OrderChangeListener) getActivity();
        }
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        TextView titleView = view.findViewById(R.id.tvTitle);
        Intrinsics.checkExpressionValueIsNotNull(titleView, "view.tvTitle");
        titleView.setText(this.title);

        try {
            FragmentActivity activity = this.getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }

            new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
            activity = this.getActivity();
            // Items are not reversed.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            Context context = this.getContext();
            List<Product> items = this.products;
            OrderChangeListener listener = this.callback;
            String pageTitle = this.title;
            // The adapter receives the fields as they stand after any restore above.
            PurchaseAdapter adapter = new PurchaseAdapter(context, items, listener, pageTitle);
            RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.rcvPurchase);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "view.rcvPurchase");
            recyclerView.setLayoutManager(layoutManager);
            recyclerView = (RecyclerView)view.findViewById(R.id.rcvPurchase);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "view.rcvPurchase");
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView = (RecyclerView)view.findViewById(R.id.rcvPurchase);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "view.rcvPurchase");
            // Each step looks the RecyclerView up again by the same id, so all three settings go
            // to one view.
            recyclerView.setAdapter(adapter);
            recyclerView = (RecyclerView)view.findViewById(R.id.rcvPurchase);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "view.rcvPurchase");
            ViewTreeObserver observer = recyclerView.getViewTreeObserver();
            observer.addOnPreDrawListener(new PurchasePreDrawListener(view));
        } catch (Exception ignored) {
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreateView.
        outState.putString("title", this.title);
        outState.putString("products", new Gson().toJson(this.products));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is emptied when the view is torn down.
        HashMap viewCache = this.cache;
        if(viewCache != null){
            viewCache.clear();
        }
    }
}
