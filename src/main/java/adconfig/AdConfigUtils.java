package adconfig;

import android.content.Context;

import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.restfulapi.ad.model.AdSource;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.JsonUtils;
import retrofit2.Response;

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

    /**
     * The Accept-Ad header of a feed request that may carry ads: the module and area of the feed
     * with the same accepted sources and installer as a config request.
     */
    public static String getBlockId(Context context, String module, String areaId) {
        return "module=" + module + "&area_id=" + areaId + "&accept_sources=" + AdPlatformUtils.getPlatform(context)
                + "&installer=" + getAdParams(context);
    }

    /**
     * The config of this module and area that the server sent back with a feed page in the
     * X-Ad-Config header (a JSON list of configs), or null when there is none.
     */
    public static AdConfig getAdConfig(Response<?> response, String module, String areaId) {
        String header = response == null ? null : response.headers().get("X-Ad-Config");
        List<AdConfig> configs = header == null ? null : JsonUtils.fromJson(header, new TypeReference<List<AdConfig>>() {});
        if (configs != null) {
            for (AdConfig config : configs) {
                if (module.equals(config.getModule()) && areaId.equals(config.getAreaId())) {
                    return config;
                }
            }
        }
        return null;
    }
}
