/*
 * Click handler for one PriceAdapter row: a tap passes the product captured at bind time to the
 * adapter's callback through onPriceSelected, not onItemSelected.
 */
package app.adapter;

import android.view.View;

import app.model.product.Product;

public final class PriceClickListener implements View.OnClickListener {
    public final PriceAdapter adapter;
    public final Product product;

    @Override
    public final void onClick(View it) {
        this.adapter.callback.onPriceSelected(this.product);
    }

    public PriceClickListener(PriceAdapter adapter, Product product) {
        this.adapter = adapter;
        this.product = product;
    }
}
