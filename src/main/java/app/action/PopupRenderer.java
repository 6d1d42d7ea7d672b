/*
 * Reads the action's kind from its JSON once, in the constructor. execute then starts the matching
 * screen: a view intent for a link, or the popup dialog activity for a dialog. A dismiss starts
 * nothing.
 */
package app.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pushpole.sdk.activities.PopupDialogActivity;

import org.json.JSONObject;

import java.util.Locale;

/**
 * A push action, read from its JSON: {"type": "URL", "url": ...}, {"type": "DIALOG", "data": {...}}
 * or {"type": "DISMISS"}.
 */
public class PopupRenderer {
    public final ActionType type;
    public final JSONObject json;

    public PopupRenderer(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
        // Case is ignored, so "url" gives URL. A missing type gives DISMISS, and an unknown one
        // makes valueOf throw IllegalArgumentException.
        this.type = ActionType.valueOf(this.json.optString("type", "DISMISS").toUpperCase(Locale.ROOT));
    }

    public ActionType getType() {
        return type;
    }

    public void execute(Context context) {
        Intent intent;
        if (type == ActionType.URL) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(json.optString("url")));
        } else if (type == ActionType.DIALOG) {
            // With no "data" object the extra is the text "null".
            intent = new Intent(context, PopupDialogActivity.class).putExtra("payload", String.valueOf(json.optJSONObject("data")));
        } else {
            return;
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
