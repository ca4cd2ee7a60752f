package launch;

import android.os.SystemClock;

/** Lets a screen be launched once per short interval, so a double tap does not open it twice. */
public final class LaunchGuard {
    private static final long MIN_INTERVAL_MS = 500;
    private static final LaunchGuard INSTANCE = new LaunchGuard();

    private long lastLaunch = -MIN_INTERVAL_MS;

    private LaunchGuard() {
    }

    public static LaunchGuard getInstance() {
        return INSTANCE;
    }

    /** True, and the launch is recorded, when no launch was allowed in the last interval. */
    public synchronized boolean canLaunch() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastLaunch < MIN_INTERVAL_MS) {
            return false;
        }
        lastLaunch = now;
        return true;
    }
}
