/*
 * Gson wrapper whose "data" object is deserialized into a UserInfo.
 */
package app.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class UserResponse {

    @Expose
    @SerializedName("data")
    public UserInfo data;

    public final UserInfo getData() {
        return data;
    }
}
