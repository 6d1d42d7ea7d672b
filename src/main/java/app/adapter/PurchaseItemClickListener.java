/*
 * Click handler for one PurchaseAdapter row: a tap passes the product captured at bind time, which
 * may be null, to the adapter's callback through onItemSelected.
 */
package app.adapter;

import android.view.View;

import app.model.product.Product;

public final class PurchaseItemClickListener implements View.OnClickListener {
    public final PurchaseAdapter adapter;
    public final Product product;

    @Override
    public final void onClick(View it) {
        this.adapter.callback.onItemSelected(this.product);
    }

    public PurchaseItemClickListener(PurchaseAdapter adapter,
                                     Product product) {
        this.adapter = adapter;
        this.product = product;
    }

}
