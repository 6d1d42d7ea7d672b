package app.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit client of the shop's API. The base URL is the setting "smb.api.url" (a system
 * property), by default the API on this machine.
 */
public final class ApiClientHolder {
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";
    public static Retrofit retrofit;

    /** Builds the client for the current base URL, unless one is built for it already. */
    public static void initialize() {
        String baseUrl = getBaseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            Handler mainThread = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainThread::post)
                    .build();
        }
    }

    public static Retrofit getRetrofit() {
        return retrofit;
    }

    public static String getBaseUrl() {
        return System.getProperty("smb.api.url", DEFAULT_BASE_URL);
    }
}
