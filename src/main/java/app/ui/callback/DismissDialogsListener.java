/*
 * On click, switches the main activity to tab 2, then dismisses the first dialog and then the
 * second.
 */
package app.ui.callback;

import android.app.Dialog;
import android.view.View;

import com.calsario.smb.View.Activity.MainActivity;

public final class DismissDialogsListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;
    /**
     * Dismissed along with dialog. Both must be non-null or onClick throws.
     */
    public final Dialog secondDialog;

    public DismissDialogsListener(MainActivity activity, Dialog dialog, Dialog dialog2) {
        this.activity = activity;
        this.dialog = dialog;
        this.secondDialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        MainActivity.invokeSelectTab(this.activity, 2);
        this.dialog.dismiss();
        this.secondDialog.dismiss();
    }
}
