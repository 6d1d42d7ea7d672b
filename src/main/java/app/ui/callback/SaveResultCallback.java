package app.ui.callback;

import android.content.Context;

import app.model.user.UserResponse;
import app.model.user.UserInfo;
import app.storage.UserPrefs;
import com.calsario.smb.View.Activity.MainActivity;

import h.I;

/**
 * Stores the user name from the user-info reply.
 */
public final class SaveResultCallback implements h.d_2<UserResponse> {
    public final MainActivity activity;

    @Override
    public final void onFailure(h.b_2<UserResponse> call, Throwable th) {
        c.c.a.a_2.a(th);
    }

    @Override
    public final void onResponse(h.b_2<UserResponse> call, I<UserResponse> response) {
        // name stays null when the body or its user is missing, and that null is still passed to
        // saveName. An exception while saving goes to c.c.a.a_2.a rather than propagating.
        String name = null;
        if (response.a()) {
            try {
                Context baseContext = this.activity.getBaseContext();
                UserPrefs userPrefs = new UserPrefs(baseContext);
                UserResponse userResponse = response.b;
                if (userResponse != null) {
                    UserInfo userInfo = userResponse.getUser();
                    if (userInfo != null) {
                        name = userInfo.getName();
                    }
                }
                userPrefs.saveName(name);
            } catch (Exception e) {
                c.c.a.a_2.a(e);
            }
        }
    }

    public SaveResultCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
