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

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(Throwable e, String message) {
        Log.e(TAG, message, e);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
