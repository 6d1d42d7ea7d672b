/*
 * Consume listener for the billing helper. It shows a short toast on the MainActivity only when
 * the consume result is not a success, and a successful consume shows nothing here.
 */
package app.ui.callback;

import android.widget.Toast;

import app.billing.BillingHelper;
import app.billing.BillingResult;
import app.billing.PurchaseInfo;
import com.calsario.smb.View.Activity.MainActivity;

public final class PurchaseListener implements BillingHelper.OnConsumeFinishedListener {
    public final MainActivity activity;

    public PurchaseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onConsumeFinished(PurchaseInfo purchaseInfo, BillingResult billingResult) {
        if (!billingResult.isSuccess()) {
            Toast.makeText(this.activity,
                    " ...  \u062e\u0631\u06cc\u062f \u0634\u0645\u0627 \u0645\u062d\u0641\u0648\u0638\u0647 :) \u062e\u0637\u0627 \u062f\u0631 \u062e\u0631\u06cc\u062f",
                    0).show();
        }
    }
}
