package com.solnevel.android.ads.solnevel.inviewad;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.solnevel.android.restfulapi.ad.api.AdApiRx;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.android.restfulapi.ad.model.AdditionalTrackConfig;
import com.solnevel.android.restfulapi.ad.model.AdditionalTrackConfigs;
import com.solnevel.android.restfulapi.ad.model.AdditionalTrackParam;
import com.solnevel.android.restfulapi.ad.model.Advertising;
import com.solnevel.android.restfulapi.common.api.CommonApi;

import java.util.Random;

import analytics.Analytics;
import logging.Logger;
import app.net.RetrofitProvider;

/**
 * Advertising wrapper that reports clicks and impressions to the ad server. It also reports to
 * optional third-party tracking URLs built from the ad source's track configs.
 */
public class NativeAd extends Advertising {

    private static final long serialVersionUID = -3209698460503708485L;
    private NativeAdListener mAdListener;
    private AdSource mAdSource;
    private String mClickUrl;
    private String mImpressionUrl;

    public NativeAd(Advertising ad) {
        super(ad);
    }

    private static void onThirdClickLogged() throws Exception {

        Logger.debug("Log 3rd click successfully.");
    }

    private static void onThirdClickLogFailed(Throwable throwable) throws Exception {

        Logger.error("Failed to log 3rd click.");
    }

    private static void onImpressionLogged() throws Exception {

        Logger.debug("Log impression successfully.");
    }

    private static void onImpressionLogFailed(Throwable throwable) throws Exception {

        Logger.error("Failed to log impression.");
    }

    private static void onThirdImpressionLogged() throws Exception {

        Logger.debug("Log 3rd impression successfully.");
    }

    private static void onThirdImpressionLogFailed(Throwable throwable) throws Exception {

        Logger.error("Failed to log 3rd impression.");
    }

    /**
     * Either URL stays null when its config yields none, and then no third-party request is made
     * for it.
     */
    private void applyTrackConfigs(@NonNull AdditionalTrackConfigs configs) {

        mClickUrl = buildTrackUrl(configs.getClickConfig());
        mImpressionUrl = buildTrackUrl(configs.getImpressionConfig());
    }

    /**
     * A null config or a null param list gives null. Params of type 1 append their fixed value,
     * and type 2 appends the current time in milliseconds. Other types are skipped. Existing query
     * parameters of the base URL are kept.
     */
    private String buildTrackUrl(AdditionalTrackConfig config) {

        if (config != null) {
            Uri url = Uri.parse(config.getUrl());
            if (url == null || config.getParams() == null) {
                return null;
            }
            Uri.Builder builder = url.buildUpon();
            for (AdditionalTrackParam param : config.getParams()) {
                if (param.getType() == 1) {
                    builder.appendQueryParameter(param.getKey(), param.getValue());
                } else if (param.getType() == 2) {
                    builder.appendQueryParameter(param.getKey(), Long.toString(System.currentTimeMillis()));
                }
            }
            return builder.build().toString();
        }
        return null;
    }

    /**
     * Builds an 18-character string from the 36-character A–Z/0–9 alphabet. A fresh one is sent
     * with every server log call.
     */
    private String generateNonce() {

        StringBuilder builder = new StringBuilder();
        Random rand = new Random();
        String charString = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        while (builder.length() < 18) {
            // nextFloat is in [0, 1), so index stays within 0..35.
            int index = (int) (rand.nextFloat() * charString.length());
            builder.append(charString.charAt(index));
        }
        return builder.toString();
    }

    private static void onClickLogged() throws Exception {

        Logger.debug("Log click successfully.");
    }

    private static void onClickLogFailed(Throwable throwable) throws Exception {

        Logger.error("Failed to log click.");
    }

    /**
     * <p>Logs a click on this ad to the ad server and to the third-party click URL, if any.</p>
     */
    public void trackClick() {

        // Requires setAdSource to have been called first, because mAdSource is dereferenced here.
        RetrofitProvider.getService(AdApiRx.class)
                .logClick(getId(), mAdSource.getSourceApiId(), generateNonce())
                .h(tg.a_2.c())
                .d(yf.a_2.a())
                .f(NativeAd::onClickLogged, NativeAd::onClickLogFailed);

        // The third-party request goes out only when a click URL was built. Failures of either
        // request are only logged.
        if (mClickUrl != null) {

            RetrofitProvider.getService(CommonApi.class)
                    .requestUrl(mClickUrl)
                    .h(tg.a_2.c())
                    .d(yf.a_2.a())
                    .f(NativeAd::onThirdClickLogged,
                            NativeAd::onThirdClickLogFailed);

        }

        // A null title is sent to analytics as an empty string.
        if (mAdSource != null) {
            Bundle bundle = new Bundle();
            bundle.putString("api_id", mAdSource.getSourceApiId());
            bundle.putString("ad_title", getAdsTitle() == null ? "" : getAdsTitle());
            Analytics.logEvent("nad_solnevel", bundle);
        }
    }

    /**
     * <p>Logs that this ad is visible to the user to the ad server and to the
     * third-party impression URL, if any.</p>
     */
    public void trackImpression() {

        // Requires setAdSource to have been called first, because mAdSource is dereferenced here.
        RetrofitProvider.getService(AdApiRx.class)
                .logImpression(getId(), mAdSource.getSourceApiId(), generateNonce())
                .h(tg.a_2.c())
                .d(yf.a_2.a())
                .f(NativeAd::onImpressionLogged,
                        NativeAd::onImpressionLogFailed);

        if (mImpressionUrl != null) {

            RetrofitProvider.getService(CommonApi.class)
                    .requestUrl(mImpressionUrl)
                    .h(tg.a_2.c())
                    .d(yf.a_2.a())
                    .f(NativeAd::onThirdImpressionLogged,
                            NativeAd::onThirdImpressionLogFailed);

        }

        // The listener is told as soon as the requests are started, not when they complete.
        if (mAdListener != null) {
            mAdListener.onImpression(this);
        }
    }

    public void setAdListener(NativeAdListener listener) {
        mAdListener = listener;
    }

    /**
     * adSource must be non-null. Without properties or track configs, the previously built URLs
     * stay as they were.
     */
    public void setAdSource(AdSource adSource) {
        mAdSource = adSource;
        if (mAdSource.getProperties() != null && mAdSource.getProperties().getAdditionalTrackConfigs() != null) {
            applyTrackConfigs(mAdSource.getProperties().getAdditionalTrackConfigs());
        }
    }

}
