package stubs.bazaar;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/*
 * Stand-in (stubs/) for the Bazaar billing service, which can't be had here. It answers unpaid:
 * its purchase screen cancels every purchase. Only a test's own call to setPaid(true) makes the
 * screen answer with a paid purchase (order id, product id, token, payload); a paid purchase can
 * be consumed once. Nothing in the app binds it: no service of it is declared.
 */
public class BazaarBillingStandIn extends IInAppBillingService.Stub {
    public static final String ACTION_BIND = "ir.cafebazaar.pardakht.InAppBillingService.BIND";
    public static final String PACKAGE = "com.farsitel.bazaar";
    private static boolean paid;
    private static final Set<String> owned = new HashSet<>();
    private final Context context;

    public BazaarBillingStandIn(Context context) {
        this.context = context;
    }

    /** For tests only: whether the purchase screen answers paid. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Intent screen = new Intent(context, PurchaseScreen.class)
                .putExtra("sku", sku)
                .putExtra("payload", developerPayload)
                .putExtra("packageName", packageName);
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        synchronized (owned) {
            return owned.remove(purchaseToken) ? 0 : 8;
        }
    }

    /** The purchase screen: answers at once, cancelled unless a test set the stand-in paid. */
    public static class PurchaseScreen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent request = getIntent();
            if (!paid) {
                setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
            } else {
                String token = UUID.randomUUID().toString();
                JSONObject purchase = new JSONObject();
                try {
                    purchase.put("orderId", "order-" + token.substring(0, 8))
                            .put("packageName", request.getStringExtra("packageName"))
                            .put("productId", request.getStringExtra("sku"))
                            .put("purchaseTime", System.currentTimeMillis())
                            .put("purchaseState", 0)
                            .put("developerPayload", request.getStringExtra("payload"))
                            .put("purchaseToken", token);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                synchronized (owned) {
                    owned.add(token);
                }
                setResult(RESULT_OK, new Intent()
                        .putExtra("RESPONSE_CODE", 0)
                        .putExtra("INAPP_PURCHASE_DATA", purchase.toString())
                        .putExtra("INAPP_DATA_SIGNATURE", ""));
            }
            finish();
        }
    }
}
