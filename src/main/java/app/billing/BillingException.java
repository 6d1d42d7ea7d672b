/*
 * Checked exception that carries a BillingResult, so a catcher can read the response code and the
 * composed message from its result field.
 */
package app.billing;

public class BillingException extends Exception {
    public BillingResult result;

    public BillingException(int responseCode, String message) {
        this(new BillingResult(responseCode, message), null);
    }

    public BillingException(BillingResult billingResult, Exception exception) {
        super(billingResult.message, exception);
        this.result = billingResult;
    }
}
