package app.task;

import android.content.Context;

/**
 * A dialog that a push message shows.
 */
public abstract class BaseDialogTask {
    public abstract void show(Context context);
}
