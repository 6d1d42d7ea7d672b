/*
 * Wraps a PopupRenderer as a BaseDialogTask, so calling show(context) simply runs the renderer's
 * execute with that same context.
 */
package app.dialog;

import android.content.Context;

import app.action.PopupRenderer;

import com.pushpole.sdk.activities.PopupDialogActivity;

public final class PopupDelegate extends app.task.BaseDialogTask {

    public final PopupRenderer action;

    public PopupDelegate(PopupDialogActivity popupDialogActivity, PopupRenderer popupRenderer) {
        this.action = popupRenderer;
    }

    @Override
    public final void show(Context context) {
        this.action.execute(context);
    }
}
