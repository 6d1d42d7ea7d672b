/*
 * Retrofit callback that stores a name from a successful UserResponse into UserPrefs. The name is
 * read through getData() and then getName(). Unsuccessful HTTP responses change nothing, and
 * transport failures are only passed to ErrorReporter.report.
 */
package app.ui.callback;

import app.util.ErrorReporter;

import android.content.Context;

import app.model.user.UserResponse;
import app.model.user.UserInfo;
import app.storage.UserPrefs;
import com.calsario.smb.View.Activity.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SaveResultCallback implements Callback<UserResponse> {
    public final MainActivity activity;

    @Override
    public final void onFailure(Call<UserResponse> call, Throwable th) {
        ErrorReporter.report(th);
    }

    @Override
    public final void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
        // name stays null when the body or its user is missing, and that null is still passed to
        // setUserName. An exception while saving goes to ErrorReporter.report rather than propagating.
        String name = null;
        if (response.isSuccessful()) {
            try {
                Context baseContext = this.activity.getBaseContext();
                // UserPrefs is built inside the try block. An exception from creating it is caught
                // and reported the same way as one from setUserName.
                UserPrefs userPrefs = new UserPrefs(baseContext);
                UserResponse userResponse = response.body();
                if (userResponse != null) {
                    UserInfo userInfo = userResponse.getData();
                    if (userInfo != null) {
                        name = userInfo.getName();
                    }
                }
                // This replaces any name saved earlier, such as the "first last" string that
                // NameCallback stores at login.
                userPrefs.setUserName(name);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    public SaveResultCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
