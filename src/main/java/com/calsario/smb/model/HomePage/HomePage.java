/*
 * Holds the home page fields that Gson fills from the API response. To pass through a Bundle it is
 * written to a Parcel as one JSON string and rebuilt from that string by CREATOR, so both
 * directions use the same Gson field mapping.
 */
package com.calsario.smb.model.HomePage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.model.product.ContactInfo;
import app.model.product.Product;
import app.model.product.ProductCategory;

/**
 * The home page the API serves: menu categories, favourites, settings entries, the user's balance
 * and the top-up amounts. It travels in fragment arguments as its JSON text.
 */
public final class HomePage implements Parcelable {

    @Expose
    @SerializedName("menu")
    public List<ProductCategory> menuItems;

    @Expose
    @SerializedName("favorites")
    public List<Product> favorites;

    @Expose
    @SerializedName("settings")
    public List<ContactInfo> settings;

    @Expose
    @SerializedName("balance")
    public String balance;

    @Expose
    @SerializedName("prices")
    public List<Product> prices;

    /**
     * Gson leaves out static fields, so CREATOR never appears in the JSON text.
     */
    public static final Creator<HomePage> CREATOR = new Creator<HomePage>() {
        @Override
        public HomePage createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), HomePage.class);
        }

        @Override
        public HomePage[] newArray(int size) {
            return new HomePage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }
}
