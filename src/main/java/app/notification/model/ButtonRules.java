/*
 * Turns a popup's "buttons" JSON array into text-and-action pairs. Each action is a PopupRenderer
 * built from the button's "action" object, and ButtonParser.INSTANCE is the shared parser.
 */
package app.notification.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.action.PopupRenderer;
import app.data.PopupData;

/**
 * The buttons of a popup: each has a text and an action.
 */
public final class ButtonRules {

    public static final class ButtonRule {
        public final String text;
        public final PopupRenderer action;

        public ButtonRule(String text, PopupRenderer action) {
            this.text = text;
            this.action = action;
        }
    }

    public static final class ButtonParser {
        public static final ButtonParser INSTANCE = new ButtonParser();

        /** The rules of data's "buttons" array, each {"text": ..., "action": {...}}, in order. */
        public List<ButtonRule> parse(PopupData payload, PopupData data) {
            List<ButtonRule> rules = new ArrayList<>();
            JSONArray buttons = data.json.optJSONArray("buttons");
            // A missing array gives an empty list, and entries that are not objects are skipped,
            // so the list may be shorter than the array.
            for (int i = 0; buttons != null && i < buttons.length(); i++) {
                JSONObject button = buttons.optJSONObject(i);
                if (button != null) {
                    // A missing text becomes an empty string. A missing action reaches
                    // PopupRenderer as null and so becomes DISMISS.
                    rules.add(new ButtonRule(button.optString("text"), new PopupRenderer(button.optJSONObject("action"))));
                }
            }
            return rules;
        }
    }
}
