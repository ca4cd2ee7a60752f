/*
 * Wraps one ad source behind a single API. At construction it creates either an
 * InterstitialAdLoader or a FallbackAdLoader, then forwards load, display and listener calls to
 * whichever loader it made. Callers construct it, call setListener to receive events, call load,
 * then call bindActivity to display the ad in an activity. When the source fits neither loader,
 * both fields stay null and every forwarding method does nothing; isSupported lets callers check
 * this first.
 */
package ads.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.solnevel.android.restfulapi.ad.model.AdSource;

import app.ads.FallbackAdLoader;
import app.ads2.InterstitialAdLoader;

public class AdWrapper {

    public interface Listener {

        void onAdOpened(@NonNull AdWrapper wrapper);
        void onAdClosed(@NonNull AdWrapper wrapper);
        void onAdLoaded(@NonNull AdWrapper wrapper);
        void onAdFailed(@NonNull AdWrapper wrapper);
    }

    private final AdSource source;

    private InterstitialAdLoader rewardAd;
    private FallbackAdLoader fallbackAd;

    private Listener listener;

    /**
     * The interstitial check runs first, so a source accepted by both loaders always gets the
     * InterstitialAdLoader.
     */
    public AdWrapper(@NonNull Activity activity, @NonNull AdSource source) {
        this.source = source;
        if (InterstitialAdLoader.isInterstitial(source)) {
            rewardAd = new InterstitialAdLoader(activity);
        } else if(FallbackAdLoader.isSupported(source)) {
            fallbackAd = new FallbackAdLoader(activity);
        }
    }

    /**
     * Uses the same two checks as the constructor, so true here means the constructor will create
     * a loader.
     */
    public static boolean isSupported(AdSource source) {
        return InterstitialAdLoader.isInterstitial(source) || FallbackAdLoader.isSupported(source);
    }

    public void show() {
        if(rewardAd!=null){
            rewardAd.cancelCurrentAd();
        } else if(fallbackAd!=null){
            fallbackAd.cancelCurrentAd();
        }
    }

    public void load() {
        if(rewardAd!=null){
            rewardAd.load(source);
        } else if(fallbackAd!=null){
            fallbackAd.load(source);
        }
    }

    /**
     * Each call installs a new adapter on the active loader and replaces any earlier one. The
     * adapters read the outer listener field only when a callback fires, so a null listener just
     * drops the events. The fallback adapter forwards only failures, so with that loader
     * onAdLoaded, onAdOpened and onAdClosed never reach the listener.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
        if (rewardAd != null) {
            rewardAd.setListener(new InterstitialAdLoader.Listener() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAdLoader interstitialAdLoader) {
                    if (null != AdWrapper.this.listener) {
                        AdWrapper.this.listener.onAdLoaded(AdWrapper.this);
                    }
                }

                @Override
                public void onNoAdAvailable(@NonNull InterstitialAdLoader interstitialAdLoader) {
                    if (null != AdWrapper.this.listener) {
                        AdWrapper.this.listener.onAdFailed(AdWrapper.this);
                    }
                }

                @Override
                public void onAdDismissed(@NonNull InterstitialAdLoader interstitialAdLoader) {
                    if (null != AdWrapper.this.listener) {
                        AdWrapper.this.listener.onAdClosed(AdWrapper.this);
                    }
                }

                @Override
                public void onAdShown(@NonNull InterstitialAdLoader interstitialAdLoader) {
                    if (null != AdWrapper.this.listener) {
                        AdWrapper.this.listener.onAdOpened(AdWrapper.this);
                    }
                }
          });
        } else if (fallbackAd != null) {
          fallbackAd.setListener(
              new FallbackAdLoader.Listener() {
                @Override
                public void onAdFailed(@NonNull FallbackAdLoader loader) {
                  if (null != AdWrapper.this.listener) {
                    AdWrapper.this.listener.onAdFailed(AdWrapper.this);
                  }
                }
              });
        }
    }

    /**
     * Displays the ad over the given activity, which may differ from the one passed to the
     * constructor.
     */
    public void bindActivity(Activity activity){
        if (rewardAd != null) {
            rewardAd.show(activity);
        } else if (fallbackAd != null) {
            fallbackAd.show(activity);
        }
    }
}
