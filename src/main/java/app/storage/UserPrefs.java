/*
 * Wraps the private SharedPreferences file named by prefsName. It reads the API token, user name
 * and uuid, and writes the user name through one Editor created at construction.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class UserPrefs {

    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;
    public static String uuidKey = "UUID";
    public static String apiTokenKey = "Api_token";
    public static String userNameKey = "UserName";
    public static String mobileNumberKey = "MobileNumber";


    public static String prefsName = "tiny_db";

    public UserPrefs(Context context) {
        this.preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        // One Editor is reused for every write. Each setter puts its value and then applies, so
        // reads see the change at once while the disk write happens asynchronously.
        this.editor = this.preferences.edit();
        this.editor.apply();
    }

    public final String getApiToken() {
        // Each getter returns null when its key was never stored.
        return preferences.getString(UserPrefs.apiTokenKey, null);
    }


    public final void setUserName(String str) {
        this.editor.putString(userNameKey, str);
        this.editor.apply();
    }

    public final String getUserName() {
        return preferences.getString(userNameKey, null);
    }


    public final String getUuid() {
        return preferences.getString(uuidKey, null);
    }
}
