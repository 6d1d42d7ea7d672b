/*
 * Click handler for one FavAdapter row: a tap passes the product captured at bind time to the
 * adapter's shopCallback through onItemSelected.
 */
package app.adapter;

import android.view.View;

import app.model.product.Product;

public final class FavClickListener implements View.OnClickListener {
    public final FavAdapter adapter;
    public final Product order;

    @Override
    public final void onClick(View it) {
        this.adapter.shopCallback.onItemSelected(this.order);
    }

    public FavClickListener(FavAdapter adapter, Product order) {
        this.adapter = adapter;
        this.order = order;
    }
}
