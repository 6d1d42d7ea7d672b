/*
 * Runs when the popup is cancelled, for example with Back. It clears the static flag
 * PopupDialogActivity.a and finishes the owning builder's activity.
 */
package app.dialog;

import android.content.DialogInterface;

import com.pushpole.sdk.activities.PopupDialogActivity;

public final class PopupCancelListener implements DialogInterface.OnCancelListener {
    public final PopupDialogBuilder owner;

    public PopupCancelListener(final PopupDialogBuilder owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        PopupDialogActivity.a = false;
        this.owner.activity.finish();
    }
}
