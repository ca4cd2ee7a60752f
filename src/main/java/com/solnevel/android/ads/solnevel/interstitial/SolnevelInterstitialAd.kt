/*
 * Adapts InterstitialAd to the app.ads2 interstitial adapter interface. load creates a fresh
 * InterstitialAd and routes its callbacks through adListener to whatever AdListener was set. A
 * failure is reported first and then destroys both this adapter and the wrapped ad. Clicks are not
 * forwarded.
 */
package com.solnevel.android.ads.solnevel.interstitial

import app.ads2.InterstitialAd as InterstitialAdapter
import app.ads2.InterstitialAd.AdListener
import android.app.Activity
import android.content.Context
import com.solnevel.android.restfulapi.ad.model.AdSource

class SolnevelInterstitialAd : InterstitialAdapter {

    private var interstitialAd: InterstitialAd? = null
    private var listener: AdListener? = null

    private var adSource: AdSource? = null
    /**
     * Returns the source exactly as passed to load, not the copy that InterstitialAd builds after
     * fetching.
     */
    override fun getAdSource(): AdSource? = adSource

    override fun load(context: Context, adSource: AdSource) {
        this.adSource = adSource

        val interstitialAd = InterstitialAd(context)
        // Listener and field are set before load, because load calls onLoaded synchronously when
        // the source already holds ads (and a show() may follow at once).
        interstitialAd.listener = adListener
        this.interstitialAd = interstitialAd
        interstitialAd.load(adSource)
    }

    /**
     * Shows nothing unless load was called and the ad has not been destroyed since.
     */
    override fun show(activity: Activity) {
        interstitialAd?.show()
    }

    override fun setAdListener(listener: AdListener?) {
        this.listener = listener
    }

    override fun destroy() {
        listener = null
        interstitialAd?.destroy()
        interstitialAd = null
    }

    private val adListener: InterstitialAd.Listener = object : InterstitialAd.Listener {
        override fun onLoaded(ad: InterstitialAd) {
            listener?.onAdLoaded(this@SolnevelInterstitialAd)
        }

        override fun onShown(ad: InterstitialAd) {
            listener?.onAdShown(this@SolnevelInterstitialAd)
        }

        override fun onFailed(ad: InterstitialAd) {
            listener?.onAdFailed(this@SolnevelInterstitialAd)
            // The failure reaches the listener before destroy clears it and disposes the wrapped
            // ad.
            destroy()
        }

        override fun onClosed(ad: InterstitialAd) {
            listener?.onAdDismissed(this@SolnevelInterstitialAd)
        }

        override fun onClicked(ad: InterstitialAd) {}

    }
}
