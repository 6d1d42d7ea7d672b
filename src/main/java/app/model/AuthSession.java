/*
 * Gson model of an authentication reply: a status flag, an API token and a uuid, each mapped from
 * its JSON key. Each is marked @Expose, so Gson's expose-only mode still includes it.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AuthSession {

    @Expose
    @SerializedName("status")
    public boolean status;

    @Expose
    @SerializedName("api_token")
    public String apiToken;

    @Expose
    @SerializedName("uuid")
    public String uuid;


    public final String getApiToken() {
        return apiToken;
    }

    public final boolean isStatus() {
        return status;
    }

    public final String getUuid() {
        return uuid;
    }
}
