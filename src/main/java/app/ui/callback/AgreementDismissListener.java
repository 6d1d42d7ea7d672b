/*
 * Click handler for a login screen's dialog. On click it dismisses the dialog and shows a short
 * toast.
 */
package app.ui.callback;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.calsario.smb.View.Activity.LoginActivity;

/**
 * Closes the given dialog and shows a short toast through the application context.
 */
public final class AgreementDismissListener implements View.OnClickListener {
    /**
     * The activity is used only for its application context. The toast is built from that context.
     */
    public final LoginActivity activity;
    public final Dialog dialog;

    public AgreementDismissListener(LoginActivity loginActivity, Dialog dialog) {
        this.activity = loginActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(),
                "\u0634\u0645\u0627 \u0628\u0627 \u0634\u0631\u0627\u06cc\u0637 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u0645\u0648\u0627\u0641\u0642\u062a \u06a9\u0631\u062f\u06cc\u062f",
                Toast.LENGTH_SHORT).show();
        this.dialog.dismiss();
    }
}
