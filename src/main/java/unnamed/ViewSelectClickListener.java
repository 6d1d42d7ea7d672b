/*
 * Switches between two tabs of the order history fragment. Modes 0 and 1 each call onTabClick with
 * that index and the stored view, and any other mode throws.
 */
package unnamed;

import android.view.View;

import app.purchase.ui.OrderHistoryFragment;

public final class ViewSelectClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    /**
     * A view captured when the listener is created and passed to onTabClick, rather than the
     * clicked view that onClick receives.
     */
    public final Object view;

    public ViewSelectClickListener(
        final int mode,
        final Object target,
        final Object view
    ) {
        this.mode = mode;
        this.target = target;
        this.view = view;
    }
    
    @Override
    public final void onClick(final android.view.View arg1) {
        final int i = mode;
        if(i != 0) {
            if(i != 1) {
                // Something wrong.
                throw new NullPointerException();
            }
            OrderHistoryFragment.onTabClick(
                ((OrderHistoryFragment)target),
                1,
                ((View)view)
            );
        }
        else {
            OrderHistoryFragment.onTabClick(
                ((OrderHistoryFragment)target),
                0,
                ((View)view)
            );
        }
    }
}
