package feature;

import android.os.Build;

/** Features that depend on the device. */
public final class FeatureFlags {
    private static final FeatureFlags INSTANCE = new FeatureFlags();

    public static FeatureFlags getInstance() {
        return INSTANCE;
    }

    /** Watch sync goes through Huawei's wear kit, so only Huawei phones offer it. */
    public boolean isWatchSyncSupported() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
