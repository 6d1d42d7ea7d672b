/*
 * Runs on the UI thread to create the AlertDialog from the prepared builder and pass it to the
 * activity through RequestAccessDialogActivity.a. It then shows the dialog obtained from f and
 * finally calls g on the activity.
 */
package app.dialog;

import android.app.AlertDialog;

import com.pushpole.sdk.activities.RequestAccessDialogActivity;

public final class RequestShowRunnable implements Runnable {
    public final RequestAccessDialogBuilder owner;
    public final AlertDialog.Builder dialogBuilder;

    public RequestShowRunnable(RequestAccessDialogBuilder owner, AlertDialog.Builder dialogBuilder) {
        this.owner = owner;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public final void run() {
        RequestAccessDialogActivity.a(this.owner.activity, this.dialogBuilder.create());
        RequestAccessDialogActivity.f(this.owner.activity).show();
        // g runs only after show() has returned for the stored dialog.
        RequestAccessDialogActivity.g(this.owner.activity);
    }
}
