/*
 * An interstitial ad loads from an AdSource, shows on an activity and is destroyed, reporting
 * load, show, dismiss and failure to an AdListener whose methods default to no-ops.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import com.solnevel.android.restfulapi.ad.model.AdSource

interface InterstitialAd {

    fun load(context: Context, adSource: AdSource)

    fun show(activity: Activity)

    fun destroy()

    fun getAdSource(): AdSource?

    fun setAdListener(listener: AdListener?)

    interface AdListener {

        fun onAdLoaded(ad: InterstitialAd) {
        }

        fun onAdShown(ad: InterstitialAd) {
        }

        fun onAdDismissed(ad: InterstitialAd) {
        }

        fun onAdFailed(ad: InterstitialAd) {
        }

    }

}
