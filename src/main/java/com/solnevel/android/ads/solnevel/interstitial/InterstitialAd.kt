/*
 * Loads and shows one interstitial ad, reporting progress through Listener. load either uses ads
 * already carried in the source's properties, or fetches from the ad API. When it fetches, it
 * takes the first result, downloads its cover picture with Glide on an io thread, and then stores
 * a copy of the source whose display type and ad list are replaced. show opens
 * InterstitialAdActivity only after a load succeeded. That activity's AdEvents come back through
 * EventBus and are matched by uniqueId. The instance registers with EventBus on construction, and
 * destroy is what unregisters it.
 */
package com.solnevel.android.ads.solnevel.interstitial

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import com.bumptech.glide.Glide
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.restfulapi.ad.api.AdApiRx
import com.solnevel.android.restfulapi.ad.model.AdSource
import com.solnevel.android.restfulapi.ad.model.AdSourceProperties
import com.solnevel.android.restfulapi.ad.model.Advertising
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import app.net.RetrofitProvider
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.util.CollectionUtils

class InterstitialAd(mContext: Context) {

    interface Listener {

        fun onLoaded(ad: InterstitialAd)

        fun onShown(ad: InterstitialAd)

        fun onFailed(ad: InterstitialAd)

        fun onClosed(ad: InterstitialAd)

        fun onClicked(ad: InterstitialAd)

    }

    var listener: Listener? = null

    private val context: Context
    private val uniqueId: Long
    private var loaded: Boolean = false
    /**
     * Set only on success. This is the source show passes to the activity.
     */
    private var adSource: AdSource? = null

    private var loadSubscription: Disposable? = null

    init {
        this.context = mContext
        // Ties EventBus events to this instance. onEvent ignores events carrying any other id.
        uniqueId = BaseActivity.getUniqueId().toLong()
        EventBus.getDefault().register(this)
    }

    fun destroy() {
        listener = null
        loadSubscription?.dispose()
        EventBus.getDefault().unregister(this)
    }

    fun load(adSource: AdSource?) {
        if (adSource == null) {
            return
        }

        val adList = adSource.properties?.adList
        // Pre-filled ads skip the network, and onLoaded fires synchronously within this call.
        if (adList != null && adList.size > 0) {
            this.adSource = adSource
            loaded = true
            listener?.onLoaded(this)

        } else {
            loadSubscription = RetrofitProvider.getService(AdApiRx::class.java)
                .loadAd(adSource.getSourceApiId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ advertisings ->
                    if (!CollectionUtils.isNullOrEmpty(advertisings)) {
                        // Only the first advertising from the response is used.
                        val advertising = advertisings[0]!!
                        Single.just(advertising.getCoverPicture())
                            .subscribeOn(Schedulers.io())
                            .map({ url: String? ->
                                var cover: File? = null
                                // Blocks the io thread until Glide has the file. A download error
                                // yields an empty list, and the load still reports onLoaded.
                                val future: Future<File> =
                                    Glide.with(context).asFile().load(url).submit()
                                try {
                                    cover = future.get()
                                } catch (e: ExecutionException) {
                                    e.printStackTrace()
                                } catch (e: InterruptedException) {
                                    e.printStackTrace()
                                }
                                listOfNotNull(cover)
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ _: List<File> ->
                                val properties =
                                    if (adSource.getProperties() != null) AdSourceProperties(adSource.getProperties()) else AdSourceProperties()
                                val ads = ArrayList<Advertising>()
                                ads.add(advertising)
                                properties.adList = ads

                                // The stored source is a copy of the input with the display type
                                // set to the interstitial view type.
                                this.adSource = AdSource(adSource)
                                this.adSource?.displayType = "solnevel_interstitial_ad_view"
                                this.adSource!!.properties = properties
                                loaded = true
                                listener?.onLoaded(this)
                            }, { listener?.onFailed(this) })
                    } else {
                        listener?.onFailed(this)
                    }

                },
                    { listener?.onFailed(this) })
        }
    }

    fun show() {
        // A call before a successful load, or after a failed one, does nothing.
        if (loaded) {
            InterstitialAdActivity.start2(
                context,
                uniqueId,
                adSource,
                false,
                true,
                false
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InterstitialAdActivity.AdEvent) {
        // Events for other instances are ignored. An impression is reported as shown, CLICK as
        // clicked and FINISHED as closed, and other types do nothing.
        if (event.adId == uniqueId) {
            if (event.type == InterstitialAdActivity.AdEvent.TYPE_IMPRESSION) listener?.onShown(this)
            else if (event.type == InterstitialAdActivity.AdEvent.TYPE_CLICK) listener?.onClicked(this)
            else if (event.type == InterstitialAdActivity.AdEvent.TYPE_FINISHED) listener?.onClosed(this)
        }
    }

}
