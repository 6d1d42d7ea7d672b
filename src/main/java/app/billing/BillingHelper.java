/*
 * Wraps Bazaar's API-3 billing service. startSetup binds the service and reports support through
 * its listener. Once it is bound, launchPurchaseFlow starts a purchase and remembers its request
 * code and listener; handleActivityResult later matches and clears them when the activity forwards
 * its result. consume and consumeAsync then use the purchase's token, and errors are BillingResult
 * codes that index getResponseDescription's table.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Bazaar in-app billing (API 3): binds the Bazaar billing service, starts purchases, reads their
 * results and consumes them.
 */
public class BillingHelper {
    /**
     * Together with setPackage this names one package's billing service, so the intent resolves
     * only to it.
     */
    public static final String BIND_ACTION = "ir.cafebazaar.pardakht.InAppBillingService.BIND";
    public static final String BAZAAR_PACKAGE = "com.farsitel.bazaar";
    public static final String ITEM_TYPE_INAPP = "inapp";

    public interface OnSetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, PurchaseInfo purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(PurchaseInfo purchase, BillingResult result);
    }

    /**
     * The application context, so the helper keeps no reference to the activity that created it.
     */
    public final Context context;
    public IInAppBillingService service;
    public ServiceConnection connection;
    /**
     * Set by dispose; a connection that completes afterwards no longer calls the setup listener.
     */
    public boolean disposed;
    /**
     * Set by consumeAsync and cleared only through endAsyncOperation. While it is set,
     * launchPurchaseFlow refuses with code 6.
     */
    public boolean asyncInProgress;
    public int requestCode;
    public OnPurchaseFinishedListener purchaseListener;

    public BillingHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startSetup(final OnSetupFinishedListener listener) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
                int response;
                try {
                    // 3 is the billing API version. A null binder counts as code 3, Billing
                    // Unavailable in getResponseDescription's table.
                    response = service == null ? 3 : service.isBillingSupported(3, context.getPackageName(), ITEM_TYPE_INAPP);
                } catch (RemoteException e) {
                    response = 6;
                }
                if (!disposed) {
                    listener.onSetupFinished(new BillingResult(response, response == 0 ? "Setup successful." : "Error checking for billing v3 support."));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        Intent intent = new Intent(BIND_ACTION).setPackage(BAZAAR_PACKAGE);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        // bindService is only tried when the query finds a service. Either failure reports code 3
        // at once, before this method returns, instead of through onServiceConnected.
        if (services == null || services.isEmpty() || !context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            listener.onSetupFinished(new BillingResult(3, "Billing service unavailable on device."));
        }
    }

    public void dispose() {
        disposed = true;
        if (service != null) {
            context.unbindService(connection);
        }
        service = null;
        purchaseListener = null;
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnPurchaseFinishedListener listener, String payload) {
        if (service == null || asyncInProgress) {
            // Failures go to the listener with a null purchase rather than being thrown.
            listener.onPurchaseFinished(new BillingResult(6, service == null ? "Billing is not set up." : "Another operation is in progress."), null);
            return;
        }
        try {
            Bundle buy = service.getBuyIntent(3, context.getPackageName(), sku, ITEM_TYPE_INAPP, payload);
            // Bundle.getInt returns 0 for a missing key, so a bundle without RESPONSE_CODE counts
            // as success.
            int response = buy.getInt("RESPONSE_CODE");
            if (response != 0) {
                listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
            // Stored before the flow starts, since handleActivityResult matches on both.
            this.requestCode = requestCode;
            this.purchaseListener = listener;
            activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (RemoteException | IntentSender.SendIntentException e) {
            // Cleared so a later result for this request code is not delivered to the listener.
            purchaseListener = null;
            listener.onPurchaseFinished(new BillingResult(6, "Failed to start the purchase."), null);
        }
    }

    /** Reads a purchase's result; false when the result is not the purchase's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        OnPurchaseFinishedListener listener = purchaseListener;
        // Cleared before any callback, so each purchase result is delivered at most once.
        purchaseListener = null;
        int response = data == null ? 6 : data.getIntExtra("RESPONSE_CODE", 0);
        if (resultCode != Activity.RESULT_OK || response != 0) {
            // RESULT_CANCELED becomes code 1 (User Canceled) whatever the extra says. Otherwise
            // the extra's code is passed on; for example, RESULT_OK with code 7 reports 7 with no
            // purchase.
            listener.onPurchaseFinished(new BillingResult(resultCode == Activity.RESULT_CANCELED ? 1 : response, "Purchase not completed."), null);
            return true;
        }
        try {
            PurchaseInfo purchase = new PurchaseInfo(ITEM_TYPE_INAPP, data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
            listener.onPurchaseFinished(new BillingResult(0, "Success"), purchase);
        } catch (JSONException | NullPointerException e) {
            listener.onPurchaseFinished(new BillingResult(6, "Failed to parse purchase data."), null);
        }
        return true;
    }

    public void consume(PurchaseInfo purchase) throws BillingException {
        if (service == null) {
            throw new BillingException(6, "Billing is not set up.");
        }
        // Checked before the service call; a missing or empty token throws code 5, Developer
        // Error.
        if (purchase.token == null || purchase.token.isEmpty()) {
            throw new BillingException(5, "Purchase is missing its token: " + purchase.productId);
        }
        try {
            int response = service.consumePurchase(3, context.getPackageName(), purchase.token);
            if (response != 0) {
                throw new BillingException(response, "Error consuming sku " + purchase.productId);
            }
        } catch (RemoteException e) {
            // The RemoteException is kept as the cause.
            throw new BillingException(new BillingResult(6, "Remote exception while consuming."), e);
        }
    }

    public void consumeAsync(PurchaseInfo purchase, OnConsumeFinishedListener listener) {
        List<PurchaseInfo> purchases = new ArrayList<>();
        purchases.add(purchase);
        // Set before the thread starts, so launchPurchaseFlow already refuses while the consume
        // runs. ConsumeTask gets the one-item list and a main-looper handler.
        asyncInProgress = true;
        new Thread(new ConsumeTask(this, purchases, listener, new Handler(Looper.getMainLooper()))).start();
    }

    public void endAsyncOperation() {
        asyncInProgress = false;
    }

    public static String getResponseDescription(int code) {
        String[] descriptions = {"OK", "User Canceled", "Unknown", "Billing Unavailable", "Item unavailable",
                "Developer Error", "Error", "Item Already Owned", "Item not owned"};
        // Codes 0 to 8 index the table. For example, 4 gives "Item unavailable", and 9 gives
        // "Unknown response: 9".
        return code >= 0 && code < descriptions.length ? descriptions[code] : "Unknown response: " + code;
    }
}
