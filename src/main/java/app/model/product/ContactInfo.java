/*
 * Gson model of contact and social-link strings. Each field is @Expose'd and named after its JSON
 * key, and most are read through getters.
 */
package app.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ContactInfo {

    @Expose
    @SerializedName("guide")
    public String guide;
    @Expose
    @SerializedName("telegram")
    public String telegram;
    @Expose
    @SerializedName("instagram")
    public String instagram;
    @Expose
    @SerializedName("contact")
    public String contact;
    @Expose
    @SerializedName("phone")
    public String phone;
    @Expose
    @SerializedName("specialty")
    public String specialty;
    /**
     * Kept as a String, so any flag meaning must be parsed by the caller.
     */
    @Expose
    @SerializedName("bazar_active")
    public String bazar_active;

    /**
     * The contact and bazar_active fields have no getters and are read through their public
     * fields.
     */
    public final String getTelegram() {
        return telegram;
    }

    public final String getInstagram() {
        return instagram;
    }

    public final String getSpecialty() {
        return specialty;
    }

    public final String getGuide() {
        return guide;
    }

    public final String getPhone() {
        return phone;
    }

}
