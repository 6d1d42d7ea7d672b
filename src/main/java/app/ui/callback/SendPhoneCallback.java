/*
 * Retrofit callback for the login screen's phone and code submission, answered with an
 * AuthSession. On a successful response with a body, it first saves three values to UserPrefs: the
 * API token, the uuid, and the phone number taken from the form. Only after that does it check the
 * session status. A true status shows a welcome toast, starts MainActivity and finishes the login
 * activity. A false status keeps the login screen and switches the form to the name fields that
 * NameCallback later reads.
 */
package app.ui.callback;

import app.util.ErrorReporter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import app.model.AuthSession;
import app.storage.UserPrefs;
import com.calsario.smb.R;
import com.calsario.smb.View.Activity.LoginActivity;
import com.calsario.smb.View.Activity.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SendPhoneCallback implements Callback<AuthSession> {
    public final LoginActivity activity;

    @Override
    public final void onFailure(Call<AuthSession> call, Throwable th) {
        // The progress bar is hidden in both outcomes, so the form is usable
        // again after a failed request.
        ProgressBar progressBar = (ProgressBar) this.activity.findViewById(R.id.prg);
        progressBar.setVisibility(View.GONE);
        ErrorReporter.report(th);
    }

    @Override
    public final void onResponse(Call<AuthSession> call, Response<AuthSession> response) {
        ProgressBar progressBar = (ProgressBar) this.activity.findViewById(R.id.prg);
        progressBar.setVisibility(View.GONE);
        // If response.isSuccessful() is false or the body is null, only the progress bar changes. The user
        // gets no message and stays on this step.
        if (response.isSuccessful() && response.body() != null) {
            Context baseContext = this.activity.getBaseContext();
            UserPrefs userPrefs = new UserPrefs(baseContext);
            // Each value gets a fresh UserPrefs and its own apply(). The token, uuid and number
            // are saved before the status is checked, so they are stored even when a false status
            // leads on to the name step.
            Object obj = response.body();
            if (obj != null) {
                String token = ((AuthSession) obj).getApiToken();
                // The token is written under UserPrefs.apiTokenKey. apply() persists it in the
                // background without blocking the UI thread.
                userPrefs.editor.putString(UserPrefs.apiTokenKey, token);
                userPrefs.editor.apply();
                baseContext = this.activity.getBaseContext();
                userPrefs = new UserPrefs(baseContext);
                obj = response.body();
                if (obj != null) {
                    String userId = ((AuthSession) obj).getUuid();
                    userPrefs.editor.putString(UserPrefs.uuidKey, userId);
                    userPrefs.editor.apply();
                    baseContext = this.activity.getBaseContext();
                    userPrefs = new UserPrefs(baseContext);
                    AppCompatEditText appCompatEditText = (AppCompatEditText) this.activity.findViewById(R.id.edtPhoneNumber);
                    // The stored number is the phone field's text at the moment the response
                    // arrives, not a value returned by the server.
                    String valueOf = String.valueOf(appCompatEditText.getText());
                    userPrefs.editor.putString(UserPrefs.mobileNumberKey, valueOf);
                    userPrefs.editor.apply();
                    obj = response.body();
                    if (obj != null) {
                        if (((AuthSession) obj).isStatus()) {
                            Toast.makeText(this.activity.getBaseContext(), R.string.welcome, Toast.LENGTH_SHORT).show();
                            LoginActivity loginActivity = this.activity;
                            Context baseContext2 = loginActivity.getBaseContext();
                            loginActivity.startActivity(new Intent(baseContext2, MainActivity.class));
                            // The return skips the form switch below. finish() closes the login
                            // activity once control goes back to the framework.
                            this.activity.finish();
                            return;
                        }
                        // new user: switch the form to the name fields
                        EditText edtPhoneNumber = (AppCompatEditText) this.activity.findViewById(R.id.edtPhoneNumber);
                        // The phone and code fields are hidden, and the name fields are shown.
                        edtPhoneNumber.setVisibility(View.GONE);
                        TextView tvEnterPhoneNumber = (TextView) this.activity.findViewById(R.id.tvEnterYourNumber);
                        tvEnterPhoneNumber.setVisibility(View.GONE);
                        // The code field is hidden here because OtpCallback makes it visible on a
                        // true status earlier in the flow.
                        EditText edtOtp = (AppCompatEditText) this.activity.findViewById(R.id.edtOtp);
                        edtOtp.setVisibility(View.GONE);
                        TextView tvEnterYourOtp = (TextView) this.activity.findViewById(R.id.tvEnterOtp);
                        tvEnterYourOtp.setVisibility(View.GONE);
                        EditText edtName = (AppCompatEditText) this.activity.findViewById(R.id.edtName);
                        edtName.setVisibility(View.VISIBLE);
                        EditText edtLastName = (AppCompatEditText) this.activity.findViewById(R.id.edtLastName);
                        edtLastName.setVisibility(View.VISIBLE);
                        TextView tvEnterYourName = (TextView) this.activity.findViewById(R.id.tvEnterName);
                        tvEnterYourName.setVisibility(View.VISIBLE);
                        LoginActivity loginActivity2 = this.activity;
                        // The step goes up by one here, as it does in OtpCallback. For example, 1
                        // becomes 2 when the name fields appear.
                        loginActivity2.setStep(loginActivity2.getStep() + 1);
                        return;
                    }
                    throw new NullPointerException();
                }
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
    }

    public SendPhoneCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
