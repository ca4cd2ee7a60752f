package analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * The app's event log: the screens call logEvent with an event name and optional parameters. No
 * outside analytics service is wired in; events go to the system log once init has run.
 */
public final class Analytics {
    private static final String TAG = "Analytics";
    private static Context appContext;

    private Analytics() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void logEvent(String name) {
        logEvent(name, null);
    }

    public static void logEvent(String name, Bundle params) {
        if (appContext == null) {
            return;
        }
        Log.i(TAG, params == null ? name : name + " " + params);
    }
}
