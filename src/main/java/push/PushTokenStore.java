/*
 * saveToken writes the token under one key of a private preferences file through the application
 * context, and clear removes that key. Both use apply, so the write reaches disk asynchronously.
 */
package push;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppContext;

/** Keeps the push token that the server last accepted. */
public class PushTokenStore {
    private static final String PREFS = "push_token_store";
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveToken(String token) {
        prefs(AppContext.getContext()).edit().putString(KEY_TOKEN, token).apply();
    }

    public static void clear(Context context) {
        prefs(context).edit().remove(KEY_TOKEN).apply();
    }
}
