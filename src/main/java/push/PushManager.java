package push;

import android.content.Context;

/**
 * Push entry points for screens. State 0 means no token is registered for the current session
 * (after login or logout), so the saved token is dropped and registered again on the next init.
 */
public class PushManager {

    /** Sets the push state and fetches the provider's token, which is then registered. */
    public static void init(Context context, int state) {
        setState(context, state);
        PushServiceManager.getInstance().fetchPushToken();
    }

    public static void setState(Context context, int state) {
        if (state == 0) {
            PushTokenStore.clear(context);
        }
    }

    /** Detaches push from a session that ended; state 0 drops the saved token for the next init. */
    public static void unbind(Context context, int state) {
        setState(context, state);
    }
}
