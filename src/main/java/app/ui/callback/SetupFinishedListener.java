/*
 * Billing setup listener that marks setup as done on the MainActivity whatever the result. On a
 * failed result it logs the failure twice and shows a long toast.
 */
package app.ui.callback;

import android.util.Log;
import android.widget.Toast;

import app.billing.BillingHelper;
import app.billing.BillingResult;
import com.calsario.smb.View.Activity.MainActivity;

public final class SetupFinishedListener implements BillingHelper.OnSetupFinishedListener {
    public final MainActivity activity;

    @Override
    public final void onSetupFinished(BillingResult billingResult) {
        // The flag is set before the result is checked. It therefore records that setup has ended,
        // not that setup succeeded.
        MainActivity.setSetupDone(this.activity, true);
        Log.d(MainActivity.getTag(this.activity), "Setup finished.");
        if (!billingResult.isSuccess()) {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("failed to access bazaar ");
            stringBuilder2.append(billingResult);
            Log.e("TAG", stringBuilder2.toString());
            // The toast is shown only when billingResult.isSuccess() is false. A successful setup
            // only logs at debug level.
            Toast.makeText(this.activity,
                    "\u0627\u0632 \u0646\u0635\u0628 \u0628\u0648\u062f\u0646 \u0628\u0627\u0632\u0627\u0631 \u0627\u0637\u0645\u06cc\u0646\u0627\u0646 \u062d\u0627\u0635\u0644 \u06a9\u0646\u06cc\u062f",
                    1).show();
            Log.e(MainActivity.getTag(this.activity), "Problem setting up In-app Billing: " + billingResult);
        }
    }

    public SetupFinishedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
