package log;

import android.util.Log;

/** Static logging facade over android.util.Log. */
public final class Logger {
    private static final String TAG = "Solnevel";

    private Logger() {
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    /** Formats the message with String.format before logging it as an error. */
    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
