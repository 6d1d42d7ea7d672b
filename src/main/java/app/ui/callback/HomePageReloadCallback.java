/*
 * Retrofit delivers the home page request's outcome on the main thread, since ApiClientHolder's
 * callback executor posts there. A successful response with a body replaces the activity's stored
 * home page; an unsuccessful or empty one leaves the previous page in place. Null arguments end in
 * the parameter checks, which throw.
 */
package app.ui.callback;

import com.calsario.smb.View.Activity.MainActivity;
import com.calsario.smb.model.HomePage.HomePage;

import kotlin.NotImplementedError;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the fetched HomePage to the activity through MainActivity.setHomePage.
 */
public final class HomePageReloadCallback implements Callback<HomePage> {
    /**
     * Only its homePage field is written, through the static setter.
     */
    public final MainActivity activity;

    public HomePageReloadCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onResponse(Call<HomePage> call, Response<HomePage> response) {
        if (call == null) {
            // checkParameterIsNotNull throws for a null argument, so the throw after it is not
            // reached.
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        } else if (response == null) {
            Intrinsics.checkParameterIsNotNull(response, "response");
            throw null;
        } else if (response.isSuccessful() && response.body() != null) {
            MainActivity mainActivity = this.activity;
            Object body = response.body();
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
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        } else if (th != null) {
            throw new NotImplementedError(Intrinsics.stringPlus("An operation is not implemented: ", "not implemented"));
        } else {
            // Only reached when th is null, which fails the check named "t".
            Intrinsics.checkParameterIsNotNull(th, "t");
            throw null;
        }
    }
}
