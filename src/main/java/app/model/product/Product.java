/*
 * Gson model of one purchasable item: identity, display text, icon, price, link, an RSA string and
 * a status. Each field is @Expose'd under its JSON key.
 */
package app.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Product {

    @Expose
    @SerializedName("uuid")
    public String uuid;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("icon")
    public String icon;

    @Expose
    @SerializedName("description")
    public String description;

    /**
     * Price stays a String exactly as sent, so any arithmetic needs parsing first.
     */
    @Expose
    @SerializedName("price")
    public String price;

    @Expose
    @SerializedName("link")
    public String link;

    /**
     * Mapped from the uppercase JSON key "RSA".
     */
    @Expose
    @SerializedName("RSA")
    public String rsa;

    /**
     * A boxed Integer that is null when the key is missing, so unboxing getStatus() can throw
     * NullPointerException.
     */
    @Expose
    @SerializedName("status")
    public Integer status;

    public final String getTitle() {
        return title;
    }

    public final String getDescription() {
        return description;
    }

    public final String getLink() {
        return link;
    }

    public final String getRsa() {
        return rsa;
    }

    public final String getPrice() {
        return price;
    }

    public final String getUuid() {
        return uuid;
    }

    public final Integer getStatus() {
        return status;
    }
}
