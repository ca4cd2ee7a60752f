/*
 * Shows ads from NativeAdLoader inside a host ViewGroup, in a banner, a sliding list or a single
 * native view, chosen by the AdSource display type. load must run before addTo, because addTo
 * reads the stored source, builds the matching container, hides it and starts the loader. When ads
 * arrive, the listener shows the container and binds each ad through bindAdView, which wires
 * clicks, sizes and shapes the image, starts the image load and fills in the texts. Pause, resume,
 * destroy and setAdSize reach only the container and loader that addTo created.
 */
package com.solnevel.android.ads.solnevel.inviewad

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.imageview.ShapeableImageView
import com.solnevel.android.ads.adview.AdContent
import com.solnevel.android.ads.library.R
import com.solnevel.android.restfulapi.ad.model.AdSource
import app.common.ScreenMetrics
import deeplink.DeepLinkNavigator
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.shape.ShapeAppearanceModel
import timber.log.Timber
import java.util.Locale

internal class SolnevelInViewAd : AdContent {
    /**
     * Set only by load; addTo and the listener's logging read it, so calling them before load
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdSource: AdSource
    private var adReadyFlag = false
    private var bannerView: SolnevelAdBannerView? = null
    private var callback: AdContent.AdContentListener? = null
    /**
     * Set by destroy so that ads arriving later are neither bound nor reported.
     */
    private var destroyed = false
    /**
     * Last size from setAdSize, used with width as padding for banner and slide containers; addTo
     * also applies it, so a size set earlier reaches the new container.
     */
    private var height = 0
    /**
     * Given to the loader in addTo; each callback forwards to the listener from setListener and
     * does nothing if none was set.
     */
    private val listener = object : NativeAdListener {
        override fun onError(errorCode: Int) {
            Timber.d(
                "Solnevel Ad is failed to load. Source=%d, Key=%s, Type=%s, Error=%d",
                mAdSource.source, mAdSource.getSourceApiId(), mAdSource.getDisplayType(),
                errorCode
            )
            // The container stays GONE, as addTo left it, because nothing here makes it visible.
            callback?.onAdFailed()
        }

        override fun onImpression(ad: NativeAd) {
            Timber.d("Solnevel Ad is logged an impression.")
            callback?.onAdReleased()
        }

        override fun onAdClicked(ad: NativeAd) {
            Timber.d("Solnevel Ad is clicked.")
            callback?.onAdRefreshed()
        }

        override fun onAdsLoaded(list: List<NativeAd>) {
            if (destroyed) {
                return
            }
            Timber.d("Solnevel Ad is loaded.")
            // isDestroyable returns this flag, so it reports false from the first successful load
            // onward.
            visibleFlag = false
            // addTo filled only the field that matches this same display type, so the branch finds
            // its view. The native forms use only list[0] and expect at least one ad. An unmatched
            // type binds nothing.
            when (mAdSource.getDisplayType()) {
                "solnevel_banner" -> bannerView?.let { addBannerAds(list, it) }
                "solnevel_banner_slide" -> slideView?.let { addSlideAds(list, it) }
                "solnevel_native" -> nativeAdView?.let { bindNativeAd(list[0], it) }
                "solnevel_native_small" -> nativeAdView?.let { bindNativeSmallAd(list[0], it) }
                "solnevel_interstitial_ad_view" -> nativeAdView?.let { bindInterstitialAd(list[0], it) }
            }
            // Fires for every load that was not cancelled by destroy, including display types that
            // matched no branch.
            callback?.onAdLoaded()
        }
    }
    private var loader: NativeAdLoader? = null
    private var nativeAdView: SolnevelNativeAdView? = null
    private var slideView: SolnevelAdListView? = null
    private var visibleFlag = true
    private var width = 0

    /**
     * The parent supplies layout params only; attachToRoot is false, so the item is not added
     * until the container receives the list.
     */
    private fun createNativeAdView(viewGroup: ViewGroup, ad: NativeAd): SolnevelNativeAdView {
        val solnevelNativeAdView = LayoutInflater.from(viewGroup.context)
            .inflate(
                R.layout.solnevel_ad_item,
                viewGroup,
                false
            ) as SolnevelNativeAdView
        solnevelNativeAdView.setNativeAd(ad)
        bindAdView(ad, solnevelNativeAdView, RequestOptions().fitCenter(), true)
        return solnevelNativeAdView
    }

    /**
     * One item view per ad, in the loader's order; the container stays GONE until this runs.
     */
    private fun addBannerAds(list: List<NativeAd>, solnevelAdBannerView: SolnevelAdBannerView) {
        solnevelAdBannerView.visibility = View.VISIBLE
        val arrayList = ArrayList<SolnevelNativeAdView>(list.size)
        for (ad in list) {
            arrayList.add(createNativeAdView(solnevelAdBannerView, ad))
        }
        solnevelAdBannerView.setAdViews(arrayList)
    }

    private fun addSlideAds(list: List<NativeAd>, solnevelAdListView: SolnevelAdListView) {
        solnevelAdListView.visibility = View.VISIBLE
        val arrayList = ArrayList<SolnevelNativeAdView>(list.size)
        for (ad in list) {
            arrayList.add(createNativeAdView(solnevelAdListView, ad))
        }
        solnevelAdListView.setAdViews(arrayList)
    }

    /**
     * fitCenter with resize true lets the image height follow the ad's own aspect ratio.
     */
    private fun bindNativeAd(nativeAd: NativeAd, solnevelNativeAdView: SolnevelNativeAdView) {
        solnevelNativeAdView.visibility = View.VISIBLE
        solnevelNativeAdView.setNativeAd(nativeAd)
        bindAdView(
            nativeAd,
            solnevelNativeAdView,
            RequestOptions().fitCenter(),
            true
        )
    }

    /**
     * centerCrop without resize keeps the layout's image size and crops to fill it.
     */
    private fun bindNativeSmallAd(nativeAd: NativeAd, solnevelNativeAdView: SolnevelNativeAdView) {
        solnevelNativeAdView.visibility = View.VISIBLE
        solnevelNativeAdView.setNativeAd(nativeAd)
        bindAdView(
            nativeAd,
            solnevelNativeAdView,
            RequestOptions().centerCrop(),
            false
        )
    }

    private fun bindInterstitialAd(ad: NativeAd, view: SolnevelNativeAdView) {
        view.visibility = View.VISIBLE
        view.setNativeAd(ad)
        bindAdView(ad, view, RequestOptions().centerCrop(), false)
    }

    /**
     * Binds every optional part of the view; a layout that lacks an id just skips that part,
     * because each lookup can return null.
     */
    private fun bindAdView(
        ad: NativeAd,
        solnevelNativeAdView: SolnevelNativeAdView,
        options: RequestOptions,
        resize: Boolean
    ): View.OnClickListener {
        // This one listener goes on the root, image, title, body and subtitle; the call-to-action
        // view only gets its text.
        val listener =
            View.OnClickListener { view -> clickHandler(ad, this@SolnevelInViewAd, view) }
        solnevelNativeAdView.setOnClickListener(listener)
        val imageView = solnevelNativeAdView.findViewById<ShapeableImageView>(R.id.ad_image)
        if (imageView != null) {
            if (ad.isRoundedCorner()) {
                imageView.shapeAppearanceModel =
                    ShapeAppearanceModel.builder(imageView.context, R.style.SolnevelAdImageRounded, 0)
                    .build()
            } else {
                imageView.shapeAppearanceModel =
                    ShapeAppearanceModel.builder().build()
            }
            // Clears the old drawable so a previous image does not show while the new one loads.
            imageView.setImageDrawable(null)
            if (resize) {
                val imageWidth: Int = ad.getWidth()
                val imageHeight: Int = ad.getHeight()
                // Zero or negative ad dimensions skip resizing, keeping the inflated layout size.
                if (imageWidth > 0 && imageHeight > 0) {
                    val ratio = imageWidth.toFloat() / imageHeight
                    if (ratio.compareTo(0) > 0) {
                        val layoutParams =
                            imageView.layoutParams as ConstraintLayout.LayoutParams
                        // Cap the image height at half the screen height; otherwise keep the image's aspect ratio
                        if ((ScreenMetrics.getScreenWidth() / ratio).toInt() > ScreenMetrics.getScreenHeight() / 2 ) {
                            layoutParams.height = ScreenMetrics.getScreenHeight() / 2
                            layoutParams.dimensionRatio = null
                        } else {
                            // Locale.US keeps '.' as the decimal separator in the ratio string,
                            // whatever the device locale.
                            layoutParams.dimensionRatio = String.format(Locale.US, "H,%f", 1 / ratio)
                            layoutParams.height = 0
                        }
                        imageView.layoutParams = layoutParams
                    }
                }
            }
            // When the image arrives, ImageLoadListener marks the view ready and runs its
            // impression check.
            Glide.with(solnevelNativeAdView.context)
                .load(ad.getCoverPicture())
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(ImageLoadListener(solnevelNativeAdView))
                .into(imageView)
            imageView.setOnClickListener(listener)
        }
        val textView = solnevelNativeAdView.findViewById<TextView>(R.id.ad_title)
        textView?.text = ad.getAdsTitle()
        textView?.setOnClickListener(listener)
        val textView2 = solnevelNativeAdView.findViewById<TextView>(R.id.ad_body)
        textView2?.text = ad.getAdsDesc()
        textView2?.setOnClickListener(listener)

        val textView3 = solnevelNativeAdView.findViewById<TextView>(R.id.ad_subtitle)
        textView3?.text = ad.getSponsor()
        textView3?.setOnClickListener(listener)

        val callToActionButton = solnevelNativeAdView.findViewById<TextView>(R.id.ad_call_to_action)
        callToActionButton?.text = ad.getButtonText()
        return listener
    }

    /**
     * The caller attaches the result; attachToRoot is false here.
     */
    private fun inflateAdView(
        type: String,
        viewGroup: ViewGroup
    ): SolnevelNativeAdView {
        // "solnevel_native_small" and any unrecognised display type use the small layout.
        return when (type) {
            "solnevel_native" -> LayoutInflater.from(viewGroup.context).inflate(
                R.layout.solnevel_native_ad,
                viewGroup,
                false
            ) as SolnevelNativeAdView
            "solnevel_interstitial_ad_view" -> LayoutInflater.from(viewGroup.context)
                .inflate(
                    R.layout.solnevel_interstitial_ad,
                    viewGroup,
                    false
                ) as SolnevelNativeAdView
            else -> LayoutInflater.from(viewGroup.context).inflate(
                R.layout.solnevel_native_small_ad,
                viewGroup,
                false
            ) as SolnevelNativeAdView
        }
    }

    override fun setListener(contentListener: AdContent.AdContentListener) {
        callback = contentListener
    }

    override fun attach() {
    }

    override fun load(adSource: AdSource) {
        this.mAdSource = adSource
    }

    /**
     * The flag is set first so that an onAdsLoaded arriving during teardown is ignored; the
     * container stays in its parent.
     */
    override fun destroy() {
        destroyed = true
        bannerView?.onDestroy()
        loader?.release()
    }

    /**
     * Does nothing when the size is unchanged; containers not yet built skip it, and addTo applies
     * the stored values later. The native view gets no padding.
     */
    override fun setAdSize(newWidth: Int, newHeight: Int) {
        if (!(width == newWidth && height == newHeight)) {
            width = newWidth
            height = newHeight
            bannerView?.setPadding(width, height)
            slideView?.setPadding(width, height)
        }
    }

    override fun resume() {
        bannerView?.onResume()
    }

    /**
     * Each call builds a new container and loader and overwrites the stored references. The
     * container starts GONE and appears only when ads load.
     */
    override fun addTo(viewGroup: ViewGroup) {
        val solnevelAdBannerView: FrameLayout
        if (mAdSource.getDisplayType() == "solnevel_banner") {
            solnevelAdBannerView = SolnevelAdBannerView(viewGroup.context)
            solnevelAdBannerView.setPadding(width, height)
            solnevelAdBannerView.visibility = View.GONE
            bannerView = solnevelAdBannerView
        } else if (mAdSource.getDisplayType() == "solnevel_banner_slide") {
            solnevelAdBannerView = SolnevelAdListView(viewGroup.context)
            solnevelAdBannerView.setPadding(width, height)
            solnevelAdBannerView.visibility = View.GONE
            slideView = solnevelAdBannerView
        } else {
            solnevelAdBannerView = inflateAdView(
                mAdSource.getDisplayType(), viewGroup
            )
            solnevelAdBannerView.visibility = View.GONE
            nativeAdView = solnevelAdBannerView
        }
        Timber.d("Solnevel Ad is starting to load...")
        // The loader starts before the container is added; binding waits for the listener anyway.
        val nativeAdLoader = NativeAdLoader()
        nativeAdLoader.setListener(listener)
        nativeAdLoader.loadAds(mAdSource)
        loader = nativeAdLoader
        viewGroup.addView(solnevelAdBannerView)
    }

    /**
     * True until the first load that was not cancelled.
     */
    override val isDestroyable: Boolean
        get() = visibleFlag

    /**
     * The native view is checked first, then the banner, then the slide list. A string such as
     * "#FF0000" parses to opaque red; any exception while parsing gives null instead of a crash.
     */
    fun getBackgroundColor(): Int? {
        val color = if (nativeAdView != null) {
            nativeAdView?.getNativeAd()?.getColor()
        } else if (bannerView != null) {
            bannerView?.getColor()
        } else {
            slideView?.getColor()
        }
        return try {
            Color.parseColor(color)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Records the click, then reports it through the loader's listener, then opens the ad's URL.
     */
    private fun clickHandler(ad: NativeAd, solnevelInViewAd: SolnevelInViewAd, view: View) {
        ad.trackClick()
        solnevelInViewAd.loader?.getListener()?.onAdClicked(ad)
        DeepLinkNavigator.openLink(view.context, ad.getUrl())
    }

    /**
     * Only the banner container receives pause and resume; the other forms have none here.
     */
    override fun pause() {
        bannerView?.onPause()
    }

    override fun detach() {
    }

    /**
     * Returns false from both callbacks so Glide still sets the drawable or handles the failure
     * itself.
     */
    private class ImageLoadListener(private val adView: SolnevelNativeAdView) :
        RequestListener<Drawable> {
        override fun onResourceReady(
            drawable: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            adView.setAdReady(true)
            adView.checkImpression()
            return false
        }

        /**
         * A failed image never marks the view ready, so no impression check runs for it.
         */
        override fun onLoadFailed(
            glideException: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

    }
}
