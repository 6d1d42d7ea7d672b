/*
 * Gson model holding two Product lists, read from the "order" and "wallet" JSON arrays. It reuses
 * Product rather than a separate order type.
 */
package app.model.wallet;

import app.model.product.Product;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class WalletOrders {

    @Expose
    @SerializedName("order")
    public List<Product> order;

    @Expose
    @SerializedName("wallet")
    public List<Product> wallet;


    public final List<Product> getOrder() {
        return order;
    }

    public final List<Product> getWallet() {
        return wallet;
    }
}
