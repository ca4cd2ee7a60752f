package navigation;

import android.app.Activity;
import android.content.Intent;

/**
 * Navigation state and helpers shared by the login screens. The channel and unique id name the
 * screen that asked for the login; they travel with the LoginEvent posted once it completes.
 */
public final class ActivityNavigator {
    private static int channel;
    private static int uniqueId;

    private ActivityNavigator() {
    }

    public static int getChannel() {
        return channel;
    }

    public static void setChannel(int value) {
        channel = value;
    }

    public static int getUniqueId() {
        return uniqueId;
    }

    public static void setUniqueId(int value) {
        uniqueId = value;
    }

    /** Finishes every activity above the given one in its task; the given one stays on top. */
    public static void finishAll(Activity activity) {
        activity.startActivity(new Intent(activity, activity.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
