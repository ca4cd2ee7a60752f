package adloader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.solnevel.android.restfulapi.ad.model.AdSource;

/**
 * Loads a rewarded video ad of an ad network's own SDK (display type "rewarded"). The app's own
 * ads have no rewarded kind (they go through ads.view.AdWrapper), and no ad network SDK is in the
 * build, so a load finds no ad and reports the failure.
 */
public class RewardedAdLoader {

    public interface AdLoadListener {
        void onAdFailed(@NonNull RewardedAdLoader loader);
    }

    private final Activity activity;
    private AdLoadListener listener;

    public RewardedAdLoader(Activity activity) {
        this.activity = activity;
    }

    public static boolean isSupported(AdSource source) {
        return source != null && "rewarded".equals(source.getDisplayType());
    }

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public void load(AdSource source) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && !activity.isFinishing()) listener.onAdFailed(this);
        });
    }
}
