package lock;

import android.content.Context;

/** The app-lock switch, kept in the app-lock preferences. */
public final class LockSettings {
    static final String PREFS = "app_lock";
    private static final String KEY_ENABLED = "lock_enabled";

    private LockSettings() {
    }

    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, false);
    }

    public static void setLockEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public static boolean isAppLockEnabled(Context context) {
        return isEnabled(context);
    }

    public static void setAppLockEnabled(Context context, boolean enabled) {
        setLockEnabled(context, enabled);
    }

    /** The lock opens with a fingerprint (enabled through the biometric payment step), so it needs the hardware. */
    public static boolean isAppLockAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_FINGERPRINT);
    }
}
