/*
 * Callbacks from NativeAdLoader and NativeAd for loaded ads, load errors, impressions and clicks.
 */
package com.solnevel.android.ads.solnevel.inviewad;

import java.util.List;

public interface NativeAdListener {

    void onError(int errorCode);
    void onImpression(NativeAd ad);
    void onAdClicked(NativeAd ad);
    void onAdsLoaded(List<NativeAd> ads);

}
