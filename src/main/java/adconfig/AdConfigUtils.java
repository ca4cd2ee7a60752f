package adconfig;

import android.content.Context;

import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.restfulapi.ad.model.AdSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Helpers around the ad server's config: the request parameters and picking sources out of the
 * answer.
 */
public final class AdConfigUtils {

    private AdConfigUtils() {
    }

    /**
     * The "installer" query of the config request: the package that installed the app, or an
     * empty string when unknown (side-loaded, emulator).
     */
    public static String getAdParams(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }

    /**
     * The first source of the config for this module and area, or null when the answer holds no
     * such config or the config lists no source.
     */
    public static AdSource findAdSource(List<AdConfig> configs, String module, String areaId) {
        if (configs == null) {
            return null;
        }
        for (AdConfig config : configs) {
            if (module.equals(config.getModule()) && areaId.equals(config.getAreaId())) {
                List<AdSource> adList = config.getAdList();
                if (adList != null && !adList.isEmpty()) {
                    return adList.get(0);
                }
            }
        }
        return null;
    }

    /**
     * The sources to try in order: the source itself, then its backup sources.
     */
    public static List<AdSource> getAdSourceList(AdSource source) {
        if (source == null) {
            return Collections.emptyList();
        }
        List<AdSource> list = new ArrayList<>();
        list.add(source);
        if (source.getBackupSources() != null) {
            list.addAll(source.getBackupSources());
        }
        return list;
    }
}
