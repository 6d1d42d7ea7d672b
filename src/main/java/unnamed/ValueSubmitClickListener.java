/*
 * Click handler tied to one product category in the home menu adapter. Mode 0 shows the category
 * description in the adapter's help dialog, mode 1 passes the category title and its products to
 * the adapter's order callback, and other modes throw.
 */
package unnamed;

import android.view.View;

import app.adapter.HomeMenuAdapter;
import app.model.product.ProductCategory;

public final class ValueSubmitClickListener implements View.OnClickListener {
    
    public final int mode;
    public final Object target;
    
    /**
     * Cast to ProductCategory and read through its getters when the click arrives, not when the
     * listener is built.
     */
    public final Object item;
    
    public ValueSubmitClickListener(
        final int mode,
        final Object target,
        final Object item
    ) {
        this.mode = mode;
        
        this.target = target;
        
        this.item = item;
    }
    
    @Override
    public final void onClick(final View arg1) {
        int i = mode;
        if(i != 0) {
            if(i != 1) {
                // Something wrong.
                throw new NullPointerException();
            }
            ((HomeMenuAdapter)target).orderCallback.onOrderChange(
                ((ProductCategory)item).getTitle(),
                ((ProductCategory)item).getProducts()
            );
        }
        else {
            ((HomeMenuAdapter)target).showHelpDialog(
                String.valueOf(((ProductCategory)item).getDescription())
            );
        }
    }
}
