/*
 * Typed reads and writes on the app's shared preference file, the same file LocaleHelper uses.
 * Calling init caches the handle; without it, each call opens the file through the context it is
 * given.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.List;

public class PrefsHelper {
    private static SharedPreferences prefs;

    public static boolean getBoolean2(Context context, final String key, final boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    private static SharedPreferences getPrefs(Context context) {
        // Looks the file up again on every call while prefs is null, without caching the result.
        return prefs != null
               ? prefs
               : context.getSharedPreferences("com.solnevel.living.base.utils.PREF_FILE_NAME", Context.MODE_PRIVATE);
    }

    public static String getString2(Context context, final String key, final String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void init(final Context context) {
        prefs = context.getSharedPreferences("com.solnevel.living.base.utils.PREF_FILE_NAME", Context.MODE_PRIVATE);
    }

    public static void put(Context context, final String key, @NonNull final Object data) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // Stores by runtime type. For example, an Integer 5 goes through putInt and a List is
        // saved as its Gson JSON string. A Double 1.5 matches no branch and is saved as the string
        // "1.5", so it must be read back as a string.
        if (data instanceof String) {
            editor.putString(key, (String) data);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else if (data instanceof List) {
            editor.putString(key, new Gson().toJson(data));
        } else {
            editor.putString(key, data.toString());
        }
        // apply writes asynchronously, while the in-memory value is visible to readers at once.
        editor.apply();
    }

    public static void remove2(Context context, final String key) {
        getPrefs(context).edit().remove(key).apply();
    }
}
