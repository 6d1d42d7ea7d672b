package app.ui.callback;

import com.calsario.smb.View.Activity.MainActivity;
import com.calsario.smb.model.HomePage.HomePage;

import c.a.b.a.StringHelper;

import e.NotImplementedError;

import e.b.b.Intrinsics;

import h.Call;
import h.Callback;
import h.Response;

/**
 * Hands the fetched HomePage to the activity through MainActivity.setHomePage.
 */
public final class HomePageCallback2 implements Callback<HomePage> {
    public final MainActivity activity;

    public HomePageCallback2(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onResponse(Call<HomePage> call, Response<HomePage> response) {
        if (call == null) {
            Intrinsics.throwParameterIsNullException("call");
            throw null;
        } else if (response == null) {
            Intrinsics.throwParameterIsNullException("response");
            throw null;
        } else if (response.isSuccessful() && response.body != null) {
            MainActivity mainActivity = this.activity;
            Object body = response.body;
            // The body is read again after the check above, and the throwNpe branch guards that
            // second read.
            if (body != null) {
                MainActivity.setHomePage(mainActivity, (HomePage) body);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    @Override
    public void onFailure(Call<HomePage> call, Throwable th) {
        if (call == null) {
            Intrinsics.throwParameterIsNullException("call");
            throw null;
        } else if (th != null) {
            throw new NotImplementedError(StringHelper.concat("An operation is not implemented: ", "not implemented"));
        } else {
            Intrinsics.throwParameterIsNullException("t");
            throw null;
        }
    }
}
