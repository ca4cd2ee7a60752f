package settings;

/**
 * How the current session signed in (1 = Google), so logout can also sign out of that provider.
 */
public final class LoginSettings {
    private static final LoginSettings INSTANCE = new LoginSettings();

    private int loginType;

    private LoginSettings() {
    }

    public static LoginSettings getInstance() {
        return INSTANCE;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
