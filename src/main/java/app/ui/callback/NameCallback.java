/*
 * Retrofit callback for the login screen's name step. Both outcomes first hide the progress bar,
 * and a failure is passed to ErrorReporter.report. When a successful response carries a true
 * TokenResponse status, it saves the first and last name into UserPrefs, joined by one space. It
 * then opens MainActivity and finishes the login activity.
 */
package app.ui.callback;

import app.util.ErrorReporter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;

import app.model.TokenResponse;
import app.storage.UserPrefs;
import com.calsario.smb.R;
import com.calsario.smb.View.Activity.LoginActivity;
import com.calsario.smb.View.Activity.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NameCallback implements Callback<TokenResponse> {
    public final LoginActivity activity;

    @Override
    public final void onFailure(Call<TokenResponse> call, Throwable th) {
        ProgressBar progressBar = (ProgressBar) this.activity.findViewById(R.id.prg);
        progressBar.setVisibility(View.GONE);
        ErrorReporter.report(th);
    }

    @Override
    public final void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
        ProgressBar progressBar = (ProgressBar) this.activity.findViewById(R.id.prg);
        progressBar.setVisibility(View.GONE);
        // A false response.isSuccessful(), a null body or an unsuccessful body leaves the form as it is with
        // no message. Only the progress bar is hidden.
        if (response.isSuccessful()) {
            TokenResponse tokenResponse = response.body();
            if (tokenResponse != null && tokenResponse.isStatus()) {
                Context baseContext = this.activity.getBaseContext();
                UserPrefs userPrefs = new UserPrefs(baseContext);
                AppCompatEditText appCompatEditText = (AppCompatEditText) this.activity.findViewById(R.id.edtName);
                // Both names are read from the edit fields when the response arrives, not when the
                // request was sent. For example, fields "A" and "B" are saved as "A B".
                String name = String.valueOf(appCompatEditText.getText());
                AppCompatEditText appCompatEditText2 = (AppCompatEditText) this.activity.findViewById(R.id.edtLastName);
                userPrefs.setUserName(name + " " + appCompatEditText2.getText());
                Context baseContext2 = this.activity.getBaseContext();
                this.activity.startActivity(new Intent(baseContext2, MainActivity.class));
                // finish() removes the login screen from the back stack, so pressing Back in
                // MainActivity does not return to it.
                this.activity.finish();
            }
        }
    }

    public NameCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
