package com.calsario.smb.View.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calsario.smb.AppTestBase;
import com.calsario.smb.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiClientHolder;
import app.api.ApiService;
import app.billing.BillingHelper;
import app.billing.PurchaseInfo;
import app.model.wallet.WalletOrders;
import app.purchase.ui.OrderHistoryFragment;
import app.storage.UserPrefs;
import app.ui.callback.PurchaseListener;
import stubs.bazaar.BazaarBillingStandIn;

/** Wallet top-up through MainActivity against the API and the billing stand-ins. */
public class WalletTopUpTest extends AppTestBase {
    /**
     * Toast texts are matched exactly, so any change to the app's wording breaks these tests.
     */
    static final String SETUP_FAILED = "از نصب بودن بازار اطمینان حاصل کنید";
    static final String NOT_BOUGHT = "خرید انجام نشد";
    BazaarBillingStandIn bazaar;
    MainActivity activity;

    @Before
    public void signIn() throws Exception {
        signUp("09121234567", "Ali", "Rezaei");
    }

    @After
    public void unpaid() {
        BazaarBillingStandIn.setPaid(false);
    }

    void bindBazaar() {
        Intent bind = new Intent(BillingHelper.BIND_ACTION).setPackage(BillingHelper.BAZAAR_PACKAGE);
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = BillingHelper.BAZAAR_PACKAGE;
        info.serviceInfo.name = "BillingService";
        // Without this resolve entry the bind intent matches no service; the first test leaves it
        // out and expects setup to fail.
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(bind, info);
        bazaar = new BazaarBillingStandIn(context());
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(BillingHelper.BAZAAR_PACKAGE, "BillingService"), bazaar);
    }

    void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.setupDone && MainActivity.getHomePage(activity) != null);
        activity.findViewById(R.id.tabCharge).performClick();
        waitFor(() -> row(activity, R.id.rcvPrices, 0) != null);
    }

    /** Taps the 50000 top-up and answers as Bazaar's purchase screen does; returns its answer. */
    Intent buyFirstAmount() {
        row(activity, R.id.rcvPrices, 0).performClick();
        waitFor(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        // Robolectric does not start an IntentSender's activity by itself; send() records the
        // start so it can be fetched as the next started activity.
        request.send();
        Intent screenIntent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(BazaarBillingStandIn.PurchaseScreen.class, screenIntent).setup().get();
        Intent answer = shadowOf(screen).getResultIntent();
        // Robolectric does not return results between activities, so the screen's result and code
        // are passed on by hand with the original request code.
        activity.onActivityResult(request.requestCode, shadowOf(screen).getResultCode(), answer);
        return answer;
    }

    WalletOrders walletOrders() throws Exception {
        UserPrefs prefs = new UserPrefs(context());
        // Reads the server's record directly with the stored uuid and token, so the checks don't
        // depend on what the UI shows.
        return ApiClientHolder.getRetrofit().create(ApiService.class).fetchWalletOrders(prefs.getUuid(), prefs.getApiToken()).execute().body();
    }

    @Test
    public void withoutBillingServiceSetupFailsAndNothingIsBought() throws Exception {
        open();
        assertEquals(" شارژ حساب به مبلغ  50000 تومان ", text(row(activity, R.id.rcvPrices, 0), R.id.tvPrice));
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rcvPrices)).getAdapter().getItemCount());
        assertTrue(ShadowToast.showedToast(SETUP_FAILED));
        row(activity, R.id.rcvPrices, 0).performClick();
        waitFor(() -> ShadowToast.showedToast(NOT_BOUGHT));
        // Setup failed, so no purchase reached the server and the wallet list stays empty.
        assertEquals(0, walletOrders().wallet.size());
    }

    @Test
    public void unpaidPurchaseChangesNoBalance() throws Exception {
        bindBazaar();
        open();
        // With the service bound, setup succeeds and its failure toast never appears.
        assertTrue(!ShadowToast.showedToast(SETUP_FAILED));
        buyFirstAmount();
        assertEquals(NOT_BOUGHT, ShadowToast.getTextOfLatestToast());
        assertEquals(0, walletOrders().wallet.size());
        assertEquals("100000", MainActivity.getHomePage(activity).balance);
    }

    @Test
    public void paidPurchaseRaisesTheBalanceAndIsConsumed() throws Exception {
        BazaarBillingStandIn.setPaid(true);
        bindBazaar();
        open();
        Intent answer = buyFirstAmount();
        // The first row is the 50000 top-up: 100000 + 50000 = 150000 once the charge is accepted.
        waitFor(() -> "150000".equals(MainActivity.getHomePage(activity).balance));
        assertTrue(ShadowToast.showedToast("موجودی حساب شما افزایش یافت ..."));
        // Consumption must finish first; otherwise the token may still be owned and the call below
        // would consume it itself and return 0.
        waitFor(() -> !activity.getBillingHelper().asyncInProgress);
        String token = new JSONObject(answer.getStringExtra("INAPP_PURCHASE_DATA")).getString("purchaseToken");
        assertEquals("consumed already", 8, bazaar.consumePurchase(3, context().getPackageName(), token));

        activity.findViewById(R.id.tabHistory).performClick();
        waitFor(() -> {
            Fragment page = page(activity);
            return page instanceof OrderHistoryFragment && ((OrderHistoryFragment) page).shop != null;
        });
        activity.findViewById(R.id.tvChargeHistory).performClick();
        waitFor(() -> row(activity, R.id.rcvHistory, 0) != null);
        assertEquals(" شارژ حساب به مبلغ   50000", text(row(activity, R.id.rcvHistory, 0), R.id.tvFavTitle));
    }

    @Test
    public void failedConsumeIsToldToTheUser() throws Exception {
        bindBazaar();
        open();
        PurchaseInfo unknown = new PurchaseInfo("inapp", "{\"productId\":\"charge-50000\",\"purchaseToken\":\"not-bought\"}", "");
        activity.getBillingHelper().consumeAsync(unknown, new PurchaseListener(activity));
        waitFor(() -> ShadowToast.showedToast(" ...  خرید شما محفوظه :) خطا در خرید"));
    }
}
