/*
 * Sends -1 to RequestAccessDialogActivity.a when the dialog is cancelled. RequestCloseListener
 * sends the same code, so that call cannot tell the two cases apart.
 */
package app.dialog;

import android.content.DialogInterface;

import com.pushpole.sdk.activities.RequestAccessDialogActivity;

public final class RequestCancelListener implements DialogInterface.OnCancelListener {

    public final RequestAccessDialogBuilder owner;

    public RequestCancelListener(RequestAccessDialogBuilder owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        RequestAccessDialogActivity.a(this.owner.activity, -1);
    }
}
