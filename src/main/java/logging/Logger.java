/*
 * Static helpers that pass a tag and message straight to android.util.Log at debug or warning
 * level, optionally with a throwable.
 */
package logging;

import android.util.Log;

/** Logging through android.util.Log. */
public class Logger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warnWithError(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
