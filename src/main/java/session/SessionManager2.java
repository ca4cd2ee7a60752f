package session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solnevel.android.restfulapi.common.model.Token;

/**
 * The signed-in session: the access and refresh tokens that login gives, kept in shared
 * preferences so the user stays signed in after a restart. Requests carry the access token.
 */
public final class SessionManager2 {
    private static final String PREFS = "session";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";

    private static SessionManager2 instance;

    private SharedPreferences prefs;
    private String token;
    private String refreshToken;

    private SessionManager2() {
    }

    public static synchronized SessionManager2 getInstance() {
        if (instance == null) {
            instance = new SessionManager2();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        token = prefs.getString(KEY_TOKEN, null);
        refreshToken = prefs.getString(KEY_REFRESH_TOKEN, null);
    }

    public synchronized boolean isLoggedIn() {
        return !TextUtils.isEmpty(token);
    }

    public synchronized String getToken() {
        return token;
    }

    public String getAccessToken() {
        return getToken();
    }

    public synchronized String getRefreshToken() {
        return refreshToken;
    }

    public void setToken(Token token) {
        save(token);
    }

    /** Keeps the tokens of a login; a null token ends the session. */
    public synchronized void save(Token newToken) {
        token = newToken == null ? null : newToken.getToken();
        refreshToken = newToken == null ? null : newToken.getRefreshToken();
        if (prefs != null) {
            prefs.edit().putString(KEY_TOKEN, token).putString(KEY_REFRESH_TOKEN, refreshToken).apply();
        }
    }

    public void clear() {
        save(null);
    }

    public void clearSession() {
        clear();
    }
}
