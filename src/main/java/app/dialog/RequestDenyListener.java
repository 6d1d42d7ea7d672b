/*
 * Handles the Cancel button in the access-request layout by sending 0 to
 * RequestAccessDialogActivity.a, which differs from the -1 used for close and cancel.
 */
package app.dialog;

import android.view.View;

import com.pushpole.sdk.activities.RequestAccessDialogActivity;

public final class RequestDenyListener implements View.OnClickListener {

    public final RequestAccessDialogBuilder owner;

    public RequestDenyListener(RequestAccessDialogBuilder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        RequestAccessDialogActivity.a(this.owner.activity, 0);
    }
}
