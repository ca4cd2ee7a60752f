/*
 * Holds the signed-in user as a process-wide singleton, caching it in memory and mirroring it as
 * JSON in private shared preferences. init loads the stored JSON back into memory and must run
 * before any write is persisted. saveUser and its aliases replace the user, while
 * updateMembershipInfo edits it in place and then saves. Every read or write of the user goes
 * through a synchronized method.
 */
package account;

import android.content.Context;
import android.content.SharedPreferences;

import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipInfo;

import app.util.JsonUtils;

/**
 * The signed-in user's profile as the server last gave it, kept in shared preferences so screens
 * can show it before the next profile call answers.
 */
public final class UserManager {
    private static final String PREFS = "user";
    private static final String KEY_USER = "current_user";

    private static UserManager instance;

    private SharedPreferences prefs;
    private User user;

    private UserManager() {
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public static UserManager get() {
        return getInstance();
    }

    /**
     * Takes the application context, so an Activity passed in is not kept. A missing entry leaves
     * the user null.
     */
    public synchronized void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_USER, null);
        user = json == null ? null : JsonUtils.fromJsonClass(json, User.class);
    }

    public synchronized User getUser() {
        return user;
    }

    public User getCurrentUser() {
        return getUser();
    }

    /**
     * The memory copy is set first and the JSON second. Before init there are no preferences, so
     * the change lives only in memory. A null user stores null, which SharedPreferences treats as
     * removing the key.
     */
    public synchronized void saveUser(User newUser) {
        user = newUser;
        if (prefs != null) {
            prefs.edit().putString(KEY_USER, newUser == null ? null : JsonUtils.toJson(newUser)).apply();
        }
    }

    public void setUser(User newUser) {
        saveUser(newUser);
    }

    public void updateUser(User newUser) {
        saveUser(newUser);
    }

    /**
     * Does nothing when no user is loaded. Otherwise it mutates the cached object, which callers
     * of getUser may also hold, and persists it.
     */
    public synchronized void updateMembershipInfo(MembershipInfo info) {
        if (user != null) {
            user.setMembershipInfo(info);
            saveUser(user);
        }
    }

    /**
     * Clears both the memory copy and the stored entry by saving null.
     */
    public void clear(Context context) {
        saveUser(null);
    }
}
