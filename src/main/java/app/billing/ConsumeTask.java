/*
 * Runnable that consumes each PurchaseInfo through BillingHelper and collects one BillingResult
 * per item, in input order. It then ends the helper's async operation. Only if the helper is not
 * disposed and a listener exists does it post a ResultNotifier to the handler.
 */
package app.billing;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/*
 * Consumes each purchase in turn and posts the results to the listener.
 */
public class ConsumeTask  implements Runnable {
    public final BillingHelper.OnConsumeFinishedListener listener;
    public final Handler handler;
    public final BillingHelper helper;
    public final List skus;

    @Override
    public void run() {
        List list = new ArrayList();
        // A failed consume does not stop the loop. Its exception's result takes that item's slot,
        // so the results stay index-aligned with skus.
        for (PurchaseInfo purchaseInfo : (List<PurchaseInfo>) skus) {
            try {
                this.helper.consume(purchaseInfo);
                BillingResult r = new BillingResult(0, "Successful consume of sku " + purchaseInfo.productId);
                list.add(r);
            } catch (BillingException billingException) {
                list.add(billingException.result);
            }
        }
        this.helper.endAsyncOperation();
        if (!this.helper.disposed && this.listener != null) {
            this.handler.post(new ResultNotifier(this, list));
        }
        if (this.helper.disposed) {
        }
    }
    public ConsumeTask(BillingHelper helper, List skus, BillingHelper.OnConsumeFinishedListener listener, Handler handler) {
        this.helper = helper;
        this.skus = skus;
        this.listener = listener;
        this.handler = handler;
    }
}
