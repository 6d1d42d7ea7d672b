package app.ui.callback;

import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;

import app.model.TokenResponse;
import app.storage.UserPrefs;
import com.calsario.smb.R;
import com.calsario.smb.View.Activity.LoginActivity;
import com.calsario.smb.View.Activity.MainActivity;

import h.I;

/**
 * Handles the reply after a new user submits a name. On success it stores the full name and opens
 * the main screen.
 */
public final class NameCallback implements h.d_2<TokenResponse> {
    public final LoginActivity activity;

    @Override
    public final void onFailure(h.b_2<TokenResponse> call, Throwable th) {
        ProgressBar progressBar = (ProgressBar) this.activity.findCachedView(R.id.prg);
        progressBar.setVisibility(8);
        c.c.a.a_2.a(th);
    }

    @Override
    public final void onResponse(h.b_2<TokenResponse> call, I<TokenResponse> response) {
        ProgressBar progressBar = (ProgressBar) this.activity.findCachedView(R.id.prg);
        progressBar.setVisibility(8);
        // A false response.a(), a null body or an unsuccessful body leaves the form as it is with
        // no message. Only the progress bar is hidden.
        if (response.a()) {
            TokenResponse tokenResponse = response.b;
            if (tokenResponse != null && tokenResponse.isSuccess()) {
                Context baseContext = this.activity.getBaseContext();
                UserPrefs userPrefs = new UserPrefs(baseContext);
                AppCompatEditText appCompatEditText = (AppCompatEditText) this.activity.findCachedView(R.id.edtName);
                String valueOf = String.valueOf(appCompatEditText.getText());
                AppCompatEditText appCompatEditText2 = (AppCompatEditText) this.activity.findCachedView(R.id.edtLastName);
                // The name is stored as first name, a space, then last name, e.g. "A" and "B" give
                // "A B". Empty fields still leave the space.
                userPrefs.saveName(valueOf + " " + appCompatEditText2.getText());
                Context baseContext2 = this.activity.getBaseContext();
                this.activity.startActivity(new Intent(baseContext2, MainActivity.class));
                // finish() after startActivity keeps the login screen off the back stack.
                this.activity.finish();
            }
        }
    }

    public NameCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
