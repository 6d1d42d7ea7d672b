/*
 * Click handler for two buttons. Mode 0 logs out through the main activity, mode 1 dismisses a
 * dialog, and any other mode throws.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.calsario.smb.View.Activity.MainActivity;

public final class ActivityDialogClickListener implements View.OnClickListener {

    public final int mode;

    /**
     * Cast to the type the mode needs only inside onClick, so a target that does not match its
     * mode fails with a ClassCastException on click, not at construction.
     */
    public final Object target;
    
    public ActivityDialogClickListener(
        final int mode,
        final Object target
    ) {
        this.mode = mode;
        this.target = target;
    }
    
    @Override
    public final void onClick(final View p0) {
        final int i = mode;
        if(i != 0) {
            if(i != 1) {
                // Something wrong.
                throw new NullPointerException();
            }
            ((Dialog)target).dismiss();
        }
        else {
            MainActivity.invokeLogout((MainActivity)target);
        }
    }
}
