/*
 * Builds the push popup as an AlertDialog from values read through the owning PopupDialogActivity:
 * title and message text, optional non-empty overrides for both, button rules parsed from
 * PopupData, and two optional labels that each add a centred input field. The listeners and the
 * show runnable all keep this builder as owner and reach the activity through it. The builder is
 * filled wherever show is called, but dialog creation and showing are posted to the UI thread
 * through PopupShowRunnable. That runnable stores the dialog on the activity, where
 * PopupButtonListener later dismisses it.
 */
package app.dialog;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.action.ActionType;
import app.data.PopupData;
import app.notification.model.ButtonRules;

import com.pushpole.sdk.Constants;
import com.pushpole.sdk.R;
import com.pushpole.sdk.activities.PopupDialogActivity;

public final class PopupDialogBuilder extends app.task.BaseDialogTask {

    public final PopupDialogActivity activity;
    public final Context context;

    public PopupDialogBuilder(PopupDialogActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void show(Context context) {
        // The dialog and its views use the context given at construction; the show parameter is
        // used only for the button and close listeners.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);

        int tempCount;
        // These lookups use a null default, so a missing value reads as null and can trigger the
        // fallback set below.
        String string2 = PopupDialogActivity.a(this.activity).getString(Constants.a(""), (String) null);
        String string3 = PopupDialogActivity.a(this.activity).getString(Constants.a(""), (String) null);
        String string4 = PopupDialogActivity.a(this.activity).getString(Constants.a(""), (String) null);
        String string5 = PopupDialogActivity.a(this.activity).getString(Constants.a(""), (String) null);
        PopupDialogActivity.a(this.activity).getString(Constants.a(""), (String) null);
        String string6 = PopupDialogActivity.a(this.activity).getString(Constants.a(""), (String) null);
        // This PopupData may be null, and a null value skips the whole button loop.
        PopupData popupData = PopupDialogActivity.a(this.activity).getPopupData(Constants.a(""));

        // Fall back to the second set of values when neither title nor message is present
        String string7 = string2 == null && string3 == null ?
                PopupDialogActivity.a(this.activity).getString(Constants.a(""), (String) null) :
                string2;
        // The fallback depends only on string2 and string3: if either is non-null, every first-set
        // value is kept even when null. Example: string2 null and string3 set gives string7 null
        // and string8 equal to string3.
        String string8 = string2 == null && string3 == null ?
                PopupDialogActivity.a(this.activity).getString(Constants.a(""), (String) null) :
                string3;
        String string9 = string2 == null && string3 == null ?
                PopupDialogActivity.a(this.activity).getString(Constants.a(""), (String) null) :
                string4;
        String string10 = string2 == null && string3 == null ?
                PopupDialogActivity.a(this.activity).getString(Constants.a(""), (String) null) :
                string5;
        boolean bl = string2 == null && string3 == null;
        if (bl) {
            PopupDialogActivity.a(this.activity).getString(Constants.a(""), (String) null);
        }
        String string11 = string2 == null && string3 == null ?
                PopupDialogActivity.a(this.activity).getString(Constants.a(""), (String) null) :
                string6;
        PopupData popupData2 = popupData;
        // The button data switches on the same condition, so the buttons come from the same set as
        // the texts.
        if (string2 == null && string3 == null) {
            popupData2 = PopupDialogActivity.a(this.activity).getPopupData(Constants.a(""));
        }

        // A value counts as present only when it is non-null and non-empty; an empty string falls
        // through to the base value.
        boolean bl2 = string9 != null && !string9.isEmpty();
        boolean bl3 = string10 != null && !string10.isEmpty();
        boolean bl4 = string11 != null && !string11.isEmpty();

        // The title prefers string9 when present and otherwise uses string7, which may itself be
        // null; the message follows the same rule with string10 and string8.
        builder.setTitle(bl2 ? string9 : string7);
        builder.setMessage(bl3 ? string10 : string8);
        // n counts the rules that were placed, and it decides both the slot for the next button
        // and whether the Close button is needed.
        int n = 0;
        if (popupData2 != null) {
            for (ButtonRules.ButtonRule next : ButtonRules.ButtonParser.INSTANCE.parse(PopupDialogActivity.a(this.activity), popupData2)) {
                // Rules with the DIALOG action type are skipped and take up no slot.
                if (next.action.getType() != ActionType.DIALOG) {
                    PopupButtonListener listener = new PopupButtonListener(this, context, next);
                    // n grows by one for every non-DIALOG rule, including the fourth and later
                    // ones, which get no slot. Example: rules A, DIALOG, B, C, D place A as
                    // negative, B as positive and C as neutral; D is dropped and n ends at 4.
                    tempCount = n + 1;
                    // The first three buttons go to negative, positive and neutral slots
                    if (n != 0) {
                        if (n != 1) {
                            if (n == 2) {
                                builder.setNeutralButton(next.text, listener);
                            }
                        } else {
                            builder.setPositiveButton(next.text, listener);
                        }
                    } else {
                        builder.setNegativeButton(next.text, listener);
                    }
                    n = tempCount;
                }
            }
        }

        // When no button was placed, a single Close button labelled with pushpole_close_dialog
        // goes into the negative slot. This covers a null popupData2, an empty list and an
        // all-DIALOG list.
        if (n == 0) {
            builder.setNegativeButton(R.string.pushpole_close_dialog, new PopupCloseListener(this, context));
        }

        // Cancelling the dialog is handled by PopupCancelListener, which finishes the activity.
        builder.setOnCancelListener(new PopupCancelListener(this));

        // These two lookups default to an empty string rather than null.
        PopupDialogActivity.a(this.activity, PopupDialogActivity.a(this.activity).getString(Constants.a(""), ""));
        PopupDialogActivity.b(this.activity, PopupDialogActivity.a(this.activity).getString(Constants.a(""), ""));

        // The input area is added only if d or e returns a non-empty value. Each non-empty one
        // adds a centred label and then a full-width EditText, stacked vertically.
        if (!PopupDialogActivity.d(this.activity).isEmpty() || !PopupDialogActivity.e(this.activity).isEmpty()) {
            PopupDialogActivity.f(this.activity);
            LinearLayout inputLinearLayout = new LinearLayout(this.context);
            inputLinearLayout.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
            inputLinearLayout.setOrientation(LinearLayout.VERTICAL);
            if (!PopupDialogActivity.d(this.activity).isEmpty()) {
                TextView textUsername = new TextView(this.context);
                textUsername.setText(PopupDialogActivity.d(this.activity));
                textUsername.setGravity(Gravity.CENTER);
                // The EditText is handed to the activity first, and g is called only after that,
                // for layout and insertion.
                PopupDialogActivity.a(this.activity, new EditText(this.context));
                LinearLayout.LayoutParams usernameEditLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                PopupDialogActivity.g(this.activity).setLayoutParams(usernameEditLayoutParams);
                PopupDialogActivity.g(this.activity).setGravity(Gravity.CENTER);
                inputLinearLayout.addView(textUsername);
                inputLinearLayout.addView(PopupDialogActivity.g(this.activity));
            }
            // The second field follows the same pattern through b and h, and it is placed below
            // the first when both are shown.
            if (!PopupDialogActivity.e(this.activity).isEmpty()) {
                TextView textPassword = new TextView(this.context);
                textPassword.setText(PopupDialogActivity.e(this.activity));
                textPassword.setGravity(Gravity.CENTER);
                PopupDialogActivity.b(this.activity, new EditText(this.context));
                LinearLayout.LayoutParams passwordEditLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                PopupDialogActivity.h(this.activity).setLayoutParams(passwordEditLayoutParams);
                PopupDialogActivity.h(this.activity).setGravity(Gravity.CENTER);
                inputLinearLayout.addView(textPassword);
                inputLinearLayout.addView(PopupDialogActivity.h(this.activity));
            }
            builder.setView(inputLinearLayout);
        }

        // Only creation and showing are posted with runOnUiThread, which runs the runnable at once
        // if the caller is already on the UI thread.
        activity.runOnUiThread(new PopupShowRunnable(this, builder));
    }
}
