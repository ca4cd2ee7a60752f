/*
 * Stores integers, such as play positions, under keys the caller chooses in one private
 * preferences file, and turns millisecond durations into clock text.
 */
package app.video;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/** Play positions kept per video, and durations as clock text. */
public final class TimeUtils {
    private static final String PREFS = "video_play_positions";

    private TimeUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void putIntPref(Context context, String key, int value) {
        // apply() updates the in-memory value at once and writes it to disk in the background.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getIntPref(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void removePref(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /** Milliseconds as "m:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(long millis) {
        // Negative input counts as zero. For example, 3725000 ms is 3725 s, so h=1, m=2 and s=5,
        // giving "1:02:05", while 65000 ms gives "01:05".
        long seconds = Math.max(0, millis) / 1000;
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
