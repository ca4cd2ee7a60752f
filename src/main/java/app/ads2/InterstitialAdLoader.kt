/*
 * Loads an interstitial by trying, in order, the sources AdConfigUtils derives from one AdSource,
 * and shows the result through InterstitialOverlay. load() builds the list and starts
 * loadNextAd(). Each created ad reports back through the shared adListener. A failure or the
 * main-thread timeout cancels the current ad and moves on to the next source. The caller's
 * Listener hears of a load, show or dismiss, or that no source produced an ad; show() acts only
 * while currentAd is set.
 */
package app.ads2

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.solnevel.android.restfulapi.ad.model.AdSource
import adconfig.AdConfigUtils
import factory.AdFactory
import ranges.RangeUtils

class InterstitialAdLoader(private val activity: Activity) {

    companion object {

        @JvmStatic
        fun isInterstitial(adSource: AdSource): Boolean {
            return "interstitial" == adSource.displayType
                    || "solnevel_interstitial" == adSource.displayType
        }

    }

    interface Listener {
        fun onAdLoaded(loader: InterstitialAdLoader)
        fun onNoAdAvailable(loader: InterstitialAdLoader)
        fun onAdDismissed(loader: InterstitialAdLoader)
        fun onAdShown(loader: InterstitialAdLoader)
    }

    /**
     * Bound to the main looper, so onTimeout() and the source switch it starts run on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val timeoutRunnable = Runnable {
        onTimeout()
    }

    /**
     * Passed straight to postDelayed, so it is in milliseconds; 0, also used when loadTimeout is
     * missing, posts no timeout at all.
     */
    private var timeoutMs: Long = 0

    private var adSource: AdSource? = null

    private lateinit var adSourceList: List<AdSource>
    /**
     * Index of the source last tried; it starts at -1 so the first loadNextAd() moves to 0.
     */
    private var adSourceIndex = -1

    private var currentAd: InterstitialAd? = null
    private var listener: Listener? = null

    /**
     * Shared by every ad this loader creates; cancelCurrentAd() detaches it, so a cancelled ad
     * cannot call back into the loader.
     */
    private val adListener = object : InterstitialAd.AdListener {

        override fun onAdLoaded(ad: InterstitialAd) {
            super.onAdLoaded(ad)
            handler.removeCallbacks(timeoutRunnable)
            getListener()?.onAdLoaded(this@InterstitialAdLoader)
        }

        override fun onAdShown(ad: InterstitialAd) {
            super.onAdShown(ad)
            getListener()?.onAdShown(this@InterstitialAdLoader)
        }

        override fun onAdDismissed(ad: InterstitialAd) {
            super.onAdDismissed(ad)
            getListener()?.onAdDismissed(this@InterstitialAdLoader)
        }

        // A failure is handled like a timeout: drop the current ad and try the next source.
        override fun onAdFailed(ad: InterstitialAd) {
            super.onAdFailed(ad)
            cancelCurrentAd()
            loadNextAd()
        }

    }

    fun getListener(): Listener? = listener

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun load(adSource: AdSource) {
        this.adSource = adSource
        adSourceList = AdConfigUtils.getAdSourceList(adSource)
        adSourceIndex = -1
        // onNoAdAvailable comes both for an empty list here and from loadNextAd() once every
        // source is used up.
        if (adSourceList.isEmpty()) {
            listener?.onNoAdAvailable(this)
        } else {
            timeoutMs = this.adSource?.properties?.loadTimeout ?: 0
            loadNextAd()
        }
    }

    /**
     * The timeout is removed first, so it cannot fire again for an ad that is already gone.
     */
    fun cancelCurrentAd() {
        handler.removeCallbacks(timeoutRunnable)
        currentAd?.setAdListener(null)
        currentAd?.destroy()
    }

    fun show(activity: Activity) {
        val showLogo = adSource?.properties?.isShowSkip ?: false
        val showTime = adSource?.properties?.showTime ?: 0
        // showTime goes through RangeUtils.coerce with 5 and is scaled from seconds to
        // milliseconds: a result of 5 becomes 5000.
        val showTimeMs = RangeUtils.coerce(showTime, 5) * 1000L
        if (currentAd != null) {
            // Built on the application, because its lifecycle callbacks must watch the separate
            // activity that the ad opens.
            InterstitialOverlay(this.activity.application)
                .setShowLogo(showLogo)
                .setShowTime(showTimeMs)
                .show(activity, currentAd!!)
        }

    }

    private fun onTimeout() {
        cancelCurrentAd()
        loadNextAd()
    }

    // Walks the remaining sources in order until one of them yields an interstitial ad.
    private fun loadNextAd() {
        while (true) {
            // With 3 sources, once index 2 has been tried the check 2 >= 2 ends the walk and
            // reports that no ad is available.
            if (adSourceIndex >= adSourceList.size - 1) {
                listener?.onNoAdAvailable(this@InterstitialAdLoader)
                currentAd = null
                break
            }
            ++adSourceIndex
            val source = adSourceList[adSourceIndex]
            // The as? cast yields null when the created object is not an InterstitialAd, and the
            // loop then skips that source.
            val ad: InterstitialAd? =
                AdFactory.createAd(
                    source.source,
                    source.displayType
                ) as? InterstitialAd
            if (ad != null) {
                ad.setAdListener(adListener)
                // Set before load: an ad whose source already holds its content loads at once, and
                // its onAdLoaded (cancelling the timeout) and a show() must find it in place.
                currentAd = ad
                if (timeoutMs > 0) {
                    handler.postDelayed(timeoutRunnable, timeoutMs)
                }
                ad.load(activity, source)
                break
            }
        }
    }

}
