/*
 * Ends the splash screen when its Timer fires. It starts LoginActivity and finishes the splash
 * activity, which leaves it off the back stack.
 */
package app.ui.callback;

import android.app.Activity;
import android.content.Intent;

import com.calsario.smb.View.Activity.LoginActivity;
import com.calsario.smb.View.Activity.SplashActivity;

import java.util.TimerTask;

public class SplashTimerTask extends TimerTask {
    public final SplashActivity activity;

    public SplashTimerTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
        activity.finish();
    }
}
