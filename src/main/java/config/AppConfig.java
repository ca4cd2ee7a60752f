package config;

import services.MobileServicesManager;

/**
 * App-wide settings. The channel is the store and services the app runs with: 1 = Google,
 * 2 = Huawei, as the device's mobile services tell.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public int getChannel() {
        return MobileServicesManager.getInstance().getServiceType();
    }
}
