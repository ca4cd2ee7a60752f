/*
 * Process-wide singleton that runs a chain of launch ads keyed by the slot names "L1" to "L5",
 * each fetched as a config from the ad API and then loaded through AdWrapper. An activity calls
 * attach; its lifecycle observer resets defaults, creates the Handler and fetches the L2 and L5
 * configs on create, optionally requests the L1 ad, and clears all state on destroy. Global
 * activity callbacks count started activities in the main process: going to the background records
 * the time and fetches L2, and the first started activity may show a due ad through showL4Ad and
 * arms the L5 timer. Slot timers load a single ad into the shared preloadedAd field and raise an
 * l3Ready, l4Ready or l5Ready flag, which showPendingAd and showPreloadedAd later consume by
 * binding that ad to an activity. L1 progress is reported by posting L1AdEvent codes on the
 * default EventBus.
 */
package com.solnevel.android.ads.launchingad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.ad.api.AdApiRx;
import com.solnevel.android.restfulapi.ad.model.AdSource;

import app.util.RetryWithDelay2;

import app.util.AppUtils;

import app.core.AppContext;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import ads.view.AdWrapper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import app.net.RetrofitProvider;

import logging.Logger;

import adconfig.AdPlatformUtils;

import adconfig.AdConfigUtils;

import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.usercenter.adfree.AdFreeSubscriptionManager;

import analytics.Analytics;

/**
 * Fields are plain, unsynchronized state; every Rx subscription here delivers on the Android main
 * thread, where the lifecycle callbacks also run.
 */
public class LaunchingAdManager {

    /**
     * Created lazily by getInstance without any locking.
     */
    private static LaunchingAdManager instance;

    /**
     * Wall-clock ms when the last started activity stopped; 0 means not backgrounded since reset,
     * which showL4Ad treats as not due.
     */
    private long lastBackgroundTime;
    /**
     * Stays true until showL4Ad shows something; an early return there while delayedAdEnabled is
     * false leaves it set for the next attempt.
     */
    private boolean delayedAdDue;
    /**
     * Refreshed on every first-started activity from BaseActivity.isL2AdEnabled; when false,
     * showL4Ad still requests the L4 config but binds and starts nothing.
     */
    private boolean delayedAdEnabled;

    /**
     * Once true, a late L1 load result is discarded with show() instead of being bound; only reset
     * clears it.
     */
    private boolean l1Timeout;
    /**
     * Slot sources filled by their config callbacks; null means none fetched yet, a failed
     * request, or already consumed.
     */
    private AdSource l2Source;
    private AdSource l3Source;
    private AdSource l4Source;
    private AdSource l5Source;
    /**
     * Set when the L1 ad opens, or when no L1 config exists; the L3 timer delay is counted from
     * it.
     */
    private long l1ShownTime;
    /**
     * Reference time for the L4 timer delay in onL4ConfigLoaded.
     */
    private long delayedAdShownTime;
    /**
     * Ready flags mean a delayed ad is held in preloadedAd for that slot; they are cleared
     * together whenever that ad is bound.
     */
    private boolean l3Ready;
    private boolean l4Ready;
    private boolean l5Ready;
    /**
     * Set by showPendingAd when the shown ad came from the L5 slot; it blocks scheduleL5Timer
     * until reset.
     */
    private boolean delayedAdShown;

    /**
     * Started minus stopped activities across the app; reaching 0 is treated as going to the
     * background.
     */
    private int startedActivityCount;
    // Minimum time in background (ms) before the L2 ad is shown again
    private long reloadInterval;
    /**
     * Read in the observer's onCreate, not on resume, to decide whether to request the L1 ad.
     */
    private boolean loadL1OnResume;

    /**
     * Shared by the L3, L4 and L5 config requests, so starting one of them disposes whichever of
     * the others is still in flight.
     */
    private Disposable configRequest;
    private Disposable l1ConfigRequest;
    private Disposable l2ConfigRequest;
    private Disposable l3Timer;
    private Disposable l4Timer;
    private Disposable l5Timer;
    /**
     * The L1 ad; kept separate from preloadedAd so a delayed ad never replaces it.
     */
    private AdWrapper l1Ad;
    /**
     * Single slot for the one loaded delayed ad; any slot timer that fires while it is set only
     * raises its own ready flag instead of loading another ad.
     */
    private AdWrapper preloadedAd;
    /**
     * Created in initOnStart and nulled in reset; onL1ConfigLoaded posts the L1 timeout on it, so
     * it depends on initOnStart having run.
     */
    private Handler handler;
    /**
     * Activity passed to attach; also the context for every delayed AdWrapper created in
     * loadDelayedAd.
     */
    private AppCompatActivity lifecycleOwner;

    private LaunchingAdManager() {
        // 600_000 ms is ten minutes; initOnStart restores the same two defaults.
        reloadInterval = 600_000L;
        delayedAdEnabled = true;
    }

    /**
     * Registers callbacks for all activities of the application, so it should be called once; the
     * started-activity count would be doubled otherwise.
     */
    public void registerLifecycleCallbacks(@NonNull final Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                ++startedActivityCount;

                // Ad work runs only when the current process name equals the package name, while
                // the count above still changes in every process.
                if (TextUtils.equals(AppUtils.getProcessNameCompat(application), application.getPackageName())) {
                    // A count of 1 means this is the first visible activity, at cold launch or
                    // when returning from the background.
                    if (startedActivityCount == 1) {
                        // Activities that are not BaseActivity count as disabled; showL4Ad runs
                        // before scheduleL5Timer so a due L4 request starts first.
                        boolean l2AdEnabled = activity instanceof BaseActivity && ((BaseActivity)activity).isL2AdEnabled();
                        LaunchingAdManager.getInstance().setDelayedAdEnabled(l2AdEnabled);

                        LaunchingAdManager.getInstance().showL4Ad(activity);
                        LaunchingAdManager.getInstance().scheduleL5Timer();
                    } else {
                        // Later activities show a pending delayed ad only when they opt in through
                        // isDelayedAdEnabled.
                        boolean delayedAdEnabled = activity instanceof BaseActivity && ((BaseActivity)activity).isDelayedAdEnabled();

                        if (delayedAdEnabled) {
                            LaunchingAdManager.getInstance().showPendingAd(activity);
                        }
                    }
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                --startedActivityCount;

                // Only the stop that brings the count to 0 records the background time and stops
                // the L5 timer.
                if (startedActivityCount == 0 && TextUtils.equals(AppUtils.getProcessNameCompat(application), application.getPackageName())) {
                    LaunchingAdManager.getInstance().recordBackgroundTime();
                    LaunchingAdManager.getInstance().cancelL5Timer();
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    public static LaunchingAdManager getInstance() {
        if (instance == null) {
            instance = new LaunchingAdManager();
        }

        return instance;
    }

    public void setDelayedAdEnabled(boolean enabled) {
        delayedAdEnabled = enabled;
    }

    /**
     * androidx replays lifecycle events to a newly added observer, so onCreate below runs even if
     * the activity is already past its creation.
     */
    public void attach(@NonNull AppCompatActivity lifecycleOwner, boolean loadL1) {
        this.lifecycleOwner = lifecycleOwner;
        this.loadL1OnResume = loadL1;
        lifecycleOwner.getLifecycle().addObserver(lifecycleObserver);
    }

    private final DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        @Override
        public void onCreate(@NonNull LifecycleOwner owner) {
            initOnStart();

            // Requests the L1 ad only after initOnStart has created the Handler that the L1
            // timeout needs.
            if (loadL1OnResume) {
                requestL1Ad(lifecycleOwner);
            }
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            // Destroying the attached activity clears all sources, timers, requests and held ads.
            reset();
        }

    };

    /**
     * Setting true makes the next showL4Ad treat the ad as due regardless of elapsed time or
     * whether an L2 source exists.
     */
    void setDelayedAdDue(boolean delayedAdDue) {
        this.delayedAdDue = delayedAdDue;
    }

    /**
     * Binds the held ad only when some ready flag is set; if flags are set but no ad is held, the
     * flags stay as they are.
     */
    public void showPendingAd(final Activity activity) {
        if (l3Ready || l4Ready || l5Ready) {
            if (preloadedAd != null) {
                preloadedAd.bindActivity(activity);
                preloadedAd = null;
                delayedAdShown = l5Ready;

                l3Ready = false;
                l4Ready = false;
                l5Ready = false;
            }
        }
    }

    /**
     * Due means an L2 source exists and at least reloadInterval passed since backgrounding: with
     * the default 600,000 ms, returning after 700,000 ms is due and after 500,000 ms is not.
     */
    public void showL4Ad(final Activity activity) {
        long nowTime = System.currentTimeMillis();

        if (!delayedAdDue) {
            delayedAdDue = l2Source != null && lastBackgroundTime > 0 && nowTime - lastBackgroundTime >= reloadInterval;
        }

        if (delayedAdDue) {
            // Requests the L4 config without ignoring delay and restarts the L4 reference time at
            // now.
            requestL4Ad();
            delayedAdShownTime = System.currentTimeMillis();

            if (!delayedAdEnabled) {
                return;
            }

            // A held delayed ad is shown at once; its listener cancels a pending L4 timer when it
            // loads and arms scheduleL4Timer when it opens.
            if (preloadedAd != null) {
                preloadedAd.setListener(new AdWrapper.Listener() {
                    @Override
                    public void onAdLoaded(@NonNull AdWrapper ad) {
                        if (l4Timer != null) {
                            l4Timer.dispose();
                            l4Timer = null;
                        }
                    }

                    @Override
                    public void onAdFailed(@NonNull AdWrapper ad) {

                    }

                    @Override
                    public void onAdOpened(@NonNull AdWrapper ad) {
                        scheduleL4Timer(System.currentTimeMillis());
                    }

                    @Override
                    public void onAdClosed(@NonNull AdWrapper ad) {

                    }
                });
                preloadedAd.bindActivity(activity);
                preloadedAd = null;
            } else {
                // With no held ad, the L2 source is handed to ActivityL2AdLoading instead.
                ActivityL2AdLoading.start(AppContext.getInstance(), l2Source);
            }

            // The due flag and the L2 source are consumed, so the next return must fetch L2 again
            // through recordBackgroundTime.
            delayedAdDue = false;
            l2Source = null;
        }
    }

    /**
     * Does nothing without a held ad; otherwise binds it, starts ActivityThanks when it opens, and
     * refetches the first ready slot's config in L3, L4, L5 order so another delayed ad gets
     * scheduled.
     */
    public void showPreloadedAd(final Activity activity) {
        if (preloadedAd != null) {
            preloadedAd.setListener(new AdWrapper.Listener() {
                @Override
                public void onAdLoaded(@NonNull AdWrapper ad) {

                }

                @Override
                public void onAdFailed(@NonNull AdWrapper ad) {

                }

                @Override
                public void onAdOpened(@NonNull AdWrapper ad) {
                    ActivityThanks.start(activity);
                }

                @Override
                public void onAdClosed(@NonNull AdWrapper ad) {

                }
            });

            preloadedAd.bindActivity(activity);
            preloadedAd = null;

            if (l3Ready) {
                // ignoreDelay true arms the timer even when the computed delay is no longer
                // positive.
                requestL3Config(true);
            } else if (l4Ready) {
                requestL4Config(true);
            } else if (l5Ready) {
                requestL5Config();
            }

            l3Ready = false;
            l4Ready = false;
            l5Ready = false;

            // The AD_L6 event is logged only when a held ad was actually bound.
            Analytics.logEvent("AD_L6");
        }
    }

    /**
     * The delay is in seconds, default 15 or the source's positive delayShow, so 30 gives a 30 s
     * timer; l4Source is consumed so each source arms at most one timer here.
     */
    void scheduleL4Timer(long shownTime) {
        delayedAdShownTime = shownTime;

        if (l4Source != null) {
            long delayedAdShowingDuration = 15L;

            if (l4Source.getProperties() != null && l4Source.getProperties().getDelayShow() > 0L) {
                delayedAdShowingDuration = l4Source.getProperties().getDelayShow();
            }

            long delay = delayedAdShowingDuration;
            final AdSource adSource = l4Source;
            l4Source = null;

            if (l4Timer != null) {
                l4Timer.dispose();
            }

            // The captured source is passed on because the field was just nulled; a previous timer
            // was disposed above so only one runs.
            l4Timer = Observable.timer(delay, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> {
                onDelayedAdTimer(adSource, tick);
            }, LaunchingAdManager::onDelayedAdError);
        }
    }

    void updateDelayedAdShownTime() {
        delayedAdShownTime = System.currentTimeMillis();
    }

    /**
     * Fetching L2 here makes the source ready for the due check in the next showL4Ad.
     */
    public void recordBackgroundTime() {
        lastBackgroundTime = System.currentTimeMillis();

        requestL2Config();
    }

    /**
     * The argument must not be null; its listener is cleared before it is stored.
     */
    void setPreloadedAd(AdWrapper preloadedAd) {
        preloadedAd.setListener(null);
        this.preloadedAd = preloadedAd;
    }

    public boolean hasPreloadedAd() {
        return preloadedAd != null;
    }

    void cancelL4Timer() {
        if (l4Timer != null) {
            l4Timer.dispose();
            l4Timer = null;
        }
    }

    public void cancelL5Timer() {
        if (l5Timer != null) {
            l5Timer.dispose();
            l5Timer = null;
        }
    }

    /**
     * Arms at most one timer, never after an L5 ad was shown, and only with an L5 source; a
     * delayShow of 20 gives 20,000 ms.
     */
    public void scheduleL5Timer() {
        if (l5Timer == null && !delayedAdShown) {
            if (l5Source != null) {
                long delayedAdTimeout = 15L;

                if (l5Source.getProperties() != null && l5Source.getProperties().getDelayShow() > 0L) {
                    delayedAdTimeout = l5Source.getProperties().getDelayShow();
                }

                long delay = delayedAdTimeout * 1000L;

                if (delay > 0L) {
                    // l5Timer is not cleared when it fires, so a fired timer blocks rescheduling
                    // until cancelL5Timer or reset runs.
                    l5Timer = Observable.timer(delay, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onL5Timer, LaunchingAdManager::ignoreL5TimerError);
                }
            }
        }
    }

    private void setL5ReadyFlag() {
        l5Ready = true;
    }

    private void onL5Timer(Long tick) throws Exception {
        // Reads l5Source when the timer fires, not when it was armed.
        loadDelayedAd(l5Source, this::setL5ReadyFlag);
    }

    private static void ignoreL5TimerError(Throwable error) throws Exception {
    }

    private void requestL5Config() {
        Logger.debug("Start to request L5 Ad...");

        if (configRequest != null) {
            configRequest.dispose();
        }

        configRequest = RetrofitProvider.getService(AdApiRx.class).getModuleAdConfigs("launch", "L5", AdPlatformUtils.getPlatform(AppContext.getInstance()), AdConfigUtils.getAdParams(AppContext.getInstance()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onL5ConfigLoaded, this::onL5ConfigError);
    }

    /**
     * A response without an L5 entry keeps any earlier source; a found one arms the L5 timer right
     * away.
     */
    private void onL5ConfigLoaded(List<AdConfig> adSources) throws Exception {
        Logger.debug("Requesting L5 ad is successful.");
        AdSource source = AdConfigUtils.findAdSource(adSources, "launch", "L5");

        if (source != null) {
            l5Source = source;
            scheduleL5Timer();
        }
    }

    private void onL5ConfigError(Throwable error) throws Exception {
        Logger.debug("Failed to request L5 Ad.");
        l5Source = null;
    }

    /**
     * Times out with the same code 4 as failures; the L1 listener checks l1Timeout to avoid
     * posting it twice.
     */
    private void onL1Timeout() {
        l1Timeout = true;

        EventBus.getDefault().post(new L1AdEvent(4));
    }

    /**
     * The L3 config request starts first; the L1 request uses its own disposable and a 2000 ms
     * timeout that ends in onL1ConfigError.
     */
    private void requestL1Ad(Activity activity) {
        requestL1Config();

        l1ConfigRequest = RetrofitProvider.getService(AdApiRx.class).getModuleAdConfigs("launch", "L1", AdPlatformUtils.getPlatform(AppContext.getInstance()), AdConfigUtils.getAdParams(activity))
                .timeout(2000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adSources -> onL1ConfigLoaded(activity, adSources), LaunchingAdManager::onL1ConfigError);
    }

    /**
     * Posted codes are 1 when loaded in time and bound, 3 when opened, 2 when closed, and 4 for no
     * config, failure or timeout.
     */
    private void onL1ConfigLoaded(final Activity activity, List<AdConfig> adSources) throws Exception {
        AdSource l1Source = AdConfigUtils.findAdSource(adSources, "launch", "L1");

        if (l1Source != null) {
            // Any previous L1 ad gets show() before being replaced, as reset does with held ads.
            if (l1Ad != null) {
                l1Ad.show();
            }

            l1Ad = new AdWrapper(activity, l1Source);
            l1Ad.setListener(new AdWrapper.Listener() {
                @Override
                public void onAdLoaded(@NonNull AdWrapper ad) {
                    // Removing all callbacks cancels the pending onL1Timeout.
                    handler.removeCallbacksAndMessages(null);

                    if (!l1Timeout) {
                        // An L1 ad bound in time cancels any running L3 timer.
                        if (l3Timer != null) {
                            l3Timer.dispose();
                            l3Timer = null;
                        }

                        l1Ad.bindActivity(activity);

                        EventBus.getDefault().post(new L1AdEvent(1));
                    } else {
                        Logger.debug("L1 Ad loading timeout");
                        l1Ad.show();
                        l1Ad = null;
                    }
                }

                @Override
                public void onAdFailed(@NonNull AdWrapper ad) {
                    Logger.debug("Failed to load L1 Ad");

                    handler.removeCallbacksAndMessages(null);

                    if (!l1Timeout) {
                        EventBus.getDefault().post(new L1AdEvent(4));
                    }
                }

                @Override
                public void onAdOpened(@NonNull AdWrapper ad) {
                    l1ShownTime = System.currentTimeMillis();

                    // Opening arms the L3 timer in seconds, default 15; these listener helpers
                    // still call the outer loadDelayedAd and set the outer l3Ready field.
                    if (l3Source != null) {
                        long delayedAdShowingDuration = 15L;

                        if (l3Source.getProperties() != null && l3Source.getProperties().getDelayShow() > 0L) {
                            delayedAdShowingDuration = l3Source.getProperties().getDelayShow();
                        }

                        long delay = delayedAdShowingDuration;

                        if (l3Timer != null) {
                            l3Timer.dispose();
                        }

                        l3Timer = Observable.timer(delay, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onL3Timer, this::onL3TimerError);
                    }

                    EventBus.getDefault().post(new L1AdEvent(3));
                }

                @Override
                public void onAdClosed(@NonNull AdWrapper ad) {
                    EventBus.getDefault().post(new L1AdEvent(2));
                }

                private void onL3Timer(Long tick) throws Exception {
                    loadDelayedAd(l3Source, this::setL3ReadyFlag);
                }

                private void setL3ReadyFlag() {
                    l3Ready = true;
                }

                private void onL3TimerError(Throwable error) throws Exception {

                }
            });

            l1Ad.load();

            // The 2000 ms default applies only without properties; with properties their load
            // timeout is used unchanged, so 0 fires onL1Timeout almost at once.
            long timoutDuration = 2000L;

            if (l1Source.getProperties() != null) {
                timoutDuration = l1Source.getProperties().getLoadTimeout();
            }

            handler.postDelayed(this::onL1Timeout, timoutDuration);
        } else {
            Logger.debug("No config for L1 Ad");
            // Without an L1 config the L3 delay is counted from now.
            l1ShownTime = System.currentTimeMillis();

            EventBus.getDefault().post(new L1AdEvent(4));
        }

        // The request has delivered its single result, so it is disposed here.
        l1ConfigRequest.dispose();
    }

    private static void onL1ConfigError(Throwable e) throws Exception {
        Logger.debug("L1 config loading timeout");
        EventBus.getDefault().post(new L1AdEvent(4));
    }

    private void requestL3Config(final boolean ignoreDelay) {
        Logger.debug("Start to request L3 Ad...");

        if (configRequest != null) {
            configRequest.dispose();
        }

        configRequest = RetrofitProvider.getService(AdApiRx.class).getModuleAdConfigs("launch", "L3", AdPlatformUtils.getPlatform(AppContext.getInstance()), AdConfigUtils.getAdParams(AppContext.getInstance()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adSources -> onL3ConfigLoaded(ignoreDelay, adSources), this::onL3ConfigError);
    }

    /**
     * The delay is what remains of delayShow since L1 opened: 15 s with L1 opened 4 s ago gives
     * 15,000 - 4,000 = 11,000 ms.
     */
    private void onL3ConfigLoaded(boolean ignoreDelay, List<AdConfig> adSources) throws Exception {
        Logger.debug("Requesting L3 ad is successful.");
        AdSource source = AdConfigUtils.findAdSource(adSources, "launch", "L3");

        if (source != null) {
            l3Source = source;
            long delayedAdShowingDuration = 15L;

            if (l3Source.getProperties() != null && l3Source.getProperties().getDelayShow() > 0L) {
                delayedAdShowingDuration = l3Source.getProperties().getDelayShow();
            }

            long delay = delayedAdShowingDuration * 1000L - (System.currentTimeMillis() - l1ShownTime);

            // If L1 never opened, l1ShownTime is 0 and the delay is hugely negative, so no timer
            // starts unless ignoreDelay is true; RxJava then fires a negative timer at once.
            if (ignoreDelay || delay > 0L) {
                l3Timer = Observable.timer(delay, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onL3Timer, LaunchingAdManager::onL3TimerError);
            }
        }
    }

    private void onL3ConfigError(Throwable error) throws Exception {
        Logger.debug("Failed to request L3 Ad.");
        l3Source = null;
    }

    private static void onL3TimerError(Throwable error) throws Exception {

    }

    private void setL3ReadyFlag() {
        l3Ready = true;
    }

    private void onL3Timer(Long tick) throws Exception {
        loadDelayedAd(l3Source, this::setL3ReadyFlag);
    }

    private void requestL4Ad() {
        requestL4Config(false);
    }

    private void requestL4Config(final boolean ignoreDelay) {
        Logger.debug("Start to request L4 Ad...");

        if (configRequest != null) {
            configRequest.dispose();
        }

        configRequest = RetrofitProvider.getService(AdApiRx.class).getModuleAdConfigs("launch", "L4", AdPlatformUtils.getPlatform(AppContext.getInstance()), AdConfigUtils.getAdParams(AppContext.getInstance()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adSources -> onL4ConfigLoaded(ignoreDelay, adSources), this::onL4ConfigError);
    }

    /**
     * Same calculation against delayedAdShownTime: 15 s with the config arriving 2 s after it
     * gives 13,000 ms.
     */
    private void onL4ConfigLoaded(boolean ignoreDelay, List<AdConfig> adSources) throws Exception {
        Logger.debug("Requesting L4 ad is successful.");
        AdSource source = AdConfigUtils.findAdSource(adSources, "launch", "L4");

        if (source != null) {
            l4Source = source;
            long delayedAdShowingDuration = 15L;

            if (l4Source.getProperties() != null && l4Source.getProperties().getDelayShow() > 0L) {
                delayedAdShowingDuration = l4Source.getProperties().getDelayShow();
            }

            long delay = delayedAdShowingDuration * 1000L - (System.currentTimeMillis() - delayedAdShownTime);

            if (ignoreDelay || delay > 0L) {
                l4Timer = Observable.timer(delay, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onL4Timer, LaunchingAdManager::onL4TimerError);
            }
        }
    }

    private void onL4ConfigError(Throwable error) throws Exception {
        Logger.debug("Failed to request L4 Ad.");
        l4Source = null;
    }

    private static void onL4TimerError(Throwable error) throws Exception {

    }

    /**
     * Reads l4Source when it fires; if scheduleL4Timer has consumed it, nothing loads unless an ad
     * is already held.
     */
    private void onL4Timer(Long tick) throws Exception {
        loadDelayedAd(l4Source, this::setL4ReadyFlag);
    }

    private void setL4ReadyFlag() {
        l4Ready = true;
    }

    /**
     * Uses the source captured by scheduleL4Timer and raises the L4 ready flag on success.
     */
    private void onDelayedAdTimer(final AdSource adSource, Long tick) throws Exception {
        loadDelayedAd(adSource, this::setL4ReadyAfterDelay);
    }

    private void setL4ReadyAfterDelay() {
        l4Ready = true;
    }

    private static void onDelayedAdError(Throwable error) throws Exception {

    }

    /**
     * The L1 path only requests the L3 config, with normal delay handling.
     */
    private void requestL1Config() {
        requestL3Config(false);
    }

    private void requestL2Config() {
        // Skipped while a source is already held, so repeated backgrounding reuses it until
        // showL4Ad consumes it.
        if (l2Source != null) {
            return;
        }

        if (l2ConfigRequest != null) {
            l2ConfigRequest.dispose();
        }

        // Failures are retried through RetryWithDelay2 with the arguments 3 and 15_000L; a final
        // error is ignored and leaves l2Source null.
        l2ConfigRequest = RetrofitProvider.getService(AdApiRx.class).getModuleAdConfigs("launch", "L2", AdPlatformUtils.getPlatform(AppContext.getInstance()), AdConfigUtils.getAdParams(AppContext.getInstance()))
                .toFlowable(BackpressureStrategy.LATEST).retryWhen(new RetryWithDelay2(3, 15_000L))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onL2ConfigLoaded, LaunchingAdManager::onL2ConfigError);
    }

    /**
     * The local variable shadows the field; a response without an L2 entry keeps the field
     * unchanged.
     */
    private void onL2ConfigLoaded(List<AdConfig> adSources) throws Exception {
        AdSource l2Source = AdConfigUtils.findAdSource(adSources, "launch", "L2");

        if (l2Source != null) {
            this.l2Source = l2Source;
        }
    }

    private static void onL2ConfigError(Throwable error) throws Exception {

    }

    /**
     * With an ad already held, it only raises the caller's ready flag; otherwise it loads a new ad
     * unless there is no source or the user is ad-free, and a failed load sets no flag.
     */
    private void loadDelayedAd(final AdSource adSource, final Runnable onLoaded) {
        if (preloadedAd != null) {
            if (onLoaded != null) {
                onLoaded.run();
            }
        } else {
            if (adSource != null && !AdFreeSubscriptionManager.getInstance().isAdFree()) {
                Logger.debug("Start to load the delayed Ad (L3, L4 or L5)...");

                // Loading uses the attached activity, so attach must have been called before any
                // timer fires.
                AdWrapper adLoader = new AdWrapper(lifecycleOwner, adSource);
                adLoader.setListener(new AdWrapper.Listener() {
                    @Override
                    public void onAdLoaded(@NonNull AdWrapper loadedAd) {
                        Logger.debug("Load the delayed Ad (L3, L4 or L5) successfully.");
                        preloadedAd = loadedAd;

                        if (onLoaded != null) {
                            onLoaded.run();
                        }
                    }

                    @Override
                    public void onAdFailed(@NonNull AdWrapper ad) {
                        Logger.debug("Failed to load the delayed Ad (L3, L4 or L5).");
                    }

                    @Override
                    public void onAdOpened(@NonNull AdWrapper ad) {

                    }

                    @Override
                    public void onAdClosed(@NonNull AdWrapper ad) {

                    }
                });

                adLoader.load();
            }
        }
    }

    /**
     * Restores the constructor defaults, then fetches L2 and L5 so both are ready before the app
     * first goes to the background.
     */
    private void initOnStart() {
        reloadInterval = 600_000L;
        delayedAdEnabled = true;

        handler = new Handler();
        requestL2Config();
        requestL5Config();
    }

    /**
     * Handler callbacks are removed first so a pending L1 timeout cannot fire after the state is
     * cleared; held ads get show() before being dropped.
     */
    private void reset() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        handler = null;
        l1Timeout = false;

        if (l1Ad != null) {
            l1Ad.show();
            l1Ad = null;
        }

        if (preloadedAd != null) {
            preloadedAd.show();
            preloadedAd = null;
        }

        // startedActivityCount, lifecycleOwner, loadL1OnResume, delayedAdEnabled and
        // reloadInterval are not reset here.
        lastBackgroundTime = 0L;
        l2Source = null;
        l3Source = null;
        l4Source = null;
        l5Source = null;
        l1ShownTime = 0L;
        delayedAdShownTime = 0L;
        delayedAdDue = false;
        l3Ready = false;
        l4Ready = false;
        l5Ready = false;

        if (configRequest != null) {
            configRequest.dispose();
            configRequest = null;
        }

        if (l1ConfigRequest != null) {
            l1ConfigRequest.dispose();
            l1ConfigRequest = null;
        }

        if (l2ConfigRequest != null) {
            l2ConfigRequest.dispose();
            l2ConfigRequest = null;
        }

        if (l3Timer != null) {
            l3Timer.dispose();
            l3Timer = null;
        }

        if (l4Timer != null) {
            l4Timer.dispose();
            l4Timer = null;
        }

        if (l5Timer != null) {
            l5Timer.dispose();
            l5Timer = null;
        }

        delayedAdShown = false;
    }
}
