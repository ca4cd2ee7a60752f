/*
 * Keeps the app's current AppConfig in a lazily created singleton. loadLocalConfig must run first:
 * it reads the config saved in private storage and falls back to the bundled asset. fetchConfig
 * later replaces that config from the server, saves it to the same private file and posts an
 * AppConfigEvent. Only one fetch is tracked at a time: starting a new one disposes the previous
 * subscription, and the owning activity disposes it on destroy. A watch-sync flag is stored
 * separately in PointPrefs.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.event.AppConfigEvent;
import com.solnevel.android.restfulapi.common.api.CommonApi;
import com.solnevel.android.restfulapi.common.model.AppConfig;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import logging.Logger;

import app.net.RetrofitProvider;

import org.greenrobot.eventbus.EventBus;

import storage.PointPrefs;

import app.util.JsonUtils;
import app.util.RetryWithDelay2;

public class RegionConfig {

    private AppConfig config;
    private Disposable request;

    private static RegionConfig instance;

    private RegionConfig() {}

    public static RegionConfig getInstance() {
        if (instance == null) {
            instance = new RegionConfig();
        }
        return instance;
    }

    public void cancelRequest() {
        if (request != null) {
            request.dispose();
        }
    }

    public AppConfig getConfig() {
        return config;
    }

    /**
     * 获取是否同步到手表的设置
     */
    public Boolean isSyncToWatchEnabled(Context context) {
        return PointPrefs.getInstance(context).get("key_sync_to_watch", Boolean.class);
    }

    public void loadConfig(BaseActivity activity, String serverAddress) {
        // Passes 100 retries and a 60 000 ms interval to RetryWithDelay2, with no success or error
        // callbacks.
        fetchConfig(activity, serverAddress, 100, 60 * 1000, null, null);
    }

    /**
     * 拉取配置
     */
    public void fetchConfig(BaseActivity activity, String serverAddress, int retryTimes, long retryInterval, Runnable onSuccess, Runnable onError) {
        cancelRequest();

        CommonApi api = RetrofitProvider.getService(CommonApi.class);
        Single<AppConfig> single = api.getSolnevelConfig(serverAddress).singleOrError();
        // A retryTimes of 0 or less sends one request with no retrying.
        if (retryTimes > 0) {
            single = single.retryWhen(new RetryWithDelay2(retryTimes, retryInterval));
        }

        // The request runs on the IO scheduler and its callbacks run on the main thread, where
        // saveAndNotify writes the file and posts the event.
        request = single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appConfig -> saveAndNotify(activity, onSuccess, appConfig),
                        e -> onLoadError(onError, e));

        activity.disposeOnDestroy(request);
    }

    private void saveAndNotify(BaseActivity activity, Runnable onSuccess, AppConfig appConfig) throws Exception {
        final boolean changed;
        // Relies on config already being loaded. Example: a stored region "china" and a fetched
        // "china" give changed false, so listeners can tell a region switch from a plain refresh.
        changed = !TextUtils.equals(config.getRegion(), appConfig.getRegion());

        config = appConfig;
        // The saved file is what loadLocalConfig reads first on the next start, ahead of the
        // asset.
        JsonUtils.writeJson(new OutputStreamWriter(activity.openFileOutput("app_config_2.json", Context.MODE_PRIVATE)), config);
        EventBus.getDefault().post(new AppConfigEvent(config, changed));

        if (onSuccess != null) {
            onSuccess.run();
        }
    }

    private static void onLoadError(Runnable onError, Throwable throwable) throws Exception {
        Logger.warn("Failed to load the App Config.");
        if (onError != null) {
            onError.run();
        }
    }

    /**
     * 加载本地的配置信息
     */
    public void loadLocalConfig(Context context) {
        try {
            config = JsonUtils.fromJsonReader(new InputStreamReader(context.openFileInput("app_config_2.json")), new TypeReference<AppConfig>() {});
        } catch (Exception ignored) {
        }
        // The asset is used when the saved file is missing or unreadable or has an empty region;
        // read errors are swallowed, and only when neither source yields a config does the method
        // throw.
        if (config == null || TextUtils.isEmpty(config.getRegion())) {
            try {
                config = JsonUtils.fromJsonReader(new InputStreamReader(context.getAssets().open("app_config.json")), new TypeReference<AppConfig>() {});
            } catch (Exception ignored) {
            }
        }
        if (config == null) {
            throw new RuntimeException("Cannot load the app config.");
        }
    }

    public void setSyncToWatch(Context context, Boolean enabled) {
        PointPrefs.getInstance(context).put("key_sync_to_watch", enabled, true);
    }
}
