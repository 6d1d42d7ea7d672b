/*
 * Exercises MainActivity's order history, profile and business-request pages against the local API
 * server that AppTestBase starts. Each test begins signed up, with a fresh session and the home
 * page loaded. It switches pages by clicking a tab through open, then reads rows, texts, toasts
 * and dialogs once waitFor has idled the main looper until the awaited state appears. Some tests
 * also call ApiService directly, to create data before a page loads it or to confirm afterwards
 * what the page sent to the server.
 */
package com.calsario.smb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calsario.smb.View.Activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiClientHolder;
import app.api.ApiService;
import app.model.AuthSession;
import app.purchase.ui.OrderHistoryFragment;
import app.purchase.ui.ProfileFragment;
import app.purchase.ui.SpecialFragment;
import app.storage.UserPrefs;

/** Order history, profile and business request, as MainActivity shows them. */
public class AccountScreensTest extends AppTestBase {
    /**
     * Reassigned in openMain before every test, so no activity or session carries over between
     * tests.
     */
    MainActivity activity;
    /**
     * Built from the same Retrofit instance that signUp initialised, so direct calls reach the
     * same server the app talks to.
     */
    ApiService service;
    AuthSession session;

    @Before
    public void openMain() throws Exception {
        // signUp stores the token and uuid in UserPrefs before MainActivity is built, so the
        // activity starts signed in. Waiting for the home page keeps tests from clicking tabs
        // before the first load has finished.
        session = signUp("09121234567", "Ali", "Rezaei");
        service = ApiClientHolder.getRetrofit().create(ApiService.class);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> MainActivity.getHomePage(activity) != null);
    }

    <T extends Fragment> T open(int tab, Class<T> type) {
        // Clicks the tab, then waits until the frame holds a fragment of the requested type.
        // waitFor fails with "timed out" after ten seconds if that page never appears. The cast
        // that follows cannot fail, because the wait already checked isInstance.
        activity.findViewById(tab).performClick();
        waitFor(() -> type.isInstance(page(activity)));
        return type.cast(page(activity));
    }

    /**
     * Row of the history list, or null until its view holder is bound. That is why the first use
     * of row sits inside a waitFor.
     */
    View row(int position) {
        return row(activity, R.id.rcvHistory, position);
    }

    /**
     * Expects the progress bar's background to be a ColorDrawable. Any other drawable makes the
     * cast throw ClassCastException.
     */
    static int barColor(View row) {
        return ((ColorDrawable) row.findViewById(R.id.viewCurrentProgress).getBackground()).getColor();
    }

    @Test
    public void historyListsOrdersAndTopUpsOnTheirTabs() throws Exception {
        // Creates one order and one wallet top-up through the API before the history page first
        // loads, so each tab has a row 0. A top-up takes two calls: a payment token for the
        // charge-50000 item, then chargeWallet with that token.
        service.submitOrder(session.getUuid(), session.getApiToken(), "p-ig-likes", "https://instagram.com/p/1").execute();
        String payment = service.getPaymentToken(session.getUuid(), session.getApiToken(), "charge-50000").execute().body().getToken();
        service.chargeWallet(session.getUuid(), session.getApiToken(), payment, "bazaar-token").execute();

        OrderHistoryFragment history = open(R.id.tabHistory, OrderHistoryFragment.class);
        waitFor(() -> row(0) != null);
        // The exact spacing is part of the expected string, so any change to how the row joins its
        // parts breaks this assert.
        assertEquals(" خرید  1000 لایک", text(row(0), R.id.tvFavTitle));
        assertEquals("20000 تومان", text(row(0), R.id.tvFavPrice));
        assertEquals("https://instagram.com/p/1", text(row(0), R.id.tvLink));
        assertEquals(activity.getColor(R.color.red), barColor(row(0)));

        activity.findViewById(R.id.tvChargeHistory).performClick();
        // Waits on the title text, not only on row 0, because the order row stays bound until the
        // list swaps in the top-up rows.
        waitFor(() -> row(0) != null && text(row(0), R.id.tvFavTitle).contains("شارژ"));
        assertEquals(" شارژ حساب به مبلغ   50000", text(row(0), R.id.tvFavTitle));
        assertEquals(View.GONE, row(0).findViewById(R.id.viewCurrentProgress).getVisibility());
        assertEquals(activity.getColor(R.color.green), barColor(row(0)));
        // The charge tab makes llInfo INVISIBLE, not GONE. As ARGB ints, -1 is 0xFFFFFFFF (opaque
        // white) for the selected tab and -16777216 is 0xFF000000 (opaque black) for the other
        // one.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.llInfo).getVisibility());
        assertEquals(-1, ((TextView) activity.findViewById(R.id.tvChargeHistory)).getCurrentTextColor());
        assertEquals(-16777216, ((TextView) activity.findViewById(R.id.tvOrderHistory)).getCurrentTextColor());

        activity.findViewById(R.id.tvOrderHistory).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llInfo).getVisibility());
        // Switching back to the order tab leaves the fragment's loaded order list at one entry,
        // not a duplicated one.
        assertEquals(1, history.shop.getOrder().size());
    }

    @Test
    public void historyTabsWaitForTheOrders() {
        // Overwrites the stored token with one the server rejects, so no orders arrive. After the
        // charge tab is clicked, llInfo is still VISIBLE, unlike the loaded case above, where that
        // click makes it INVISIBLE.
        new UserPrefs(activity).editor.putString(UserPrefs.apiTokenKey, "rejected").commit();
        open(R.id.tabHistory, OrderHistoryFragment.class);
        activity.findViewById(R.id.tvChargeHistory).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llInfo).getVisibility());
    }

    @Test
    public void profileShowsBalanceAndNameAndEditsTheName() throws Exception {
        ProfileFragment profile = open(R.id.tabProfile, ProfileFragment.class);
        // The balance is asserted without waiting, but the name needs a waitFor because it fills
        // in only after the profile reply.
        assertEquals("موجودی کیف پول :100000 تومان", text(activity, R.id.tvBalance));
        waitFor(() -> text(activity, R.id.tvName).equals("Ali Rezaei"));
        assertEquals("Ali", profile.getName());
        assertEquals("Rezaei", profile.getLastName());

        // The name click opens an edit dialog prefilled with both names. Only the first name is
        // changed before saving.
        activity.findViewById(R.id.tvName).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Ali", ((EditText) dialog.findViewById(R.id.edtName)).getText().toString());
        assertEquals("Rezaei", ((EditText) dialog.findViewById(R.id.edtLastName)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edtName)).setText("Reza");
        dialog.findViewById(R.id.btnSaveName).performClick();
        waitFor(() -> !dialog.isShowing());
        // A save must close the dialog, show the toast, and update both the stored user name and
        // the server's profile. The direct getProfile call below checks the server side.
        assertEquals("تغییرات ثبت شد", ShadowToast.getTextOfLatestToast());
        assertEquals("Reza Rezaei", new UserPrefs(activity).getUserName());
        assertEquals("Reza", service.getProfile(session.getUuid(), session.getApiToken()).execute().body().getData().getName());
    }

    @Test
    public void profileClicksOpenLinksHistoryAndLogout() {
        open(R.id.tabProfile, ProfileFragment.class);
        // getNextStartedActivity consumes each intent it returns, so the later call sees only the
        // news link started by the second click.
        activity.findViewById(R.id.llSupport).performClick();
        Intent support = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        assertEquals("https://t.me/example_helpdesk", support.getDataString());
        activity.findViewById(R.id.imvContactUs).performClick();
        assertEquals("https://t.me/example_news", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.layoutContactToAdmin).performClick();
        assertEquals("ارتباط با مدیریت", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.llLogOut).performClick();
        Dialog logout = ShadowDialog.getLatestDialog();
        assertTrue(logout.isShowing() && logout.findViewById(R.id.btnLogoutYes) != null);
        // Choosing No must leave the page working, which the orders link then proves by switching
        // to the history page.
        logout.findViewById(R.id.btnLogoutNo).performClick();

        activity.findViewById(R.id.layoutOrders).performClick();
        waitFor(() -> page(activity) instanceof OrderHistoryFragment);
    }

    @Test
    public void businessRequestNeedsEveryFieldAndIsSent() {
        // Every field is filled with distinct text built from its id, then the channel id alone is
        // cleared. The refusal can therefore come only from that one empty field.
        open(R.id.tabSpecial, SpecialFragment.class);
        assertTrue(text(activity, R.id.tvSpecialText).startsWith("اگر کسب و کار"));
        activity.findViewById(R.id.btnSubmitJob).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] fields = {R.id.edtBusinessUserName, R.id.edtBusinessPhone, R.id.edtBusinessChannelId, R.id.edtBusinessInfo};
        for (int field : fields) {
            ((EditText) dialog.findViewById(field)).setText("x" + field);
        }
        ((EditText) dialog.findViewById(R.id.edtBusinessChannelId)).setText("");
        dialog.findViewById(R.id.submitBusiness).performClick();
        assertEquals("!تمام فیلد های اطلاعات باید پر شوند", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after a refusal, so the same dialog is filled again and
        // resubmitted.
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edtBusinessChannelId)).setText("@my_channel");
        dialog.findViewById(R.id.submitBusiness).performClick();
        waitFor(() -> !dialog.isShowing());
        // showedToast searches every toast shown so far, so the second check proves that no error
        // toast appeared at any point, not only that it was not the last one.
        assertTrue(ShadowToast.showedToast("اطلاعات شما با موفقیت ثبت شد"));
        assertFalse(ShadowToast.showedToast("خطا در بارگذاری اطلاعات"));
    }
}
