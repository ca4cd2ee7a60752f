package com.solnevel.android.ads.adview;

/**
 * Lets Java listeners of AdView run the default bodies of AdView.AdListener's methods, which
 * Kotlin keeps in the interface's DefaultImpls.
 */
public final class AdListenerDefaults {
    private AdListenerDefaults() {
    }

    public static void onAdShownDefault(AdView.AdListener listener, AdView adView) {
        AdView.AdListener.DefaultImpls.onAdShown(listener, adView);
    }

    public static void onAdClosedDefault(AdView.AdListener listener, AdView adView) {
        AdView.AdListener.DefaultImpls.onAdClosed(listener, adView);
    }

    public static void onAdClickedDefault(AdView.AdListener listener, AdView adView) {
        AdView.AdListener.DefaultImpls.onAdClicked(listener, adView);
    }
}
