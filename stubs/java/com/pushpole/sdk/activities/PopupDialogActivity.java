package com.pushpole.sdk.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import app.action.PopupRenderer;
import app.data.PopupData;
import app.dialog.PopupDelegate;
import app.dialog.PopupDialogBuilder;

/*
 * Stand-in (stubs/) for the push SDK's popup activity. On create it reads its payload (JSON) from
 * the intent's "payload" extra and runs PopupDelegate for an "action" extra, else
 * PopupDialogBuilder. Its static accessors hold what the builders read and set.
 */
public class PopupDialogActivity extends Activity {
    /** Whether a popup is open. */
    public static boolean a;

    public PopupData payload;
    public AlertDialog dialog;
    public String firstLabel = "";
    public String secondLabel = "";
    public EditText firstInput;
    public EditText secondInput;
    public boolean form;
    public final List<String> inputs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payload = PopupData.parse(getIntent().getStringExtra("payload"));
        a = true;
        String action = getIntent().getStringExtra("action");
        if (action != null) {
            new PopupDelegate(this, new PopupRenderer(PopupData.parse(action).json)).show(this);
        } else {
            new PopupDialogBuilder(this, this).show(this);
        }
    }

    public static PopupData a(PopupDialogActivity activity) {
        return activity.payload;
    }

    /** Keeps what the inputs of a form hold when a button is tapped. */
    public static void b(PopupDialogActivity activity) {
        if (activity.form) {
            for (EditText input : new EditText[]{activity.firstInput, activity.secondInput}) {
                if (input != null) {
                    activity.inputs.add(input.getText().toString());
                }
            }
        }
    }

    /** Runs a button's action (none for the close button) and closes the popup. */
    public static void a(PopupDialogActivity activity, Context context, PopupRenderer action) {
        if (action != null) {
            action.execute(context);
        }
        activity.finish();
    }

    public static AlertDialog c(PopupDialogActivity activity) {
        return activity.dialog;
    }

    public static void a(PopupDialogActivity activity, AlertDialog dialog) {
        activity.dialog = dialog;
    }

    public static void a(PopupDialogActivity activity, String label) {
        activity.firstLabel = label;
    }

    public static void b(PopupDialogActivity activity, String label) {
        activity.secondLabel = label;
    }

    public static String d(PopupDialogActivity activity) {
        return activity.firstLabel;
    }

    public static String e(PopupDialogActivity activity) {
        return activity.secondLabel;
    }

    /** Marks the popup as a form with inputs. */
    public static void f(PopupDialogActivity activity) {
        activity.form = true;
    }

    public static void a(PopupDialogActivity activity, EditText input) {
        activity.firstInput = input;
    }

    public static void b(PopupDialogActivity activity, EditText input) {
        activity.secondInput = input;
    }

    public static EditText g(PopupDialogActivity activity) {
        return activity.firstInput;
    }

    public static EditText h(PopupDialogActivity activity) {
        return activity.secondInput;
    }
}
