/*
 * Covers MainActivity's home grid, product ordering, tab switching, screen recreation, back
 * handling and logout under Robolectric, against the local API server from AppTestBase. openMain
 * signs up and keeps the ActivityController, so recreate can rebuild the activity and reassign
 * activity. Tests move between pages by clicking rows and tabs, waiting until the frame holds the
 * expected fragment and its list has bound rows. Dialogs are always read from ShadowDialog's
 * latest dialog.
 */
package com.calsario.smb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calsario.smb.View.Activity.LoginActivity;
import com.calsario.smb.View.Activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.purchase.ui.ChargeFragment;
import app.purchase.ui.MainFragment;
import app.purchase.ui.OrderHistoryFragment;
import app.purchase.ui.ProfileFragment;
import app.purchase.ui.PurchaseFragment;
import app.purchase.ui.SpecialFragment;
import app.storage.UserPrefs;

public class MainScreenTest extends AppTestBase {
    /**
     * Kept so recreate() can rebuild the same activity. activity must be reassigned after each
     * rebuild, because the old instance is destroyed.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void openMain() throws Exception {
        signUp("09121234567", "Ali", "Rezaei");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Row 0 of the grid must be bound as well as the page shown, since order() and several
        // tests click it straight away.
        waitFor(() -> page(activity) instanceof MainFragment && row(activity, R.id.rcvMain, 0) != null);
    }

    /**
     * Returns the most recently created dialog. That stays an older dialog until a new one
     * appears, which orderTheBalanceNoLongerCoversLeadsToTopUp relies on by waiting until the
     * value changes.
     */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Orders the first category's first product (60000 of the 100000 opening balance). */
    Dialog order(String link) {
        // Clicks the category row, then the product row, each after waiting for its page and first
        // row. It types the link and presses order, then returns the dialog whether or not it
        // closed, so callers can check either outcome.
        row(activity, R.id.rcvMain, 0).performClick();
        waitFor(() -> page(activity) instanceof PurchaseFragment && row(activity, R.id.rcvPurchase, 0) != null);
        row(activity, R.id.rcvPurchase, 0).performClick();
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.edtLink)).setText(link);
        dialog.findViewById(R.id.btnOrder).performClick();
        return dialog;
    }

    @Test
    public void homeListsCategoriesAndFavourites() {
        // Three categories: the first one's logo loads asynchronously through the wait below,
        // while the third one's logo stays null.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rcvMain)).getAdapter().getItemCount());
        assertEquals("اینستاگرام", text(row(activity, R.id.rcvMain, 0), R.id.tvTitle));
        ImageView icon = row(activity, R.id.rcvMain, 0).findViewById(R.id.imvLogo);
        waitFor(() -> icon.getDrawable() != null);
        assertNull(((ImageView) row(activity, R.id.rcvMain, 2).findViewById(R.id.imvLogo)).getDrawable());
        RecyclerView grid = activity.findViewById(R.id.rcvMain);
        // Binds one fresh holder to position 2, then 0, then 2 again, to check that rebinding
        // resets state. After 2 and then 0, the title colour must match the real row 0. The logo
        // loaded for 0 must be cleared when 2 is bound again, so no icon leaks from one position
        // to another.
        RecyclerView.ViewHolder reused = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(reused, 2);
        grid.getAdapter().bindViewHolder(reused, 0);
        assertEquals(((TextView) row(activity, R.id.rcvMain, 0).findViewById(R.id.tvTitle)).getCurrentTextColor(),
                ((TextView) reused.itemView.findViewById(R.id.tvTitle)).getCurrentTextColor());
        ImageView reusedIcon = reused.itemView.findViewById(R.id.imvLogo);
        waitFor(() -> reusedIcon.getDrawable() != null);
        grid.getAdapter().bindViewHolder(reused, 2);
        assertNull(reusedIcon.getDrawable());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rcvFav)).getAdapter().getItemCount());
        assertEquals("1000 لایک", text(row(activity, R.id.rcvFav, 0), R.id.tvFavTitle));
        // The favourites price ends with a space, unlike the history row's price in
        // AccountScreensTest.
        assertEquals("20000 تومان ", text(row(activity, R.id.rcvFav, 0), R.id.tvFavPrice));
        // balance is held as a String on the home page and compared as text.
        assertEquals("100000", MainActivity.getHomePage(activity).balance);
    }

    @Test
    public void helpContactAndCategoryDescriptionDialogs() {
        activity.findViewById(R.id.imvHelp).performClick();
        // Each click opens a new dialog and dialog() returns the latest one, so the three reads
        // cover help, then contact, then the second category's description.
        assertTrue(text(dialog().getWindow().getDecorView(), R.id.tvHelpText).startsWith("محصول را انتخاب کنید"));
        activity.findViewById(R.id.imvContactUs).performClick();
        View contact = dialog().getWindow().getDecorView();
        assertEquals("@smb_support", text(contact, R.id.tvTelegram));
        assertEquals("@smb_shop", text(contact, R.id.tvInstagram));
        assertEquals("021-12345678", text(contact, R.id.tvNumber));
        row(activity, R.id.rcvMain, 1).findViewById(R.id.imvAbout).performClick();
        assertEquals("عضو و بازدید کانال تلگرام", text(dialog().getWindow().getDecorView(), R.id.tvRcvHelp));
    }

    @Test
    public void categoryOpensItsProducts() {
        row(activity, R.id.rcvMain, 1).performClick();
        waitFor(() -> page(activity) instanceof PurchaseFragment && row(activity, R.id.rcvPurchase, 1) != null);
        // The purchase page header takes its category's title. The price text has a space on each
        // side.
        assertEquals("تلگرام", text(page(activity).getView(), R.id.tvTitle));
        assertEquals("5000 بازدید", text(row(activity, R.id.rcvPurchase, 1), R.id.tvTitle));
        assertEquals(" 15000 تومان ", text(row(activity, R.id.rcvPurchase, 1), R.id.tvPrice));
    }

    @Test
    public void orderThatTheBalanceCoversIsPlaced() {
        // An empty link is refused with a toast and the dialog stays open, so the same dialog is
        // reused for the valid link below.
        Dialog empty = order("");
        assertEquals("لینک سفارش را وارد کنید", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isShowing());

        ((EditText) empty.findViewById(R.id.edtLink)).setText("https://instagram.com/my_page");
        empty.findViewById(R.id.btnOrder).performClick();
        waitFor(() -> !empty.isShowing());
        assertEquals("با تشکر .. سفارش شما ثبت شد", ShadowToast.getTextOfLatestToast());
        // 100000 minus the 60000 product gives 40000. It is awaited because the home page takes
        // time to reload the balance.
        waitFor(() -> "40000".equals(MainActivity.getHomePage(activity).balance));
    }

    @Test
    public void orderTheBalanceNoLongerCoversLeadsToTopUp() {
        // The first 60000 order leaves 40000, so a second order of the same product exceeds the
        // balance. The app then opens a short-balance dialog over the order dialog, detected when
        // dialog() changes. Its charge button must close both dialogs and bring up the charge
        // page, with the charge tab in white text (-1).
        Dialog first = order("https://instagram.com/a");
        waitFor(() -> !first.isShowing());
        activity.findViewById(R.id.tabHome).performClick();
        waitFor(() -> page(activity) instanceof MainFragment && row(activity, R.id.rcvMain, 0) != null);
        Dialog second = order("https://instagram.com/b");
        waitFor(() -> dialog() != second);
        Dialog shortBalance = dialog();
        assertTrue(second.isShowing());
        shortBalance.findViewById(R.id.btnCharge).performClick();
        assertFalse(second.isShowing() || shortBalance.isShowing());
        waitFor(() -> page(activity) instanceof ChargeFragment);
        assertEquals(-1, ((TextView) activity.findViewById(R.id.tabCharge)).getCurrentTextColor());
    }

    @Test
    public void tabsOpenTheirScreens() {
        // Visits every tab and ends on home. After each switch the fragment manager must hold
        // exactly one fragment, so pages replace each other rather than stack.
        Object[][] tabs = {{R.id.tabProfile, ProfileFragment.class}, {R.id.tabSpecial, SpecialFragment.class},
                {R.id.tabCharge, ChargeFragment.class}, {R.id.tabHistory, OrderHistoryFragment.class}, {R.id.tabHome, MainFragment.class}};
        for (Object[] tab : tabs) {
            activity.findViewById((Integer) tab[0]).performClick();
            waitFor(() -> ((Class<?>) tab[1]).isInstance(page(activity)));
            assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
            assertEquals(-1, ((TextView) activity.findViewById((Integer) tab[0])).getCurrentTextColor());
        }
    }

    /** Recreates the screen, as a rotation does, and waits for the home page to load again. */
    void recreate() {
        // Destroys and rebuilds the activity through the controller, then waits for its home page
        // before the caller checks which page came back.
        activity = controller.recreate().get();
        waitFor(() -> MainActivity.getHomePage(activity) != null);
    }

    @Test
    public void pagesComeBackWhenTheScreenIsRecreated() {
        // Recreates on home, on a category's purchase page, on charge, on history and on profile.
        // Each time the same page must return with its data and still respond to clicks.
        recreate();
        waitFor(() -> row(activity, R.id.rcvMain, 1) != null);
        row(activity, R.id.rcvMain, 1).performClick();
        waitFor(() -> row(activity, R.id.rcvPurchase, 1) != null);
        recreate();
        waitFor(() -> row(activity, R.id.rcvPurchase, 1) != null);
        assertEquals("تلگرام", text(page(activity).getView(), R.id.tvTitle));
        row(activity, R.id.rcvPurchase, 1).performClick();
        assertEquals("5000 بازدید", text(dialog().getWindow().getDecorView(), R.id.tvOrderTitle));

        activity.findViewById(R.id.tabCharge).performClick();
        waitFor(() -> row(activity, R.id.rcvPrices, 0) != null);
        recreate();
        waitFor(() -> row(activity, R.id.rcvPrices, 0) != null);
        activity.findViewById(R.id.tabHistory).performClick();
        waitFor(() -> page(activity) instanceof OrderHistoryFragment);
        recreate();
        // The history page comes back with no row 0, since this account has placed no orders.
        waitFor(() -> page(activity) instanceof OrderHistoryFragment && row(activity, R.id.rcvHistory, 0) == null);
        activity.findViewById(R.id.tabProfile).performClick();
        waitFor(() -> page(activity) instanceof ProfileFragment);
        recreate();
        waitFor(() -> page(activity) instanceof ProfileFragment && page(activity).getView() != null);
        activity.findViewById(R.id.llLogOut).performClick();
        // isShown checks that the logout dialog's button is actually on screen after the restored
        // profile page is clicked.
        assertTrue(dialog().findViewById(R.id.btnLogoutYes).isShown());

        activity.findViewById(R.id.tabHome).performClick();
        waitFor(() -> page(activity) instanceof MainFragment && row(activity, R.id.rcvMain, 0) != null);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        // The first back press only warns with a toast and does not finish.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("برای خروج دوباره بازگشت را بزنید", ShadowToast.getTextOfLatestToast());
        // idleFor advances the looper clock two seconds. After that the next press warns again
        // instead of exiting, and only the immediate third press finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToLogin() {
        // onCancel opens the logout dialog directly. No keeps the activity running. Yes clears
        // both the token and the uuid from UserPrefs, finishes the activity and starts
        // LoginActivity.
        activity.onCancel();
        dialog().findViewById(R.id.btnLogoutNo).performClick();
        assertFalse(dialog().isShowing());
        assertFalse(activity.isFinishing());
        activity.onCancel();
        dialog().findViewById(R.id.btnLogoutYes).performClick();
        assertTrue(activity.isFinishing());
        assertNull(new UserPrefs(activity).getApiToken());
        assertNull(new UserPrefs(activity).getUuid());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
