package app.ads3

import android.app.Activity
import android.content.Context
import com.solnevel.android.ads.solnevel.interstitial.SolnevelInterstitialAd
import com.solnevel.android.ads.solnevel.inviewad.SolnevelInViewAd
import ads.AdProvider

class SolnevelAdProvider : AdProvider {
    override fun resolveActivityClass(activity: Activity): Class<*>? {
        return null
    }

    /**
     * The five in-view keys share InViewAdController, "solnevel_interstitial" gets
     * InterstitialAdAdapter, and any other key yields null; each call creates a new instance.
     */
    override fun createAdView(type: String): Any? {
        return when (type) {
            "solnevel_banner_slide",
            "solnevel_banner",
            "solnevel_native",
            "solnevel_native_small",
            "solnevel_interstitial_ad_view" -> SolnevelInViewAd()
            "solnevel_interstitial" -> SolnevelInterstitialAd()
            else -> null
        }
    }

    override fun isSupported(context: Context): Boolean {
        return true
    }
}
