/*
 * Gson model of a token reply with status, token and url. It has no @Expose marks, so an
 * expose-only Gson instance would skip these fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class TokenResponse {

    @SerializedName("status")
    public boolean status;

    @SerializedName("token")
    public String token;

    @SerializedName("url")
    public String url;

    public final boolean isStatus() {
        return status;
    }

    public final String getToken() {
        return token;
    }


}
