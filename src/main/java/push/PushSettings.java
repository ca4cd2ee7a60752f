package push;

import android.content.Context;

import java.util.List;

import app.core.AppContext;
import storage.PointPrefs;

/**
 * The user's push switches, one per notification type (1 to 9). persist writes the value through
 * to storage, as PointPrefs does; a type never set counts as on.
 */
public final class PushSettings {
    private static final int[] TYPES = {1, 2, 3, 4, 5, 6, 7, 8, 9};

    private PushSettings() {
    }

    private static String key(int type) {
        return "push_settings_notify_enabled_" + type;
    }

    private static PointPrefs prefs() {
        Context context = AppContext.getContext();
        return PointPrefs.get(context);
    }

    public static boolean isNotifyEnabled(int type) {
        Boolean enabled = prefs().get(key(type), Boolean.class);
        return enabled == null || enabled;
    }

    /** Stores the switch of one type, then runs onSaved when given. */
    public static void setNotifyEnabled(int type, boolean enabled, boolean persist, Runnable onSaved) {
        prefs().put(key(type), enabled, persist);
        if (onSaved != null) {
            onSaved.run();
        }
    }

    /** The server's subscribed topics: listed types are on, all others off. */
    public static void saveTopics(List<Integer> types, boolean persist) {
        for (int type : TYPES) {
            prefs().put(key(type), types.contains(type), persist);
        }
    }
}
