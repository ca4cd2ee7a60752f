/*
 * Loads an ad for a module and area into this frame. loadAdWithListener fetches ad configs over
 * the network in the owner's lifecycle scope, picks the matching source and calls attachAdCell.
 * That method reuses a cell from AdCellPool when one is returned, otherwise creates a new
 * AdCellView, then adds it at full size and relays its events to adListener. A lifecycle owner
 * must be set before attachAdCell runs, and each view allows only one load.
 */
package com.solnevel.android.ads.adview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.solnevel.android.ads.library.R
import com.solnevel.android.restfulapi.ad.api.AdApi
import com.solnevel.android.restfulapi.ad.model.AdSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import app.net.RetrofitProvider
import factory.AdFactory
import adconfig.AdConfigUtils
import adconfig.AdPlatformUtils

class AdView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), DefaultLifecycleObserver {

  /**
   * 用于在广告大小变化时接收通知
   */
  interface SizeChangedListener

  interface AdListener {
    fun onAdShown(adView: AdView) {}
    fun onAdFailed(adView: AdView) {}
    fun onAdClicked(adView: AdView) {}
    fun onAdClosed(adView: AdView) {}
  }

  private var cellView: AdCellView? = null
  private var adLoadRequested = false
  private val paddingHorizontal: Int
  private val paddingVertical: Int

  var adListener: AdListener? = null

  private var lifecycleOwner: LifecycleOwner? = null

  /**
   * Both a fresh load and an ad refresh are reported as onAdShown; a release of the ad is reported
   * as onAdClosed.
   */
  private val cellListener = object : AdCellView.AdCellListener {
    override fun onCellLoaded(adCellView: AdCellView) {
      adListener?.onAdShown(this@AdView)
    }

    override fun onCellAttached(adCellView: AdCellView) {
      adListener?.onAdShown(this@AdView)
    }

    override fun onCellFailed(adCellView: AdCellView) {
      adListener?.onAdFailed(this@AdView)
    }

    override fun onCellDetached(adCellView: AdCellView) {
      adListener?.onAdClosed(this@AdView)
    }
  }

  // 使用代码调用setDarkMode()时记录状态
  private var darkMode = false

  /**
   * Both paddings default to 0 when the attribute is absent; the typed array is recycled once they
   * are read.
   */
  init {
    context.obtainStyledAttributes(
      attrs,
      R.styleable.NADPaddings
    ).run {
      paddingHorizontal = getDimensionPixelSize(R.styleable.NADPaddings_paddingHorizontal, 0)
      paddingVertical = getDimensionPixelSize(R.styleable.NADPaddings_paddingVertical, 0)

      recycle()
    }
  }

  val ad: AdContent?
    get() = cellView?.ad

  var onSizeChangedListener: SizeChangedListener?
    get() {
      return null
    }
    set(value) {
    }

  fun loadAd(lifecycleOwner: LifecycleOwner, module: String, area: String) =
    loadAdWithListener(lifecycleOwner, module, area)



  fun loadAdWithListener(
    lifecycleOwner: LifecycleOwner,
    module: String,
    area: String,
    listener: AdListener? = null
  ) {
    setLifecycleOwner(lifecycleOwner)
    if (listener != null) {
      this.adListener = listener
    }

    // The request runs in the owner's lifecycle scope and is cancelled with it;
    // CancellationException is rethrown so cancellation propagates, while any other exception is
    // reported as onAdFailed.
    lifecycleOwner.lifecycleScope.launch {
      try {
        val adApi = RetrofitProvider.getService(AdApi::class.java)

        val channelId = AdPlatformUtils.getPlatform(context)
        val appVersion = AdConfigUtils.getAdParams(context)

        val adConfigs = adApi.getModuleAdConfigs(module, area, channelId, appVersion)

        val adSource = AdConfigUtils.findAdSource(adConfigs, module, area)
        if (adSource != null) {
          attachAdCell(adSource)
        } else {
          adListener?.onAdFailed(this@AdView)
        }
      } catch (ex: java.lang.Exception) {
        if (ex is CancellationException) throw ex
        adListener?.onAdFailed(this@AdView)
      }
    }
  }

  /**
   * Throws when no lifecycle owner was set through setLifecycleOwner or loadAdWithListener, and on
   * a second call, since adLoadRequested is never reset.
   */
  fun attachAdCell(adSource: AdSource) {
    val lifecycle =
      checkNotNull(lifecycleOwner) { "No lifecycle owner." }

    check(!adLoadRequested) { "SolnevelAdView can load Ad only once." }
    adLoadRequested = true

    var returnedFinished = false
    // A cell returned by the pool counts as already loaded: it gets an immediate onCellLoaded
    // below instead of a new loadAd.
    cellView = AdCellPool.instance.obtain(context, adSource, false, true)
      ?.also { returnedFinished = true } ?: AdCellView(context).also { cellView = it }
    cellView?.run {
      // The cell observes the same owner, so the owner's destroy event releases it.
      setLifecycleOwner(lifecycle)
      addListener(cellListener)
      setDarkMode(this@AdView.darkMode)
      setAdSize(paddingHorizontal, paddingVertical)
      this@AdView.addView(
        this,
        LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT
      )

      // 在缓存中被取出，直接执行回调
      if (returnedFinished) {
        cellListener.onCellLoaded(this)
      } else {
        loadAd(adSource)
      }
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    post { onSizeChangedDeferred(this, w, h, oldw, oldh) }
  }

  private fun onSizeChangedDeferred(
    view: View,
    w: Int,
    h: Int,
    oldw: Int,
    oldh: Int
  ) = Unit

  /**
   * 设置暗黑模式样式
   */
  fun setDarkMode(darkMode: Boolean) {
    // The flag is also kept so a cell attached later gets the current mode.
    if (darkMode != this.darkMode) {
      this.darkMode = darkMode
      cellView?.setDarkMode(darkMode)
    }
  }

  /**
   * 设置[lifecycleOwner]，在[lifecycleOwner]
   * 生命周期销毁时释放内部占用资源
   */
  fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
    // The owner is stored for attachAdCell, which requires it.
    lifecycleOwner.lifecycle.addObserver(this)
    this.lifecycleOwner = lifecycleOwner
  }
}
