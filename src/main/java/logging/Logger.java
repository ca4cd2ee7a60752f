/*
 * Sends app logging to android.util.Log under one shared tag, with several names for each level. A
 * call with one string goes to the plain overload and is logged as given; calls with arguments are
 * passed through String.format first.
 */
package logging;

import android.util.Log;

/** Static logging facade over android.util.Log. */
public final class Logger {
    private static final String TAG = "Solnevel";

    private Logger() {
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    /**
     * This and exception log alike, and Log.e adds the stack trace after the message.
     */
    public static void error(Throwable e, String message) {
        Log.e(TAG, message, e);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String format, Object... args) {
        Log.w(TAG, String.format(format, args));
    }

    public static void exception(Throwable e, String message) {
        Log.e(TAG, message, e);
    }
}
