/*
 * Handles a tap on one of the rule-driven popup buttons. It calls PopupDialogActivity.b and then
 * PopupDialogActivity.a with this button's action on the owning builder's activity, dismisses the
 * dialog returned by PopupDialogActivity.c, and clears the static flag PopupDialogActivity.a.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import app.notification.model.ButtonRules;

import com.pushpole.sdk.activities.PopupDialogActivity;

public final class PopupButtonListener implements DialogInterface.OnClickListener {

    public final PopupDialogBuilder owner;
    public final Context context;
    public final ButtonRules.ButtonRule item;

    public PopupButtonListener(PopupDialogBuilder owner, Context context, ButtonRules.ButtonRule item) {
        this.owner = owner;
        this.context = context;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PopupDialogActivity.b(this.owner.activity);
        PopupDialogActivity.a(this.owner.activity, this.context, this.item.action);
        // Dismiss is skipped when the dialog is no longer showing.
        if (PopupDialogActivity.c(owner.activity).isShowing()) {
            PopupDialogActivity.c(this.owner.activity).dismiss();
        }
        PopupDialogActivity.a = false;
    }
}
