package app.util;

import android.util.Log;

/**
 * Reports a caught error to the log.
 */
public final class ErrorReporter {
    public static void report(Throwable throwable) {
        Log.e("ErrorReporter", String.valueOf(throwable), throwable);
    }
}
