package storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.util.JsonUtils;

/**
 * Key-value store of small app values. Each value is kept in memory; put with persist true also
 * writes it, as JSON, to shared preferences, so it is read back after a restart.
 */
public final class PointPrefs {
    private static PointPrefs instance;

    private final SharedPreferences prefs;
    private final Map<String, Object> memory = new HashMap<>();

    private PointPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("point_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized PointPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new PointPrefs(context);
        }
        return instance;
    }

    public static PointPrefs from(Context context) {
        return getInstance(context);
    }

    public static PointPrefs get(Context context) {
        return getInstance(context);
    }

    /** The value under key as type, or null when there is none or it is not of that type. */
    public synchronized <T> T get(String key, Class<T> type) {
        Object value = memory.get(key);
        if (value == null && prefs.contains(key)) {
            value = JsonUtils.fromJsonClass(prefs.getString(key, null), type);
            memory.put(key, value);
        }
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public synchronized void put(String key, Object value, boolean persist) {
        memory.put(key, value);
        if (persist) {
            prefs.edit().putString(key, JsonUtils.toJson(value)).apply();
        }
    }

    public void put(String key, Object value) {
        put(key, value, true);
    }

    /** Kept in memory only, for this run of the app. */
    public void putValue(String key, Object value) {
        put(key, value, false);
    }

    public synchronized void remove(String key) {
        memory.remove(key);
        prefs.edit().remove(key).apply();
    }
}
