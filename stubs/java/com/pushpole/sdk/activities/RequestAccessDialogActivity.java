package com.pushpole.sdk.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import app.dialog.RequestAccessDialogBuilder;

/*
 * Stand-in (stubs/) for the push SDK's request-access activity. On create it reads the request from
 * its intent's extras ("content" (HTML), "title", "ok", "cancel", "image") and runs
 * RequestAccessDialogBuilder. a(activity, result) keeps the result (1 ok, 0 deny, -1 cancel or
 * close) and finishes.
 */
public class RequestAccessDialogActivity extends Activity {
    public AlertDialog dialog;
    public boolean shown;
    public Integer result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new RequestAccessDialogBuilder(this, this).show(this);
    }

    public static String a(RequestAccessDialogActivity activity) {
        return activity.getIntent().getStringExtra("content");
    }

    public static String b(RequestAccessDialogActivity activity) {
        return activity.getIntent().getStringExtra("title");
    }

    public static String c(RequestAccessDialogActivity activity) {
        return activity.getIntent().getStringExtra("ok");
    }

    public static String d(RequestAccessDialogActivity activity) {
        return activity.getIntent().getStringExtra("cancel");
    }

    public static String e(RequestAccessDialogActivity activity) {
        return activity.getIntent().getStringExtra("image");
    }

    public static void a(RequestAccessDialogActivity activity, int result) {
        activity.result = result;
        activity.setResult(result);
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        activity.finish();
    }

    public static void a(RequestAccessDialogActivity activity, AlertDialog dialog) {
        activity.dialog = dialog;
    }

    public static AlertDialog f(RequestAccessDialogActivity activity) {
        return activity.dialog;
    }

    /** Marks the dialog as shown. */
    public static void g(RequestAccessDialogActivity activity) {
        activity.shown = true;
    }
}
