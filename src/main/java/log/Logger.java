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

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
