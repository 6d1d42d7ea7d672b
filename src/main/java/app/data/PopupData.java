package app.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push message's payload, backed by its JSON object.
 */
public class PopupData {
    public final JSONObject json;

    public PopupData(JSONObject json) {
        this.json = json;
    }

    /** The payload of a JSON text; an empty one when the text is not a JSON object. */
    public static PopupData parse(String text) {
        try {
            return new PopupData(new JSONObject(text));
        } catch (JSONException | NullPointerException e) {
            return new PopupData(new JSONObject());
        }
    }

    /** The text under key, or fallback when the key holds no text. */
    public String getString(String key, String fallback) {
        Object value = json.opt(key);
        return value instanceof String ? (String) value : fallback;
    }

    /** The object under key as a payload, or null when the key holds no object. */
    public PopupData getPopupData(String key) {
        JSONObject value = json.optJSONObject(key);
        return value == null ? null : new PopupData(value);
    }
}
