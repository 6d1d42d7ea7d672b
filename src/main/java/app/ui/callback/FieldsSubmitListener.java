/*
 * Click handler for a dialog with two text fields. If either field is empty, the click does
 * nothing and the dialog stays open.
 */
package app.ui.callback;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calsario.smb.View.Activity.MainActivity;

/**
 * Click handler that passes both fields' text and the dialog to MainActivity.submitNameEdit.
 */
public final class FieldsSubmitListener implements View.OnClickListener {
    public final MainActivity activity;
    public final EditText firstInput;
    public final EditText secondInput;
    public final Dialog dialog;

    public FieldsSubmitListener(MainActivity mainActivity, EditText editText, EditText editText2, Dialog dialog) {
        this.activity = mainActivity;
        this.firstInput = editText;
        this.secondInput = editText2;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // submit only when both fields are filled
        if (!TextUtils.isEmpty(this.firstInput.getText()) && !TextUtils.isEmpty(this.secondInput.getText())) {
            MainActivity mainActivity = this.activity;
            // The dialog is handed on as it is. This listener never dismisses it, so the dialog
            // stays open unless submitNameEdit closes it.
            MainActivity.submitNameEdit(mainActivity, this.firstInput.getText().toString(), this.secondInput.getText().toString(), this.dialog);
        }
    }
}
