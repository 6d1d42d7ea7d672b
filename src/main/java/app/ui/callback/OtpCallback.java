/*
 * Retrofit callback for the login screen's code request. On a successful response with a true
 * TokenResponse status, it reveals the code field and its label and locks the phone field. It also
 * relabels the send button and advances the activity's step by one. A failed request only hides
 * the progress bar and passes the error to ErrorReporter.report.
 */
package app.ui.callback;

import app.util.ErrorReporter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import app.model.TokenResponse;
import com.calsario.smb.R;
import com.calsario.smb.View.Activity.LoginActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class OtpCallback implements Callback<TokenResponse> {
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
        // When response.isSuccessful() is true but the body is null or not successful, nothing is shown. Only
        // the false case shows a toast.
        if (response.isSuccessful()) {
            TokenResponse tokenResponse = response.body();
            if (tokenResponse != null && tokenResponse.isStatus()) {
                EditText edtOtp = (AppCompatEditText) this.activity.findViewById(R.id.edtOtp);
                edtOtp.setVisibility(View.VISIBLE);
                TextView tvEnterYourOtp = (TextView) this.activity.findViewById(R.id.tvEnterOtp);
                tvEnterYourOtp.setVisibility(View.VISIBLE);
                EditText edtPhoneNumber = (AppCompatEditText) this.activity.findViewById(R.id.edtPhoneNumber);
                // The phone field is disabled rather than hidden. The entered number stays visible
                // but cannot be edited while the code is entered.
                edtPhoneNumber.setEnabled(false);
                Button btnSendOtp = (Button) this.activity.findViewById(R.id.btnSendOtp);
                btnSendOtp.setText("\u062a\u0627\u06cc\u06cc\u062f");
                LoginActivity loginActivity = this.activity;
                // The step is read from the activity and written back plus one, so each true
                // status adds exactly one. For example, 1 becomes 2.
                loginActivity.setStep(loginActivity.getStep() + 1);
            }
        } else {
            // Retrofit reports a non-2xx code here as an unsuccessful response. A network failure
            // goes to onFailure instead, which shows no toast.
            Toast.makeText(this.activity, "\u062e\u0637\u0627 ! ", Toast.LENGTH_LONG).show();
        }
    }

    public OtpCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
