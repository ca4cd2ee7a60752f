package adconfig;

import android.content.Context;
import android.text.TextUtils;

import factory.AdFactory;

public final class AdPlatformUtils {

    private AdPlatformUtils() {
    }

    /**
     * The "accept_sources" query of the config request: the ad sources this device can show,
     * comma-separated.
     */
    public static String getPlatform(Context context) {
        return TextUtils.join(",", AdFactory.getSupportedSources(context));
    }
}
