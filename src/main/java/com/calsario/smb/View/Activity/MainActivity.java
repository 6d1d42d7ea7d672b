/*
 * Runs the signed-in screens. onCreate wires the five tab buttons, builds the API service,
 * requests the home page and starts billing setup. The fetched HomePage is kept in a field and
 * copied into each page's arguments by showPage. Pages call back through the OrderChangeListener
 * methods, which open dialogs or send requests, and static helpers taking the activity let
 * callback classes read and change its state. A top-up fetches a payment token in onPriceSelected,
 * and the purchase's result reaches onPurchaseFinished through onActivityResult.
 */
package com.calsario.smb.View.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calsario.smb.R;
import com.calsario.smb.model.HomePage.HomePage;

import java.util.List;
import java.util.UUID;

import app.api.ApiClientHolder;
import app.api.ApiService;
import app.billing.BillingHelper;
import app.billing.BillingResult;
import app.billing.PurchaseInfo;
import app.listener.OrderChangeListener;
import app.model.product.Product;
import app.purchase.ui.ChargeFragment;
import app.purchase.ui.MainFragment;
import app.purchase.ui.OrderHistoryFragment;
import app.purchase.ui.ProfileFragment;
import app.purchase.ui.PurchaseFragment;
import app.purchase.ui.SpecialFragment;
import app.storage.UserPrefs;
import app.ui.callback.BalanceCallback;
import app.ui.callback.DismissDialogsListener;
import app.ui.callback.EditPageClickListener;
import app.ui.callback.FieldsSubmitListener;
import app.ui.callback.HomePageCallback;
import app.ui.callback.HomePageReloadCallback;
import app.ui.callback.OrderCallback;
import app.ui.callback.PurchaseListener;
import app.ui.callback.ResetRunnable;
import app.ui.callback.SaveResultCallback;
import app.ui.callback.SetupFinishedListener;
import app.ui.callback.SubmitCallback;
import app.ui.callback.TokenCallback;
import unnamed.ActivityDialogClickListener;
import unnamed.MainNavClickListener;

/**
 * The main screen: a frame for the current page and five tabs (0 profile, 1 special, 2 top-up,
 * 3 order history, 4 home). It loads the home page, sets up billing and answers the screens'
 * requests.
 */
public class MainActivity extends AppCompatActivity implements OrderChangeListener, BillingHelper.OnPurchaseFinishedListener {
    /**
     * Order matters: a tab's index here is the number passed to invokeSelectTab and to each
     * MainNavClickListener.
     */
    public static final int[] TABS = {R.id.tabProfile, R.id.tabSpecial, R.id.tabCharge, R.id.tabHistory, R.id.tabHome};
    /**
     * Returned by getRequestCode. onActivityResult lets billing claim only results that carry the
     * request code its purchase was launched with.
     */
    public static final int REQUEST_CODE = 10001;
    /**
     * Static, so the payment token and the sku are shared by every instance and outlive a
     * recreated activity within the process. onPurchaseFinished sends this token to chargeWallet.
     */
    public static String token;
    public static String sku;

    public HomePage homePage;
    public MainFragment mainFragment;
    public ApiService apiService;
    public BillingHelper billingHelper;
    public boolean setupDone;
    /**
     * Set by the first back press; a second press while it is still set runs the default back
     * handling.
     */
    public boolean backPressedOnce;
    public String payload;
    public String tag = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setOnClickListener(new MainNavClickListener(i, this));
        }
        // Must run before getRetrofit, whose field is null until the first initialize.
        ApiClientHolder.initialize();
        apiService = ApiClientHolder.getRetrofit().create(ApiService.class);
        UserPrefs prefs = new UserPrefs(this);
        // HomePageCallback receives the saved state along with the activity.
        apiService.getHomePage(prefs.getUuid(), prefs.getApiToken()).enqueue(new HomePageCallback(this, savedInstanceState));
        billingHelper = new BillingHelper(this);
        billingHelper.startSetup(new SetupFinishedListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the billing service and keeps a late setup result from reaching its listener.
        billingHelper.dispose();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing gets the first claim; only results it does not match reach the superclass.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }
        backPressedOnce = true;
        Toast.makeText(this, "برای خروج دوباره بازگشت را بزنید", Toast.LENGTH_SHORT).show();
        // The ResetRunnable, built with this activity, runs 2000 ms later on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new ResetRunnable(this), 2000);
    }

    /** A paid purchase tops up the wallet and is consumed; a failed one is told to the user. */
    @Override
    public void onPurchaseFinished(BillingResult result, PurchaseInfo purchase) {
        // A null purchase is treated as a failure even when the result reports success.
        if (!result.isSuccess() || purchase == null) {
            Toast.makeText(this, "خرید انجام نشد", Toast.LENGTH_LONG).show();
            return;
        }
        UserPrefs prefs = new UserPrefs(this);
        // The charge request and the asynchronous consume both start here; neither waits for the
        // other.
        apiService.chargeWallet(prefs.getUuid(), prefs.getApiToken(), getToken(), purchase.token).enqueue(new BalanceCallback(this));
        billingHelper.consumeAsync(purchase, new PurchaseListener(this));
    }

    @Override
    public void onItemSelected(Product product) {
        Dialog dialog = newDialog(R.layout.dialog_order);
        ((TextView) dialog.findViewById(R.id.tvOrderTitle)).setText(product != null ? product.getTitle() : null);
        TextView link = dialog.findViewById(R.id.edtLink);
        dialog.findViewById(R.id.btnOrder).setOnClickListener(new EditPageClickListener(this, link, product, dialog));
        dialog.show();
    }

    @Override
    public void onPriceSelected(Product product) {
        UserPrefs prefs = new UserPrefs(this);
        // product must be non-null here; its uuid is sent as "product", and TokenCallback receives
        // the product too.
        apiService.getPaymentToken(prefs.getUuid(), prefs.getApiToken(), product.getUuid()).enqueue(new TokenCallback(this, product));
    }

    @Override
    public void onOrderChange(String title, List<Product> products) {
        // Each call builds a new page with this activity as its listener.
        showPage(new PurchaseFragment(title, products, this));
    }

    @Override
    public void onSubmit(String name, String lastName) {
        Dialog dialog = newDialog(R.layout.dialog_edit_name);
        EditText nameInput = dialog.findViewById(R.id.edtName);
        EditText lastNameInput = dialog.findViewById(R.id.edtLastName);
        nameInput.setText(name);
        lastNameInput.setText(lastName);
        dialog.findViewById(R.id.btnSaveName).setOnClickListener(new FieldsSubmitListener(this, nameInput, lastNameInput, dialog));
        dialog.show();
    }

    @Override
    public void onSave() {
        // After a save, the history tab (3) is selected and shown.
        invokeSelectTab(this, 3);
    }

    @Override
    public void onCancel() {
        Dialog dialog = newDialog(R.layout.dialog_logout);
        // Yes and no share one listener class: 0 with the activity for yes, 1 with the dialog for
        // no.
        dialog.findViewById(R.id.btnLogoutYes).setOnClickListener(new ActivityDialogClickListener(0, this));
        dialog.findViewById(R.id.btnLogoutNo).setOnClickListener(new ActivityDialogClickListener(1, dialog));
        dialog.show();
    }

    public Dialog newDialog(int layout) {
        Dialog dialog = new Dialog(this);
        // requestWindowFeature has to come before setContentView, so the title is dropped first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        return dialog;
    }

    /** Replaces the frame's page with the given one, carrying the home page in its arguments. */
    public void showPage(Fragment fragment) {
        Bundle bundle = new Bundle();
        // homePage is still null if the home request has not answered, and the page then gets a
        // null "MainPageParc".
        bundle.putParcelable("MainPageParc", homePage);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.frmLayout, fragment).commit();
    }

    public MainFragment getMainFragment() {
        return mainFragment;
    }

    public void setMainFragment(MainFragment fragment) {
        mainFragment = fragment;
    }

    public BillingHelper getBillingHelper() {
        return billingHelper;
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    public String generatePayload() {
        // A fresh random UUID on each call, so in practice no two purchases share a payload.
        return UUID.randomUUID().toString();
    }

    /** Marks tab i as selected and shows its page; tab 4's main page is added by its caller. */
    public static void invokeSelectTab(MainActivity activity, int i) {
        // Every tab is repainted, so exactly one looks selected; each TABS view must be a TextView
        // for the cast.
        for (int t = 0; t < TABS.length; t++) {
            TextView tab = activity.findViewById(TABS[t]);
            if (t == i) {
                tab.setBackgroundResource(R.drawable.rounded_blue);
                tab.setTextColor(Color.WHITE);
            } else {
                tab.setBackground(null);
                tab.setTextColor(Color.BLACK);
            }
        }
        switch (i) {
            case 0:
                activity.showPage(new ProfileFragment(activity));
                break;
            case 1:
                activity.showPage(SpecialFragment.newInstance());
                break;
            case 2:
                activity.showPage(new ChargeFragment(activity.homePage != null ? activity.homePage.prices : null, activity));
                break;
            case 3:
                activity.showPage(new OrderHistoryFragment(activity));
                break;
            // Index 4, and any index outside 0 to 3, removes every fragment in one transaction and
            // adds nothing.
            default:
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                    transaction.remove(fragment);
                }
                transaction.commit();
        }
    }

    public static boolean invokeIsNotEmpty(MainActivity activity, CharSequence text) {
        // Only the text's emptiness counts, so null and "" both give false.
        return !TextUtils.isEmpty(text);
    }

    /** Sends an order of the product with the given link. */
    public static void submitOrder(MainActivity activity, String link, String productUuid, Dialog dialog) {
        UserPrefs prefs = new UserPrefs(activity);
        activity.apiService.submitOrder(prefs.getUuid(), prefs.getApiToken(), productUuid, link).enqueue(new OrderCallback(activity, dialog));
    }

    /** Sends the edited first and last name. */
    public static void submitNameEdit(MainActivity activity, String name, String lastName, Dialog dialog) {
        UserPrefs prefs = new UserPrefs(activity);
        activity.apiService.updateUserName(prefs.getUuid(), prefs.getApiToken(), name, lastName).enqueue(new SubmitCallback(activity, name, lastName, dialog));
    }

    /** Tells the user the balance is short; the button goes to the top-up tab. */
    public static void onOrderRejected(MainActivity activity, Dialog dialog) {
        Dialog rejected = activity.newDialog(R.layout.dialog_low_balance);
        // DismissDialogsListener is given both the order dialog and this one.
        rejected.findViewById(R.id.btnCharge).setOnClickListener(new DismissDialogsListener(activity, dialog, rejected));
        rejected.show();
    }

    /** Reloads the user's name and the home page (with its balance). */
    public static void loadUserInfo(MainActivity activity, String userToken) {
        // The stored uuid is paired with the token passed in rather than the stored one. The two
        // requests run independently and may answer in either order.
        String uuid = new UserPrefs(activity).getUuid();
        activity.apiService.getProfile(uuid, userToken).enqueue(new SaveResultCallback(activity));
        activity.apiService.getHomePage(uuid, userToken).enqueue(new HomePageReloadCallback(activity));
    }

    public static String getUserToken(MainActivity activity) {
        return new UserPrefs(activity).getApiToken();
    }

    public static void invokeLogout(MainActivity activity) {
        UserPrefs prefs = new UserPrefs(activity);
        // Both keys are removed in one editor batch and written by apply.
        prefs.editor.remove(UserPrefs.apiTokenKey);
        prefs.editor.remove(UserPrefs.uuidKey);
        prefs.editor.apply();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        // finish after startActivity takes this screen off the back stack, so back from the login
        // screen does not return here.
        activity.finish();
    }

    public static void setHomePage(MainActivity activity, HomePage page) {
        activity.homePage = page;
    }

    public static HomePage getHomePage(MainActivity activity) {
        return activity.homePage;
    }

    public static OrderChangeListener getFragmentListener(MainActivity activity) {
        return activity;
    }

    public static void setSetupDone(MainActivity activity, boolean done) {
        activity.setupDone = done;
    }

    public static String getTag(MainActivity activity) {
        return activity.tag;
    }

    public static void setBackPressedOnce(MainActivity activity, boolean pressed) {
        activity.backPressedOnce = pressed;
    }

    public static void setToken(String value) {
        token = value;
    }

    public static String getToken() {
        return token;
    }

    public static void setSku(String value) {
        sku = value;
    }

    public static String getSku() {
        return sku;
    }

    public static void setPayload(MainActivity activity, String value) {
        activity.payload = value;
    }

    public static String getPayload(MainActivity activity) {
        return activity.payload;
    }
}
