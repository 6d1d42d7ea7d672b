/*
 * Completes a profile-edit request. When the reply is successful and its status flag is true, the
 * joined name is saved to UserPrefs, a long confirmation toast is shown and the dialog is closed.
 * A reply that fails either check changes nothing and leaves the dialog open. A transport failure
 * shows an error toast and is reported.
 */
package app.ui.callback;

import android.app.Dialog;
import android.widget.Toast;

import com.calsario.smb.View.Activity.MainActivity;

import app.model.TokenResponse;
import app.storage.UserPrefs;
import app.util.ErrorReporter;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the result of a profile edit. The name and last name are used only to build the stored
 * user name.
 */
public final class SubmitCallback implements Callback<TokenResponse> {
    public final MainActivity activity;
    public final Dialog dialog;
    public final String name;
    public final String lastName;

    public SubmitCallback(MainActivity mainActivity, String name, String lastName, Dialog dialog) {
        this.activity = mainActivity;
        this.name = name;
        this.lastName = lastName;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
        if (call == null) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        } else if (response == null) {
            Intrinsics.checkParameterIsNotNull(response, "response");
            throw null;
        } else if (!response.isSuccessful()) {
        } else {
            // A null body and a false status are handled alike: nothing is saved and the dialog
            // stays open.
            if (response.body() != null && response.body().isStatus()) {
                UserPrefs userPrefs = new UserPrefs(this.activity.getBaseContext());
                // The stored form is the name, a space, then the last name. For example, "a" and
                // "b" give "a b".
                StringBuilder sb = new StringBuilder();
                sb.append(this.name);
                sb.append(" ");
                sb.append(this.lastName);
                // Saved only after the server confirms, so a rejected edit never changes the
                // stored name.
                userPrefs.setUserName(sb.toString());
                Toast.makeText(this.activity, "تغییرات ثبت شد", Toast.LENGTH_LONG).show();
                this.dialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Call<TokenResponse> call, Throwable th) {
        if (call == null) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        } else if (th == null) {
            Intrinsics.checkParameterIsNotNull(th, "t");
            throw null;
        } else {
            // The dialog is left open here.
            Toast.makeText(this.activity, "خطا در ارتباط", Toast.LENGTH_LONG).show();
            ErrorReporter.report(th);
        }
    }
}
