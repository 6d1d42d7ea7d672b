package com.calsario.smb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import app.api.ApiClientHolder;
import app.api.ApiService;
import app.model.AuthSession;
import app.storage.UserPrefs;
import stubs.api.ShopApiStandIn;

/**
 * Runs each test against a fresh API stand-in on this machine. Creates the manifest's content
 * provider before any activity starts, as Android does and Robolectric does not.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public ShopApiStandIn api;

    @Before
    public void startApi() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        api = new ShopApiStandIn(Paths.get("stubs/data/home.json"));
        System.setProperty("smb.api.url", "http://127.0.0.1:" + api.start(0) + "/");
    }

    @After
    public void stopApi() {
        api.stop();
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (at most ten seconds). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs a user up through the API as the login screen does, and stores the session. */
    public AuthSession signUp(String number, String name, String family) throws Exception {
        ApiClientHolder.initialize();
        ApiService service = ApiClientHolder.getRetrofit().create(ApiService.class);
        service.sendOtp("98*" + number.substring(1)).execute();
        AuthSession session = service.verifyOtp("98*" + number.substring(1), api.lastCode(number)).execute().body();
        service.updateUserName(session.getUuid(), session.getApiToken(), name, family).execute();
        UserPrefs prefs = new UserPrefs(context());
        prefs.editor.putString(UserPrefs.apiTokenKey, session.getApiToken());
        prefs.editor.putString(UserPrefs.uuidKey, session.getUuid());
        prefs.editor.apply();
        return session;
    }

    /** The shown row at position of the activity's list, or null while there is none. */
    public static View row(Activity activity, int list, int position) {
        RecyclerView rows = activity.findViewById(list);
        RecyclerView.ViewHolder holder = rows == null ? null : rows.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The page in the main screen's frame. */
    public static Fragment page(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frmLayout);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
