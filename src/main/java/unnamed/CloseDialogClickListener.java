/*
 * Click handler where mode 0 dismisses a dialog and mode 1 finishes the login activity, which is
 * the reverse of the mode order in ActivityDialogClickListener; other modes throw.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.calsario.smb.View.Activity.LoginActivity;

public final class CloseDialogClickListener implements View.OnClickListener {

    public final int mode;

    /**
     * Must be a Dialog for mode 0 and a LoginActivity for mode 1, since the cast is made only when
     * a click arrives.
     */
    public final Object target;
    
    public CloseDialogClickListener(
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
            ((LoginActivity)target).finish();
        }
        else {
            ((Dialog)target).dismiss();
        }
    }
}
