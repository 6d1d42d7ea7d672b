/*
 * Gson model of a category: title, uuid, icon and description, plus a nested list of Product
 * objects that Gson fills from the "products" array.
 */
package app.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ProductCategory {

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("uuid")
    public String uuid;

    @Expose
    @SerializedName("icon")
    public String icon;

    @Expose
    @SerializedName("description")
    public String description;

    /**
     * Null when the JSON lacks a "products" key, so check it before iterating getProducts().
     */
    @Expose
    @SerializedName("products")
    public List<Product> products;


    public final String getTitle() {
        return title;
    }

    public final String getDescription() {
        return description;
    }

    public final String getIcon() {
        return icon;
    }
    public final List<Product> getProducts() {
        return products;
    }
}
