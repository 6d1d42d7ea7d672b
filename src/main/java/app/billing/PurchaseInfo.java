/*
 * Holds one purchase. It keeps the item type and the raw purchase JSON, and parses that JSON to
 * fill orderId, productId and token; toString shows the type and the raw data.
 */
package app.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseInfo { public String itemType;
    public String purchaseData;
    public String orderId;
    public String productId;
    public String token;

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PurchaseInfo(type:");
        stringBuilder.append(this.itemType);
        stringBuilder.append("):");
        stringBuilder.append(this.purchaseData);
        return stringBuilder.toString();
    }

    public PurchaseInfo(String itemType, String purchaseData, String signature) throws JSONException {
        this.itemType = itemType;
        this.purchaseData = purchaseData;
        // Malformed purchaseData throws JSONException out of the constructor. Missing keys do not,
        // because the opt getters return defaults instead of throwing.
        JSONObject json = new JSONObject(this.purchaseData);
        this.orderId = json.optString("orderId");
        String packageName = json.optString("packageName");
        this.productId = json.optString("productId");
        long purchaseTime = json.optLong("purchaseTime");
        int purchaseState = json.optInt("purchaseState");
        String developerPayload = json.optString("developerPayload");
        // Token reads the "token" key first and falls back to "purchaseToken" when "token" is
        // absent.
        this.token = json.optString("token", json.optString("purchaseToken"));
    }
}
