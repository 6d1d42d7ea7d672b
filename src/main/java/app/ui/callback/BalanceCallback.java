/*
 * Retrofit callback whose TokenResponse status decides which long toast the MainActivity shows. On
 * a true status it first reloads user info with the activity's user token and then shows a success
 * toast. On a false status it shows an error toast. Transport failures and unsuccessful HTTP
 * responses give the user no feedback.
 */
package app.ui.callback;

import android.content.Context;
import android.widget.Toast;

import app.model.TokenResponse;
import com.calsario.smb.View.Activity.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BalanceCallback implements Callback<TokenResponse> {
    public final MainActivity activity;

    @Override
    public final void onFailure(Call<TokenResponse> call, Throwable th) {
    }

    @Override
    public final void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
        if (response.isSuccessful()) {
            TokenResponse tokenResponse = response.body();
            // A null body leaves valueOf null. The next check turns that null into a
            // NullPointerException thrown from the callback, and no toast is shown.
            Boolean valueOf = tokenResponse != null ? Boolean.valueOf(tokenResponse.isStatus()) : null;
            if (valueOf == null) {
                throw new NullPointerException();
            }
            // str starts as the error message and is replaced only on the success branch, so one
            // Toast call below serves both outcomes.
            String str = "\u062e\u0637\u0627 \u062f\u0631 \u067e\u0631\u062f\u0627\u0632\u0634 \u062e\u0631\u06cc\u062f . \u062f\u0631 \u0635\u0648\u0631\u062a \u06a9\u0633\u0631 \u0647\u0632\u06cc\u0646\u0647 \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f";
            Context baseContext;
            if (valueOf.booleanValue()) {
                MainActivity mainActivity = this.activity;
                MainActivity.loadUserInfo(mainActivity, MainActivity.getUserToken(mainActivity));
                baseContext = this.activity.getBaseContext();
                str = "\u0645\u0648\u062c\u0648\u062f\u06cc \u062d\u0633\u0627\u0628 \u0634\u0645\u0627 \u0627\u0641\u0632\u0627\u06cc\u0634 \u06cc\u0627\u0641\u062a ...";
            } else {
                baseContext = this.activity.getBaseContext();
            }
            // The 1 passed here is the value of Toast.LENGTH_LONG.
            Toast.makeText(baseContext, str, 1).show();
        }
    }

    public BalanceCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
