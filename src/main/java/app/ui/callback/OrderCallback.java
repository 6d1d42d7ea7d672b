/*
 * Retrofit callback for an order request made from a MainActivity dialog. This callback closes the
 * dialog only on a true status, and then it also reloads the user info with the activity's token.
 * A false status hands the dialog to MainActivity.onOrderRejected. A successful response with a
 * null body throws.
 */
package app.ui.callback;

import app.util.ErrorReporter;

import android.app.Dialog;
import android.widget.Toast;

import app.model.TokenResponse;
import com.calsario.smb.View.Activity.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class OrderCallback implements Callback<TokenResponse> {
    public final MainActivity activity;
    public final Dialog dialog;

    @Override
    public final void onFailure(Call<TokenResponse> call, Throwable th) {
        // A failed request leaves the dialog open and shows a long toast before passing the error
        // to ErrorReporter.report.
        Toast.makeText(this.activity.getBaseContext(),
                "\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 ",
                Toast.LENGTH_LONG).show();
        ErrorReporter.report(th);
    }

    @Override
    public final void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
        // Success shows a long toast, closes the dialog and reloads user info. A rejected order
        // goes to onOrderRejected with the dialog. A false response.isSuccessful() shows a long error toast.
        if (response.isSuccessful()) {
            TokenResponse tokenResponse = response.body();
            Boolean status = tokenResponse != null ? Boolean.valueOf(tokenResponse.isStatus()) : null;
            if (status != null) {
                if (status.booleanValue()) {
                    Toast.makeText(this.activity,
                            "\u0628\u0627 \u062a\u0634\u06a9\u0631 .. \u0633\u0641\u0627\u0631\u0634 \u0634\u0645\u0627 \u062b\u0628\u062a \u0634\u062f",
                            Toast.LENGTH_LONG).show();
                    this.dialog.dismiss();
                    MainActivity mainActivity = this.activity;
                    // The user info is reloaded only after a true status. A rejected order never
                    // triggers this reload.
                    MainActivity.loadUserInfo(mainActivity, MainActivity.getUserToken(mainActivity));
                } else {
                    MainActivity.onOrderRejected(this.activity, this.dialog);
                }
            } else {
                // A successful HTTP response with no body ends here. The NullPointerException is
                // thrown from the callback instead of showing a toast, and the dialog is left
                // open.
                throw new NullPointerException();
            }
        } else {
            Toast.makeText(this.activity.getBaseContext(),
                    "\u062b\u0628\u062a \u0633\u0641\u0627\u0631\u0634 \u0628\u0627 \u062e\u0637\u0627 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f",
                    Toast.LENGTH_LONG).show();
        }
    }

    public OrderCallback(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }
}
