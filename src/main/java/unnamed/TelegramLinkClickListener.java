/*
 * Handles clicks on the profile fragment by mode. Modes 0 and 4 open two different fixed Telegram
 * web links through an ACTION_VIEW intent. Mode 1 submits the entered first and last name, mode 2
 * saves and mode 3 cancels, each through the fragment's callback. Any other mode throws.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.purchase.ui.ProfileFragment;
import app.util.ErrorReporter;

public final class TelegramLinkClickListener implements View.OnClickListener {
    
    public final int mode;
    
    public final Object target;
    
    public TelegramLinkClickListener(
        final int mode,
        final Object target
    ) {
        this.mode = mode;
        this.target = target;
    }
    
    @Override
    public final void onClick(final View p0) {
        int i = mode;
        if(i != 0) {
            if(i != 1) {
                if(i != 2) {
                    if(i != 3) {
                        if(i != 4) {
                            // Something wrong.
                            throw new NullPointerException();
                        }
                        // Failures here, such as no installed app being able to handle the link,
                        // are caught and reported so the click does not crash the app.
                        try {
                            final Intent telegramIntent = new Intent(Intent.ACTION_VIEW);
                            // ACTION_VIEW with an https URI lets the system hand the link to a
                            // browser or to any app registered for that address.
                            telegramIntent.setData(Uri.parse("https://t.me/example_helpdesk"));
                            ((ProfileFragment)target).startActivity(telegramIntent, null);
                        }
                        catch(final Exception _e) {
                            ErrorReporter.report(_e);
                        }
                    } else {
                        ((ProfileFragment)target).callback.onCancel();
                    }
                }
                else {
                    ((ProfileFragment)target).callback.onSave();
                }
            }
            else {
                ((ProfileFragment)target).callback.onSubmit(((ProfileFragment)target).getName(), ((ProfileFragment)target).getLastName());
            }
        }
        else {
            // Uses the same launch and error-reporting path as mode 4; only the link that is
            // opened differs.
            try {
                final Intent telegramIntent = new Intent(Intent.ACTION_VIEW);
                telegramIntent.setData(Uri.parse("https://t.me/example_news"));
                ((ProfileFragment)target).startActivity(telegramIntent, null);
            }
            catch(final Exception _e) {
                ErrorReporter.report(_e);
            }
        }
    }
    
}
