/*
 * Shows one full-screen ad from an AdSource and reports its lifecycle as AdEvent posts on the
 * default EventBus. start2 packs the ad id, source and flags into the launch Intent, and onCreate
 * reads them back, wires the AdView listener and sets up the skip button. If the id is 0 or the
 * source is missing, onCreate finishes at once. START is posted once, on the first resume.
 * IMPRESSION is always posted, while ERROR and CLICK are dropped for preloaded ads. The overridden
 * finish cancels the countdown and posts FINISHED, so every way of closing ends with that event.
 */
package com.solnevel.android.ads.solnevel.interstitial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solnevel.android.ads.adview.AdView;
import com.solnevel.android.ads.library.R;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.ad.model.AdSource;

import app.common.ScreenMetrics;
import org.greenrobot.eventbus.EventBus;

public class InterstitialAdActivity extends BaseActivity {

    private AdView adView;
    private FrameLayout adContainer;
    private FrameLayout skipButton;
    private boolean startReported;
    private TextView countdownText;
    private long adId;
    private AdSource adSource;
    /**
     * When true, ad errors and clicks are not reported as events.
     */
    private boolean preLoaded;
    /**
     * Set by the click callback and read in onResume, so the activity can close on the next resume
     * when finishWhenClick is set.
     */
    private boolean adClicked;
    private boolean finishWhenClick;
    /**
     * Non-null only while a countdown runs; cancelCountdown nulls it, so a second cancel does
     * nothing.
     */
    private CountDownTimer countdownTimer;

    private void startCountdown() {
        // Show time is in seconds, and zero falls back to 5 seconds; for example, showTime 3 gives
        // 3000 ms, ticking every 1000 ms.
        long totalTickeMillis = adSource.getProperties().getShowTime() == 0 ? 5000L
                : adSource.getProperties().getShowTime() * 1000L;
        countdownTimer = new CountDownTimer(totalTickeMillis, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division floors the remaining time, so a tick with 2999 ms left shows 2,
                // and a tick under one second is skipped so 0 is never shown.
                long seconds = l / 1000;
                if (seconds <= 0) {
                    return;
                }
                countdownText.setText(getString(R.string.a, seconds));
            }

            @Override
            public void onFinish() {
                // Closing goes through the overridden finish, so a timeout also posts FINISHED.
                finish();
            }
        }.start();
    }

    /**
     * NEW_TASK lets a non-activity context start this screen, and NO_ANIMATION pairs with the zero
     * transition in finish.
     */
    public static void start2(Context context, long adId, AdSource adSource, boolean hideSkip, boolean preLoaded, boolean finishWhenClick) {
        Intent intent = new Intent(context, InterstitialAdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("INTENT_EXTRA_ID", adId);
        intent.putExtra("INTENT_EXTRA_AD_SOURCE", adSource);
        intent.putExtra("INTENT_EXTRA_HIDE_SKIP", hideSkip);
        intent.putExtra("INTENT_EXTRA_PRE_LOADED", preLoaded);
        intent.putExtra("INTENT_EXTRA_FINISH_WHEN_CLICK", finishWhenClick);
        context.startActivity(intent);
    }

    private void adjustAdHeight() {
        // For example, a 2000 px screen gives 320 px; the container height changes only when this
        // exceeds the R.dimen.a size, otherwise the layout height stays.
        int maxHeight = (int) (ScreenMetrics.getScreenHeight() * 0.16);// 16% of screen height
        if (maxHeight > getResources().getDimensionPixelSize(R.dimen.a)) {
            ViewGroup.LayoutParams params = adContainer.getLayoutParams();
            params.height = maxHeight;
            adContainer.setLayoutParams(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        adId = intent.getLongExtra("INTENT_EXTRA_ID", 0L);
        adSource = (AdSource) intent.getSerializableExtra("INTENT_EXTRA_AD_SOURCE");
        // finish still posts FINISHED here, with adId 0 if the id extra was absent.
        if (adId == 0L || adSource == null) {
            finish();
            return;
        }
        setContentView(R.layout.b);
        adView = findViewById(R.id.a);
        skipButton = findViewById(R.id.c);
        countdownText = findViewById(R.id.m);
        adContainer = findViewById(R.id.b);
        preLoaded = intent.getBooleanExtra("INTENT_EXTRA_PRE_LOADED", false);
        finishWhenClick = intent.getBooleanExtra("INTENT_EXTRA_FINISH_WHEN_CLICK", false);
        adjustAdHeight();
        adView.setLifecycleOwner(this);
        adView.setAdListener(new AdView.AdListener() {
            @Override
            public void onAdShown(@NonNull AdView view) {
                // Impressions are posted even for preloaded ads, unlike errors and clicks.
                EventBus.getDefault().post(new AdEvent(adId, AdEvent.TYPE_IMPRESSION));
            }

            @Override
            public void onAdFailed(@NonNull AdView view) {
                if (!preLoaded) {
                    EventBus.getDefault().post(new AdEvent(adId, AdEvent.TYPE_ERROR));
                }
            }

            @Override
            public void onAdClicked(@NonNull AdView view) {
                adClicked = true;
                if (!preLoaded) {
                    EventBus.getDefault().post(new AdEvent(adId, AdEvent.TYPE_CLICK));
                }
            }
        });
        adView.attachAdCell(adSource);

        // With the skip button hidden, no countdown runs, so the screen stays until finish is
        // called some other way.
        if (getIntent().getBooleanExtra("INTENT_EXTRA_HIDE_SKIP", false)) {
            skipButton.setVisibility(View.GONE);
        } else {

            skipButton.setOnClickListener(this::onSkipClick);
            // Without properties or with showSkip off, the text is fixed and the button closes at
            // once; only with showSkip on does the timer run.
            if (adSource.getProperties() == null || !adSource.getProperties().isShowSkip()) {
                countdownText.setText(R.string.b);
            } else {
                // Posted to the view's queue so the timer starts on a later main-thread pass, not
                // inside onCreate.
                adView.post(this::startCountdown);
            }
        }
    }

    private void onSkipClick(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs again after returning from other screens, so this flag keeps START to one
        // event per activity instance.
        if (!startReported) {
            EventBus.getDefault().post(new AdEvent(adId, AdEvent.TYPE_START));
            startReported = true;
        }

        if (finishWhenClick && adClicked) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps onFinish from firing after the activity is destroyed.
        cancelCountdown();
        super.onDestroy();
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void finish() {
        cancelCountdown();
        super.finish();
        // Zero transitions right after super.finish suppress the close animation, matching the
        // launch flag.
        overridePendingTransition(0, 0);
        // Posted on every finish call, so skip, timeout, close after click and the early exit in
        // onCreate all emit FINISHED.
        EventBus.getDefault().post(new AdEvent(adId, AdEvent.TYPE_FINISHED));
    }

    /**
     * Event posted through EventBus.getDefault().post, carrying the ad ID and one of the TYPE_ constants.
     */
    public static class AdEvent {

        public static final int TYPE_FINISHED = 2;
        public static final int TYPE_START = 3;
        public static final int TYPE_CLICK = 4;
        public static final int TYPE_ERROR = 5;
        public static final int TYPE_IMPRESSION = 1;
        private int type;
        private long adId;

        public AdEvent(long adId, int type) {
            this.adId = adId;
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public long getAdId() {
            return adId;
        }
    }
}
