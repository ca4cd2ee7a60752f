package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.solnevel.android.ads.adview.AdContent;
import com.solnevel.android.ads.solnevel.interstitial.InterstitialAdActivity;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.ad.model.AdSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import factory.AdFactory;

/**
 * Shows a source that is not an interstitial (an in-view ad) full screen in InterstitialAdActivity,
 * where its AdView loads it. Only a failure of that ad is reported back.
 */
public class FallbackAdLoader {

    public interface Listener {
        void onAdFailed(@NonNull FallbackAdLoader loader);
    }

    private final Activity activity;
    private final long adId;
    private AdSource adSource;
    private Listener listener;

    public FallbackAdLoader(Activity activity) {
        this.activity = activity;
        this.adId = BaseActivity.getUniqueId();
    }

    /** True when a provider turns the source into an in-view ad (AdContent). */
    public static boolean isSupported(AdSource source) {
        return AdFactory.createAd(source.getSource(), source.getDisplayType()) instanceof AdContent;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Keeps the source; the ad itself is loaded by the screen that shows it. */
    public void load(AdSource source) {
        this.adSource = source;
    }

    public void show(Activity activity) {
        if (adSource == null) {
            return;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        InterstitialAdActivity.start2(activity != null ? activity : this.activity, adId, adSource, false, false, false);
    }

    public void cancelCurrentAd() {
        adSource = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InterstitialAdActivity.AdEvent event) {
        if (event.getAdId() != adId) {
            return;
        }
        if (event.getType() == InterstitialAdActivity.AdEvent.TYPE_ERROR && listener != null) {
            listener.onAdFailed(this);
        } else if (event.getType() == InterstitialAdActivity.AdEvent.TYPE_FINISHED) {
            EventBus.getDefault().unregister(this);
        }
    }
}
