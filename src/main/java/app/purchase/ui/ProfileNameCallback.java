/*
 * Fills a ProfileFragment with the user's name after a profile fetch. On a successful response it
 * stores the first and last name on the fragment. It then writes both, joined by a space, into the
 * tvName label found through the fragment's viewCache. Failed calls go to ErrorReporter. An
 * unsuccessful HTTP status does nothing.
 */
package app.purchase.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.calsario.smb.R;

import app.model.user.UserInfo;
import app.model.user.UserResponse;

import app.util.ErrorReporter;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

public final class ProfileNameCallback implements Callback<UserResponse> {
    public final ProfileFragment fragment;

    public ProfileNameCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
        // Holds the last name for the label. It stays null when the body or its data is missing.
        String str = null;
        if (call == null) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        } else if (response == null) {
            Intrinsics.checkParameterIsNotNull(response, "response");
            throw null;
        } else if (!response.isSuccessful()) {
        } else {
            try {
                ProfileFragment profileFragment = this.fragment;
                UserResponse userResponse = response.body();
                UserInfo userInfo = userResponse != null ? userResponse.getData() : null;
                // String.valueOf turns a missing name into the text "null", so the stored value is
                // never a null reference.
                profileFragment.setName(String.valueOf(userInfo != null ? userInfo.getName() : null));
                ProfileFragment profileFragment2 = this.fragment;
                UserResponse userResponse2 = response.body();
                UserInfo userInfo2 = userResponse2 != null ? userResponse2.getData() : null;
                profileFragment2.setLastName(String.valueOf(userInfo2 != null ? userInfo2.getFamily() : null));
                // Looks up tvName through the fragment's cached views
                ProfileFragment profileFragment3 = this.fragment;
                int tvNameId = R.id.tvName;
                // The map is created on first use and keeps views keyed by their id.
                if (profileFragment3.viewCache == null) {
                    profileFragment3.viewCache = new HashMap<>();
                }
                View cachedView = (View) profileFragment3.viewCache.get(tvNameId);
                if (cachedView == null) {
                    View rootView = profileFragment3.getView();
                    // With no fragment view yet, nothing is cached, so a later call looks the
                    // label up again.
                    if (rootView == null) {
                        cachedView = null;
                    } else {
                        cachedView = rootView.findViewById(tvNameId);
                        // A null result from findViewById is stored too. get returns null for it,
                        // so the lookup simply repeats next time.
                        profileFragment3.viewCache.put(tvNameId, cachedView);
                    }
                }
                TextView tvName = (TextView) cachedView;
                // A null label throws here and the catch below swallows it. The names set above
                // stay, but the label is not updated.
                Intrinsics.checkExpressionValueIsNotNull(tvName, "tvName");
                StringBuilder sb = new StringBuilder();
                UserResponse userResponse3 = response.body();
                UserInfo userInfo3 = userResponse3 != null ? userResponse3.getData() : null;
                sb.append(userInfo3 != null ? userInfo3.getName() : null);
                sb.append(" ");
                UserResponse userResponse4 = response.body();
                if (userResponse4 != null) {
                    UserInfo userInfo4 = userResponse4.getData();
                    if (userInfo4 != null) {
                        str = userInfo4.getFamily();
                    }
                }
                sb.append(str);
                // StringBuilder writes a null part as "null", so a name "a" with no family gives
                // "a null".
                tvName.setText(sb.toString());
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onFailure(Call<UserResponse> call, Throwable th) {
        if (call == null) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        } else if (th != null) {
            // Transport failures are only reported, and the label keeps its current text.
            ErrorReporter.report(th);
        } else {
            Intrinsics.checkParameterIsNotNull(th, "t");
            throw null;
        }
    }
}
