/*
 * Walks the sign-in flow under Robolectric: SplashActivity's delayed hand-off, LoginActivity's
 * steps from phone number to code to name, the skip for a stored token, refused inputs and the
 * privacy dialog. The login screen uses the single btnSendOtp button for every step, so type fills
 * a field and presses it. The step reached is read from field visibility or from getStep(). Codes
 * come from the local API server through api.lastCode, and where the flow ends is read from the
 * activity's next started intent.
 */
package com.calsario.smb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import com.calsario.smb.View.Activity.LoginActivity;
import com.calsario.smb.View.Activity.MainActivity;
import com.calsario.smb.View.Activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.storage.UserPrefs;

public class SignInTest extends AppTestBase {
    /**
     * Eleven digits with a leading 0. signUp sends it as 98* followed by the digits after that 0.
     */
    static final String NUMBER = "09121234567";

    LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        activity.findViewById(R.id.btnSendOtp).performClick();
    }

    /**
     * Returns null when nothing was started or the intent names no component, otherwise the
     * started class, so tests compare classes with assertEquals. Each call consumes the intent it
     * reads.
     */
    Class<?> startedActivity(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? null : loadClass(intent.getComponent().getClassName());
    }

    /**
     * Wraps ClassNotFoundException in AssertionError, so callers fail the test without declaring a
     * throws clause.
     */
    static Class<?> loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void splashOpensLoginAfterItsDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash layout is the first child of the content frame, and its first child shows the
        // app name.
        ViewGroup splashLayout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("SMB", ((TextView) splashLayout.getChildAt(0)).getText().toString());
        // Nothing is started right after setup. The login screen appears only after a delay, which
        // waitFor lets the looper run through.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class, startedActivity(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newUserSignsUpWithCodeAndName() {
        LoginActivity activity = login();
        type(activity, R.id.edtPhoneNumber, NUMBER);
        // Once the number is sent, the code field appears, the number field is disabled and the
        // button label changes.
        waitFor(() -> activity.findViewById(R.id.edtOtp).getVisibility() == View.VISIBLE);
        assertFalse(activity.findViewById(R.id.edtPhoneNumber).isEnabled());
        assertEquals("تایید", text(activity, R.id.btnSendOtp));

        // The correct code for a new number stores the token, the uuid and the typed number. The
        // flow then moves to the name fields and hides the phone field.
        type(activity, R.id.edtOtp, api.lastCode(NUMBER));
        waitFor(() -> activity.findViewById(R.id.edtName).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.edtPhoneNumber).getVisibility());
        UserPrefs prefs = new UserPrefs(activity);
        assertTrue(prefs.getApiToken() != null && prefs.getUuid() != null);
        assertEquals(NUMBER, prefs.preferences.getString(UserPrefs.mobileNumberKey, null));

        ((EditText) activity.findViewById(R.id.edtName)).setText("Ali");
        // The first name is set directly. type then fills the last name and its button press
        // submits both names.
        type(activity, R.id.edtLastName, "Rezaei");
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class, startedActivity(activity));
        assertEquals("Ali Rezaei", new UserPrefs(activity).getUserName());
    }

    @Test
    public void registeredUserIsWelcomedStraightToMain() throws Exception {
        // signUp registers the number on the server, and clearing prefs leaves the app signed out
        // while the server still knows the user. A correct code then goes straight to MainActivity
        // with the welcome toast and no name step.
        signUp(NUMBER, "Ali", "Rezaei");
        new UserPrefs(context()).editor.clear().commit();
        LoginActivity activity = login();
        type(activity, R.id.edtPhoneNumber, NUMBER);
        waitFor(() -> activity.findViewById(R.id.edtOtp).getVisibility() == View.VISIBLE);
        type(activity, R.id.edtOtp, api.lastCode(NUMBER));
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class, startedActivity(activity));
        assertEquals(activity.getString(R.string.welcome), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortNumberAndWrongCodesAreRefused() {
        LoginActivity activity = login();
        // Ten digits are refused with no request sent: the server holds no code for that number
        // and the step stays 0.
        type(activity, R.id.edtPhoneNumber, "0912123456");
        assertEquals("شماره همراه صحیح نیست", ShadowToast.getTextOfLatestToast());
        assertNull(api.lastCode("0912123456"));
        assertEquals(0, activity.getStep());

        type(activity, R.id.edtPhoneNumber, NUMBER);
        waitFor(() -> activity.getStep() == 1);
        // A four-digit code gets the refusal toast immediately, with no waitFor.
        type(activity, R.id.edtOtp, "1234");
        assertEquals("کد وارد شده صحیح نیست", ShadowToast.getTextOfLatestToast());

        // Picks a five-digit code that differs from the real one, so the request reaches the
        // server and is rejected there. The progress bar hiding marks the reply, after which the
        // step, the token and the started intent must all be unchanged.
        String wrong = api.lastCode(NUMBER).equals("00000") ? "11111" : "00000";
        type(activity, R.id.edtOtp, wrong);
        waitFor(() -> activity.findViewById(R.id.prg).getVisibility() == View.GONE);
        assertEquals(1, activity.getStep());
        assertNull(new UserPrefs(activity).getApiToken());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storedTokenSkipsLogin() {
        // Any stored token skips login: the activity finishes during setup and starts
        // MainActivity.
        new UserPrefs(context()).editor.putString(UserPrefs.apiTokenKey, "token").commit();
        LoginActivity activity = login();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class, startedActivity(activity));
    }

    @Test
    public void privacyDialogAcceptsClosesAndDeclines() {
        LoginActivity activity = login();
        // Each privacy click opens a new dialog, so the latest one is fetched every time. Accept
        // and close both dismiss it without finishing the activity, and decline finishes the login
        // activity.
        activity.findViewById(R.id.privacy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_accept).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("شما با شرایط استفاده از برنامه موافقت کردید", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.privacy).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.bt_close).performClick();
        assertFalse(second.isShowing());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.privacy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_decline).performClick();
        assertTrue(activity.isFinishing());
    }
}
