/*
 * Click handler on the main fragment. Mode 0 shows the help dialog, mode 1 shows the contact
 * dialog, and other modes throw.
 */
package unnamed;

import android.view.View;

import app.purchase.ui.MainFragment;

public final class StepClickListener implements View.OnClickListener {
    
    public final int mode;

    /**
     * Cast to MainFragment on every click, whatever the mode.
     */
    public final Object target;
    
    public StepClickListener(
        final int mode,
        final Object target
    ) {
        this.mode = mode;
        
        this.target = target;
    }
    
    @Override
    public final void onClick(final View arg1) {
        final int i = mode;
        if(i != 0) {
            if(i != 1) {
                // Something wrong.
                throw new NullPointerException();
            }
            ((MainFragment)target).showContactDialog();
        }
        else {
            ((MainFragment)target).showHelpDialog();
        }
    }
}
