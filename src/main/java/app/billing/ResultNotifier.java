/*
 * Runnable that ConsumeTask posts onto its handler. It pairs the task's first purchase with the
 * first collected result and calls onConsumeFinished.
 */
package app.billing;

import app.ui.callback.PurchaseListener;

import java.util.List;

/*
 * Hands the first consume result back to the task's listener.
 */
public class ResultNotifier implements Runnable {
    public final ConsumeTask task;
    public final List results;

    public ResultNotifier(ConsumeTask consumeTask, List resultList) {
        this.task = consumeTask;
        this.results = resultList;
    }

    @Override
    public void run() {
        ConsumeTask consumeTask = this.task;
        BillingHelper.OnConsumeFinishedListener listener = consumeTask.listener;
        // Only index 0 of skus and results is read, so both lists must be non-empty or get(0)
        // throws. The listener must also implement PurchaseListener for the cast below.
        PurchaseInfo purchaseInfo = (PurchaseInfo) consumeTask.skus.get(0);
        BillingResult r = (BillingResult)this.results.get(0);
  
        ((PurchaseListener)listener).onConsumeFinished(purchaseInfo, r);
    }
}
