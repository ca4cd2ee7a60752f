/*
 * Takes an AdSource from its intent and shows a spinner while an AdWrapper loads that ad. Once the
 * ad is loaded, the activity hands itself to the wrapper, and it finishes as soon as the ad fails,
 * opens or closes. A missing or unsupported source finishes the activity at once. Both ad flags it
 * overrides are false on this screen.
 */
package com.solnevel.android.ads.launchingad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.ad.model.AdSource;

import ads.view.AdWrapper;

/**
 * Shown when the app comes back after a long stay in the background and no ad is preloaded: loads
 * the L2 ad for the given source, shows it, and closes.
 */
public class ActivityL2AdLoading extends BaseActivity {

    private static final String INTENT_EXTRA_AD_SOURCE = "INTENT_EXTRA_AD_SOURCE";

    private AdWrapper ad;

    public static void start(Context context, AdSource adSource) {
        Intent intent = new Intent(context, ActivityL2AdLoading.class);
        // Started from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The source travels as a Serializable extra, and onCreate reads it back with
        // getSerializableExtra.
        intent.putExtra(INTENT_EXTRA_AD_SOURCE, adSource);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdSource adSource = (AdSource) getIntent().getSerializableExtra(INTENT_EXTRA_AD_SOURCE);
        // A missing extra, or a source the wrapper does not support, closes the screen before any
        // layout is set.
        if (adSource == null || !AdWrapper.isSupported(adSource)) {
            finish();
            return;
        }
        setContentView(new ProgressBar(this));

        ad = new AdWrapper(this, adSource);
        ad.setListener(new AdWrapper.Listener() {
            @Override
            public void onAdLoaded(@NonNull AdWrapper wrapper) {
                wrapper.bindActivity(ActivityL2AdLoading.this);
            }

            @Override
            public void onAdFailed(@NonNull AdWrapper wrapper) {
                finish();
            }

            @Override
            public void onAdOpened(@NonNull AdWrapper wrapper) {
                // Because the activity finishes as soon as the ad opens, closing the ad returns to
                // the screen below instead of to this spinner.
                finish();
            }

            @Override
            public void onAdClosed(@NonNull AdWrapper wrapper) {
                finish();
            }
        });
        ad.load();
    }

    @Override
    protected void onDestroy() {
        if (ad != null) {
            // Detaching the listener keeps a late load, fail or close callback from binding or
            // finishing an activity that is already destroyed.
            ad.setListener(null);
        }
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
}
