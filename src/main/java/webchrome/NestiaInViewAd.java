/*
 * Shows a web page's full-screen element by adding the view the WebView supplies straight onto the
 * activity window's decor view, and removes it when the page leaves full screen. customView and
 * customViewCallback are set and cleared together. A non-null customView is what marks full screen
 * as showing.
 */
package webchrome;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * Chrome client of the app's web views: lets in-page (in-view ad) videos go full screen over the
 * hosting activity and come back.
 */
public class NestiaInViewAd extends WebChromeClient {

    private final Context context;
    private View customView;
    private CustomViewCallback customViewCallback;

    public NestiaInViewAd(Context context) {
        this.context = context;
    }

    /**
     * Unwraps ContextWrapper base contexts until one is an Activity, so a wrapped context still
     * finds its activity. A context that is not a wrapper ends the loop with null.
     */
    private Activity findActivity() {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        Activity activity = findActivity();
        // A second request while one is showing, or having no activity, is refused at once through
        // the callback, so the WebView is told the view is hidden.
        if (customView != null || activity == null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        ((ViewGroup) customView.getParent()).removeView(customView);
        customView = null;
        // The callback is told only after the view has left the window and the state is cleared.
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }
}
