/*
 * Runnable that clears the MainActivity's back-pressed-once flag, so the next back press counts as
 * a first one again.
 */
package app.ui.callback;

import com.calsario.smb.View.Activity.MainActivity;

public final class ResetRunnable implements Runnable {
    public final MainActivity activity;

    public ResetRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity.setBackPressedOnce(this.activity, false);
    }
}
