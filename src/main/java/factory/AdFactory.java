package factory;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ads.AdProvider;
import app.ads3.SolnevelAdProvider;

/**
 * The ad providers by source id (AdSource.source); the app's own ad server is the only one built.
 */
public final class AdFactory {

    /** Ads served by the app's own ad server. */
    public static final int SOURCE_SOLNEVEL = 1;

    private static final Map<Integer, AdProvider> PROVIDERS = new LinkedHashMap<>();

    static {
        PROVIDERS.put(SOURCE_SOLNEVEL, new SolnevelAdProvider());
    }

    private AdFactory() {
    }

    /** A new ad object for the source and display type, or null when no provider makes one. */
    public static Object createAd(int source, String displayType) {
        AdProvider provider = PROVIDERS.get(source);
        return provider == null || displayType == null ? null : provider.createAdView(displayType);
    }

    /** The activity class the source's full-screen ads run in, or null. */
    public static Class<?> getActivity(int source, Activity activity) {
        AdProvider provider = PROVIDERS.get(source);
        return provider == null ? null : provider.resolveActivityClass(activity);
    }

    /** The ids of the sources whose provider works on this device. */
    public static List<Integer> getSupportedSources(Context context) {
        List<Integer> sources = new ArrayList<>();
        for (Map.Entry<Integer, AdProvider> entry : PROVIDERS.entrySet()) {
            if (entry.getValue().isSupported(context)) {
                sources.add(entry.getKey());
            }
        }
        return sources;
    }
}
