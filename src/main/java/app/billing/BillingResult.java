/*
 * Pairs a billing response code with a readable message. The constructor builds that message from
 * BillingHelper's description of the code. A code of 0 counts as success.
 */
package app.billing;

public class BillingResult {
    public String message;
    public int responseCode;

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("IabResult: ");
        stringBuilder.append(this.message);
        return stringBuilder.toString();
    }

    public BillingResult(int responseCode, String message) {
        this.responseCode = responseCode;
        // A null or whitespace-only message falls back to the code's description alone. Otherwise
        // the description is appended in parentheses, as in "Done (response: <description>)".
        boolean blank = message == null || message.trim().length() == 0;
        if (blank) {
            this.message = BillingHelper.getResponseDescription(this.responseCode);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(message);
            stringBuilder.append(" (response: ");
            stringBuilder.append(BillingHelper.getResponseDescription(responseCode));
            stringBuilder.append(")");
            this.message = stringBuilder.toString();
        }
    }

    public boolean isSuccess() {
        return this.responseCode == 0;
    }
}
