/*
 * Loads native ads for one AdSource and hands them to the listener as NativeAd objects. loadAds
 * releases any earlier request, so only the latest call can deliver. It then builds a new AdSource
 * from the given one. If that source has an inline ad list, the list is wrapped directly;
 * otherwise the ads are fetched through AdApiRx on the io scheduler. buildNativeAds gives each ad
 * the stored source and the current listener.
 */
package com.solnevel.android.ads.solnevel.inviewad;

import com.solnevel.android.restfulapi.ad.api.AdApiRx;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.android.restfulapi.ad.model.Advertising;

import java.util.ArrayList;
import java.util.List;

import app.net.RetrofitProvider;
import app.util.CollectionUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NativeAdLoader {

    private NativeAdListener listener;
    private AdSource adSource;
    private AdApiRx adApi;
    /**
     * Set while a server request is pending and cleared on either outcome.
     */
    private boolean loading;
    private Disposable disposable;

    private void onAdsResponse(List ads) throws Exception {

        loading = false;
        // Error code 0 means the server answered with no ads.
        if (CollectionUtils.isNullOrEmpty(ads)) {
            if (listener != null) {

                listener.onError(0);
            }
        } else {

            buildNativeAds(ads);
        }
    }

    private void onAdsError(Throwable throwable) throws Exception {

        loading = false;
        if (listener != null) {

            // Error code 2 means the request itself failed.
            listener.onError(2);
        }
    }

    private void buildNativeAds(List<Advertising> ads) {

        List<NativeAd> adsList = new ArrayList<>();
        for (Advertising ad : ads) {

            NativeAd nativeAd = new NativeAd(ad);
            nativeAd.setAdSource(adSource);
            nativeAd.setAdListener(listener);
            adsList.add(nativeAd);
        }

        if (listener != null) {

            listener.onAdsLoaded(adsList);
        }
    }

    public void release() {

        // Disposing stops a pending request, so its callbacks do not reach the listener.
        if (disposable != null) {

            disposable.dispose();
            disposable = null;
        }
        adSource = null;
    }

    public NativeAdListener getListener() {
        return listener;
    }

    public void loadAds(AdSource source) {
        if(source == null) {
            return;
        }

        release();
        // Each NativeAd receives this new instance rather than the caller's object.
        adSource = new AdSource(source);
        // Inline ads skip the network; otherwise the result arrives on the main thread through
        // onAdsResponse or onAdsError.
        if (adSource.getProperties() == null || CollectionUtils.isNullOrEmpty(adSource.getProperties().getAdList())) {

            if (adApi == null) {

                adApi = RetrofitProvider.getService(AdApiRx.class);
            }

            loading = true;
            disposable = adApi.loadAd(source.getSourceApiId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onAdsResponse, this::onAdsError);
        } else {
            // Inline ads are delivered synchronously, before loadAds returns.
            buildNativeAds(adSource.getProperties().getAdList());
        }
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

}
