/*
 * Gson model of a user's name, family and uuid. It has getters for name and family only; uuid is
 * reached through its public field.
 */
package app.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class UserInfo {

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("family")
    public String family;

    @Expose
    @SerializedName("uuid")
    public String uuid;

    public final String getFamily() {
        return family;
    }

    public final String getName() {
        return name;
    }
}
