/*
 * Drives the push SDK's popup and access-request activities under Robolectric by starting them
 * with intent extras built here, then reading back their dialogs, buttons, started intents and
 * result fields. The helpers popup and request each build and set up one activity from a payload.
 * Each test then clicks a dialog button and checks where control went: an ACTION_VIEW intent,
 * finishing, or a stored result. The main looper is idled after setup and after clicks, so work
 * the activity posted has run before anything is asserted.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pushpole.sdk.R;
import com.pushpole.sdk.activities.PopupDialogActivity;
import com.pushpole.sdk.activities.RequestAccessDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The push SDK stand-in's activities started with payloads made here. */
@RunWith(RobolectricTestRunner.class)
public class PushDialogsTest {

    /**
     * Puts the JSON under the given extra key, so a test can choose a dialog payload ("payload")
     * or a direct action ("action"). setup() runs create, start and resume. The idle afterwards
     * flushes whatever the activity posted to the main looper, so its dialog is up or its intent
     * started before the caller asserts.
     */
    static PopupDialogActivity popup(String extra, String json) {
        Intent intent = new Intent().putExtra(extra, json);
        PopupDialogActivity activity = Robolectric.buildActivity(PopupDialogActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Title and button labels are fixed and only the content varies, which lets
     * requestWithoutContentShowsNothing pass an empty content. Callers read the dialog right after
     * setup, with no looper idle.
     */
    static RequestAccessDialogActivity request(String content) {
        Intent intent = new Intent().putExtra("content", content).putExtra("title", "دسترسی")
                .putExtra("ok", "بله").putExtra("cancel", "نه");
        return Robolectric.buildActivity(RequestAccessDialogActivity.class, intent).setup().get();
    }

    @Test
    public void popupButtonsTakeNegativeThenPositiveAndRunTheirAction() {
        // Three buttons are given in the order DIALOG, DISMISS, URL. The asserts below expect the
        // second label on the negative button, the third on the positive button, and an empty
        // neutral button.
        PopupDialogActivity activity = popup("payload", "{\"\": {\"buttons\": ["
                + "{\"text\": \"پاپ\", \"action\": {\"type\": \"DIALOG\", \"data\": {}}},"
                + "{\"text\": \"بعدا\", \"action\": {\"type\": \"DISMISS\"}},"
                + "{\"text\": \"مشاهده\", \"action\": {\"type\": \"URL\", \"url\": \"https://example.com/offer\"}}]}}");
        AlertDialog dialog = PopupDialogActivity.c(activity);
        assertTrue(dialog.isShowing());
        assertEquals("بعدا", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("مشاهده", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Checked by text length rather than null: the neutral button must exist for getText to
        // succeed, but it carries no label.
        assertEquals(0, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().length());
        assertNull(PopupDialogActivity.g(activity));

        // Clicking the URL button must start a VIEW intent for that button's url and finish the
        // activity. The idle lets posted click work run before the started intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/offer", opened.getDataString());
        assertTrue(activity.isFinishing());
        assertFalse(PopupDialogActivity.a);
    }

    @Test
    public void popupWithoutButtonsGetsCloseAndItsInputs() {
        // The payload value here is a plain string rather than an object with a buttons array. The
        // negative button then falls back to the SDK's close string and the positive button stays
        // empty.
        PopupDialogActivity activity = popup("payload", "{\"\": \"نام\"}");
        AlertDialog dialog = PopupDialogActivity.c(activity);
        assertEquals(activity.getString(R.string.pushpole_close_dialog), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertNotNull(PopupDialogActivity.g(activity));
        assertNotNull(PopupDialogActivity.h(activity));
        assertEquals("نام", PopupDialogActivity.d(activity));

        // Close only finishes: a null next-started intent shows that nothing was launched.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void payloadActionRunsThroughTheDelegate() {
        // With the "action" extra and no dialog payload, the URL action runs during setup without
        // any click, so its intent is already queued when popup returns.
        PopupDialogActivity activity = popup("action", "{\"type\": \"URL\", \"url\": \"https://example.com/news\"}");
        assertEquals("https://example.com/news", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(PopupDialogActivity.c(activity));
    }

    @Test
    public void requestDialogShowsItsContentAndGivesEachAnswer() {
        // Parallel arrays: OK maps to 1, cancel to 0 and the close icon to -1 in the activity's
        // result field. Each pass builds a fresh activity, because every click finishes the
        // activity it was made on.
        int[] buttons = {R.id.pushpoleDialogOkBtn, R.id.pushpoleDialogCancelBtn, R.id.pushpoleCloseIV};
        int[] results = {1, 0, -1};
        for (int i = 0; i < buttons.length; i++) {
            // The content carries HTML tags that the content TextView is expected to render away,
            // leaving only the words, which are compared after trim.
            RequestAccessDialogActivity activity = request("<b>اجازه</b> ارسال اعلان");
            AlertDialog dialog = RequestAccessDialogActivity.f(activity);
            assertTrue(dialog.isShowing() && activity.shown);
            assertEquals("اجازه ارسال اعلان", ((TextView) dialog.findViewById(R.id.pushpoleDialogContentTv)).getText().toString().trim());
            assertEquals("دسترسی", ((TextView) dialog.findViewById(R.id.pushpoleDialogTitleTv)).getText().toString());
            assertEquals("بله", ((TextView) dialog.findViewById(R.id.pushpoleDialogOkBtn)).getText().toString());
            assertEquals("نه", ((TextView) dialog.findViewById(R.id.pushpoleDialogCancelBtn)).getText().toString());
            dialog.findViewById(buttons[i]).performClick();
            // Boxing results[i] selects the Object overload of assertEquals. An int beside the
            // Integer field would match both the long and the Object overloads and not compile. It
            // also lets a null result fail as a mismatch instead of throwing on unboxing.
            assertEquals(Integer.valueOf(results[i]), activity.result);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void requestWithoutContentShowsNothing() {
        // Empty content: after setup no dialog is shown and the shown flag stays false.
        RequestAccessDialogActivity activity = request("");
        assertNull(RequestAccessDialogActivity.f(activity));
        assertFalse(activity.shown);
    }
}
