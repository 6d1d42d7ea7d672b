/*
 * Click handler that asks the MainActivity to select tab index 3, whichever view was clicked. The
 * clicked view is ignored.
 */
package app.ui.callback;

import android.view.View;

import com.calsario.smb.View.Activity.MainActivity;

public final class TabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public TabClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.invokeSelectTab(this.activity, 3);
    }
}
