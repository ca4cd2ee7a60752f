/*
 * Stores and removes the app-lock PIN in the same preferences file as LockSettings. reset and
 * clearLock both remove only the PIN and leave the lock switch as it was.
 */
package lock;

import android.content.Context;

/** Holds the app-lock PIN; clearing it removes the saved PIN. */
public final class LockManager {
    private static final String KEY_PIN = "lock_pin";

    private LockManager() {
    }

    public static void savePin(Context context, String pin) {
        context.getSharedPreferences(LockSettings.PREFS, Context.MODE_PRIVATE).edit().putString(KEY_PIN, pin).apply();
    }

    public static void clearLock(Context context) {
        context.getSharedPreferences(LockSettings.PREFS, Context.MODE_PRIVATE).edit().remove(KEY_PIN).apply();
    }

    public static void reset(Context context) {
        clearLock(context);
    }
}
