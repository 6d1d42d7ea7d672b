/*
 * Backs the Close button that PopupDialogBuilder adds when no rule placed a button. It calls
 * PopupDialogActivity.a with a null action where PopupButtonListener passes a rule's action, then
 * clears the static flag PopupDialogActivity.a.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.pushpole.sdk.activities.PopupDialogActivity;

public final class PopupCloseListener implements DialogInterface.OnClickListener {

    public final PopupDialogBuilder owner;

    public final Context context;

    public PopupCloseListener(PopupDialogBuilder owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PopupDialogActivity.a(this.owner.activity, this.context, null);
        PopupDialogActivity.a = false;
    }
}
