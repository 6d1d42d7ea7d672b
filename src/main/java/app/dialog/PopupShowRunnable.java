/*
 * Runs on the UI thread to create the AlertDialog from the prepared builder and pass it to the
 * activity through PopupDialogActivity.a. It then shows the dialog returned by
 * PopupDialogActivity.c, the same accessor that PopupButtonListener uses to dismiss it.
 */
package app.dialog;

import android.app.AlertDialog;

import com.pushpole.sdk.activities.PopupDialogActivity;

public final class PopupShowRunnable implements Runnable {

    public final PopupDialogBuilder owner;
    public final AlertDialog.Builder dialogBuilder;

    public PopupShowRunnable(PopupDialogBuilder owner, AlertDialog.Builder dialogBuilder) {
        this.owner = owner;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public final void run() {
        PopupDialogActivity.a(this.owner.activity, this.dialogBuilder.create());
        PopupDialogActivity.c(this.owner.activity).show();
    }
}
