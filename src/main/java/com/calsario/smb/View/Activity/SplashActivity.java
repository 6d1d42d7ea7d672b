/*
 * Shows the splash layout and schedules SplashTimerTask on a java.util.Timer. The task runs after
 * SPLASH_DELAY_MS (2000 ms) on the timer's own background thread, not the main thread.
 */
package com.calsario.smb.View.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calsario.smb.R;

import java.util.Timer;

import app.ui.callback.SplashTimerTask;

/**
 * The launcher: shows the splash, then SplashTimerTask opens the login screen.
 */
public class SplashActivity extends AppCompatActivity {
    public static final long SPLASH_DELAY_MS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Timer().schedule(new SplashTimerTask(this), SPLASH_DELAY_MS);
    }
}
