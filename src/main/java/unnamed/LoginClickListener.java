/*
 * Click handler for the login screen. Mode 0 shows the privacy dialog, mode 1 runs handleStep
 * again with the activity's current step, and other modes throw.
 */
package unnamed;

import android.view.View;

import com.calsario.smb.View.Activity.LoginActivity;

public final class LoginClickListener implements View.OnClickListener {

    public final int mode;

    /**
     * Always cast to LoginActivity; in mode 1, the value read from getStep is passed straight back
     * into handleStep on the same activity.
     */
    public final Object target;
    
    public LoginClickListener(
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
            ((LoginActivity)target).handleStep(((LoginActivity)target).getStep());
        }
        else {
            ((LoginActivity)target).showPrivacyDialog();
        }
    }
}
