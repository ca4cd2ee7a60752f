/*
 * Serves as the Android application object: it wraps the base context for locale and installs
 * multidex, then in onCreate reads a required user agent prefix from manifest meta-data and starts
 * services, the region config, networking, user and session managers and analytics in a fixed
 * order. A static instance is set in onCreate and cleared in onTerminate, so the static accessors
 * return null before onCreate has run. Activity start and stop callbacks keep a count of started
 * activities and post AppStatusEvent values through EventBus. This object receives those events
 * back on the main thread and routes them to overridable hooks, while subclasses add their own
 * setup through initAppModules.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.solnevel.android.core.event.AppStatusEvent;

import account.UserManager;

import analytics.Analytics;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import app.net.RetrofitProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import push.PushInitializer;

import services.MobileServicesManager;

import session.SessionManager2;

import storage.PointPrefs;

import app.util.AppUtils;
import app.util.LocaleHelper;
import app.util.PrefsHelper;

public class AppContext extends Application {

    /**
     * Number of activities that have passed onActivityStarted without a matching
     * onActivityStopped; 0 means none is started.
     */
    private int activeActivityCount;

    public AppContext() {
    }

    /**
     * 不建议使用
     */
    @Deprecated
    public static AppContext getInstance() {
        // Null until onCreate runs, including during attachBaseContext, and null again after
        // onTerminate.
        return instance;
    }

    private static AppContext instance;

    public static Context getContext() {
        return instance;
    }

    public static Context get() {
        return instance;
    }

    /**
     * Each entry is called twice: once from attachBaseContext with the unwrapped base context,
     * then again near the end of onCreate.
     */
    private static final List<AppInitializer> initializers = new ArrayList<>();

    private void initServices() {
        WxApiHolder.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The locale wrapper is applied before super, so the application's own resources come from
        // the wrapped context, while initializers below still receive the raw base.
        super.attachBaseContext(LocaleHelper.wrapContext(base));
        MultiDex.install(this);

        for (AppInitializer initializer : initializers) {
            initializer.onAttachBaseContext(this, base);
        }
    }

    /**
     * 如果为正数则核心站栈中有多于0个Activity入栈
     * 表明Activity所在程序位于前台，否则表明所有的Activity已出栈
     * 表明程序位于后台
     */
    public boolean isInForeground() {
        return activeActivityCount > 0;
    }

    /**
     * 记录App启动时间
     */
    public void recordLaunchTime() {
        // Stores the current epoch milliseconds under APP_LAUNCH_TIME; SplashActivity calls this
        // again, so the stored value is that of the latest call.
        PointPrefs.getInstance(this).put("APP_LAUNCH_TIME", System.currentTimeMillis(), true);
    }

    /**
     * 当应用程序从后台进入前台时执行的方法
     *
     * @param activity 启动的Activity
     */
    protected void onFirstActivityStarted(@NonNull Activity activity) {
    }

    protected void onActivityRestarted(@NonNull Activity activity) {
    }

    /**
     * 当应用程序全部Activity已出栈时执行的方法
     */
    protected void onAllActivitiesStopped() {
    }

    /**
     * 在初始化第三方服务之后，初始化应用程序模块(包括第三方库的初始化)
     */
    protected void initAppModules() {
    }

    // 状态: 1 首个Activity启动, 2 全部Activity停止, 3 其他Activity启动
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppStatusEvent(AppStatusEvent event) {
        // Status values other than 1, 2 or 3 are ignored.
        if (event.getStatus() == 1) {
            onFirstActivityStarted(event.getActivity());
        } else if (event.getStatus() == 2) {
            onAllActivitiesStopped();
        } else if (event.getStatus() == 3) {
            onActivityRestarted(event.getActivity());
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        LocaleHelper.updateConfiguration2(this, newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        /*
         * 在 Application 中这里确定一个 user agent prefix
         */
        final String UA_PREFIX_META_KEY = "com.solnevel.android.base.USER_AGENT_PREFIX";

        String userAgentPrefix = null;
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA);
            userAgentPrefix = appInfo.metaData.getString(UA_PREFIX_META_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A NameNotFoundException is only logged and leaves the prefix null, so a missing or empty
        // meta-data entry stops startup here.
        if (TextUtils.isEmpty(userAgentPrefix)) {
            throw new IllegalArgumentException("Cannot find the User Agent Prefix.");
        }

        AppUtils.setUserAgentPrefix(userAgentPrefix);

        // 多进程情况下需要设置，以使WebView能够运行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = AppUtils.getProcessNameCompat(this);
            // From Android P, processes of one app may not share a WebView data directory, so any
            // process whose name differs from the package name gets its own suffix.
            if (!TextUtils.equals(processName, getPackageName())) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        MobileServicesManager.init(this);
        PushInitializer.init(this);
        PrefsHelper.init(this);

        initServices();
        initAppModules();

        // The region must be loaded before networking is set up, because RetrofitProvider receives
        // whether it equals "china"; loadLocalConfig throws if no config can be read.
        RegionConfig.getInstance().loadLocalConfig(this);
        RetrofitProvider.init(this, "china".equals(RegionConfig.getInstance().getConfig().getRegion()));

        // Errors RxJava cannot deliver are logged, instead of going to RxJava's default handling,
        // which rethrows them and can end the process.
        RxJavaPlugins.setErrorHandler(AppContext::onRxError);

        UserManager.getInstance().init(this);
        SessionManager2.getInstance().init(this);

        Analytics.init(this);

        // 处理model的初始化
        for (AppInitializer initializer : initializers) {
            // Initializers run after all the setup above and before the launch time is recorded
            // and lifecycle callbacks are registered.
            initializer.onAppCreate(this);
        }

        recordLaunchTime();
        LocaleHelper.updateLocale(this);

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Example: the first start moves the count from 0 to 1 and posts status 1; a
                // second activity starting while the first is still started moves it to 2 and
                // posts status 3.
                activeActivityCount++;
                EventBus.getDefault().post(new AppStatusEvent(activeActivityCount != 1 ? 3 : 1, activity));
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                activeActivityCount--;
                // Status 2 is posted only when the last started activity stops, and it carries no
                // activity.
                if (activeActivityCount == 0) {
                    EventBus.getDefault().post(new AppStatusEvent(2, null));
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });

        // Registering makes onAppStatusEvent receive the events posted by the callbacks above.
        EventBus.getDefault().register(this);
    }

    private static void onRxError(Throwable e) throws Exception {
        Logger.error(e, "RxJava unhandled error");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        EventBus.getDefault().unregister(this);
        instance = null;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Hooks for modules that need both startup phases: onAttachBaseContext gets the unwrapped base
     * context, and onAppCreate runs inside onCreate.
     */
    public interface AppInitializer {
        void onAttachBaseContext(Application application, Context baseContext);

        void onAppCreate(Application application);
    }

}
