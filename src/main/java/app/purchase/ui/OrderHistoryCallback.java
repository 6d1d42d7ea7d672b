/*
 * Receives the wallet-orders fetch queued in OrderHistoryFragment.onCreateView. A successful
 * response with a body is stored as the fragment's shop, and the order list (tab 0) is shown in
 * the inflated view. Anything else goes to ErrorReporter. shop is stored before the list loads
 * because the tab handlers read it later.
 */
package app.purchase.ui;

import android.view.View;

import app.model.wallet.WalletOrders;

import app.util.ErrorReporter;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public final class OrderHistoryCallback implements Callback<WalletOrders> {
    public final OrderHistoryFragment fragment;
    public final View view;

    public OrderHistoryCallback(OrderHistoryFragment orderHistoryFragment, View view2) {
        this.fragment = orderHistoryFragment;
        this.view = view2;
    }

    @Override
    public void onResponse(Call<WalletOrders> call, Response<WalletOrders> response) {
        if (call == null) {
            // checkParameterIsNotNull throws for a null argument, so the throw after it is not
            // reached.
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        } else if (response == null) {
            Intrinsics.checkParameterIsNotNull(response, "response");
            throw null;
        } else if (response.isSuccessful() && response.body() != null) {
            OrderHistoryFragment orderHistoryFragment = this.fragment;
            Object body = response.body();
            if (body != null) {
                // shop is set before loadShopList, so getShop on the next line returns it instead
                // of throwing.
                OrderHistoryFragment.setShop(orderHistoryFragment, (WalletOrders) body);
                OrderHistoryFragment orderHistoryFragment2 = this.fragment;
                // Tab 0 is the order list, and the view is the one inflated in onCreateView.
                OrderHistoryFragment.loadShopList(orderHistoryFragment2, OrderHistoryFragment.getShop(orderHistoryFragment2), 0, this.view);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        } else {
            // A rejected request is reported as a failure is, and shop stays unset.
            ErrorReporter.report(new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<WalletOrders> call, Throwable th) {
        if (call == null) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        } else if (th != null) {
            // Failures are only reported. shop stays unset, so the tabs do nothing until a later
            // response succeeds.
            ErrorReporter.report(th);
        } else {
            // A null throwable throws here instead of being reported.
            Intrinsics.checkParameterIsNotNull(th, "t");
            throw null;
        }
    }
}
