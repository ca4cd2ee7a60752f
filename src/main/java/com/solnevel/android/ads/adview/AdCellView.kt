/*
 * Wraps one ad slot in a frame that tries a list of ad sources in order until one loads. loadAd
 * expands the given source into adSourceList and calls loadNextSource, which builds each candidate
 * through AdFactory and places it in this view. Each candidate reports back through
 * adCellListener, whose failure path moves on to the next source. Window attach and detach and
 * owner resume, pause and destroy are passed to the current ad, and release either destroys it or
 * hands the cell to AdCellPool.
 */
package com.solnevel.android.ads.adview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewManager
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.solnevel.android.ads.library.R
import com.solnevel.android.restfulapi.ad.model.AdSource
import factory.AdFactory
import logging.Logger
import adconfig.AdConfigUtils

/**
 * 广告外壳
 */
class AdCellView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), DefaultLifecycleObserver {

  companion object {
    // 暗黑模式状态
    private val DARK_MODE_DRAWABLE_STATE = intArrayOf(R.attr.state_dark_mode)
  }

  var ad: AdContent? = null
    private set

  var adSource: AdSource? = null
  private var loading = false
  /**
   * Set true on the first successful load; after that a failure is only reported to listeners and
   * no further source is tried.
   */
  private var detached = false

  private lateinit var adSourceList: List<AdSource>
  /**
   * Set when the ad reports it was released; release() then destroys the ad instead of pooling the
   * cell, unless a load is still running.
   */
  private var keepAlive = false

  var timeCreated: Long = 0
    private set

  /**
   * Index into adSourceList of the last source tried; -1 means none yet, so the first loop step
   * starts at 0.
   */
  private var sourceIndex = -1

  var currentSourceApiId: String? = null
    private set

  /**
   * Id of the source being tried; copied to currentSourceApiId only when that source loads, so
   * currentSourceApiId names the source that actually loaded.
   */
  private var sourceApiId: String? = null

  private var adWidth = 0
  private var adHeight = 0

  // 使用代码调用setDarkMode()时记录状态
  private var darkMode = false

  // 监听器
  private val listeners = ArrayList<AdCellListener>()

  private val adCellListener = object : AdContent.AdContentListener {
    override fun onAdRefreshed() {
      listeners.forEach { listener -> listener.onCellAttached(this@AdCellView) }
    }

    override fun onAdLoaded() {
      currentSourceApiId = sourceApiId

      loading = false
      detached = true
      visibility = VISIBLE
      listeners.forEach { listener -> listener.onCellLoaded(this@AdCellView) }
    }

    // Before any load has succeeded, the failed candidate's views and ad are dropped and the next
    // source is tried; e.g. with three sources and index 1 failing, index 2 is built next.
    override fun onAdFailed() {
      // 已加载过广告时，仅通知失败
      if (detached)
        listeners.forEach { listener -> listener.onCellFailed(this@AdCellView) }
      else {
        // 清除本地广告
        removeAllViews()
        this@AdCellView.destroyAd()
        // 广告本地填充失败，尝试加载下一个SOURCE
        loadNextSource()
      }
    }

    override fun onAdReleased() {
      keepAlive = true
      listeners.forEach { listener -> listener.onCellDetached(this@AdCellView) }
    }
  }

  init {
    addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(v: View) {
        ad?.attach()
      }

      override fun onViewDetachedFromWindow(v: View) {
        ad?.detach()
      }
    })
  }

  /**
   * Stops at the first source for which the factory returns an AdContent; the load result arrives
   * later through adCellListener. Example: with three sources and a null from the factory for
   * index 0, index 1 is built and sourceIndex stays 1; a later failure resumes at index 2. Once
   * the list is exhausted, the cell hides and reports failure.
   */
  private fun loadNextSource() {
    var ad: AdContent? = null
    // 加载下一个SOURCE，直至加载成功，或者，失败
    while (ad == null && sourceIndex < adSourceList.size - 1) {
      sourceIndex++
      val adSource = adSourceList[sourceIndex]
      sourceApiId = adSource.sourceApiId
      ad =
        AdFactory.createAd(adSource.source, adSource.displayType) as? AdContent
      ad?.run {
        // 加载广告
        load(adSource)
        setListener(adCellListener)
        setAdSize(adWidth, adHeight)
        addTo(this@AdCellView)
      }
    }

    // 全部源加载失败
    if (ad == null) {
      visibility = GONE
      loading = false
      listeners.forEach { listener -> listener.onCellFailed(this@AdCellView) }
    }

    this.ad = ad
  }

  /**
   * 添加监听器
   */
  fun addListener(listener: AdCellListener) {
    listeners.add(listener)
  }


  /*
   * 恢复广告
   */
  override fun onResume(owner: LifecycleOwner) {
    Logger.info("SolnevelAdView resume")
    ad?.resume()
  }

  /*
   * 暂停广告
   */
  override fun onPause(owner: LifecycleOwner) {
    Logger.info("SolnevelAdView pause")
    ad?.pause()
  }


  /**
   * 释放广告。
   */
  override fun onDestroy(owner: LifecycleOwner) {
    release()
  }


  /**
   * 释放广告，不能销毁时交由[AdCellPool]回收
   */
  fun release() {
    // Does nothing when no ad is held; the cell is removed from its parent first so it can later
    // be added to another parent.
    ad?.run {
      setDarkMode(false)

      val parent = parent
      if (parent is ViewManager)
        parent.removeView(this@AdCellView)

      // && binds tighter than ||, so the cell is pooled while loading, or when the ad cannot be
      // destroyed and was not released; e.g. loading false, isDestroyable false, keepAlive false
      // pools it. Otherwise the ad is destroyed here.
      if (!canDestroy() && !keepAlive || loading) {
        listeners.clear()

        // 放入管理器中
        AdCellPool.instance.release(this@AdCellView)
      } else {
        destroyAd()
      }
    }
  }

  fun destroyAd() {
    Logger.info("SolnevelAdView destroy")
    // 销毁广告
    ad?.destroy()
    ad = null
  }

  fun isKeepAlive() = keepAlive

  /**
   * 设置暗黑模式样式
   */
  fun setDarkMode(darkMode: Boolean) {
    if (this.darkMode != darkMode) {
      this.darkMode = darkMode
      refreshDrawableState()
    }
  }

  override fun onCreateDrawableState(extraSpace: Int): IntArray {
    return if (darkMode) {
      // One extra slot is requested because mergeDrawableStates writes the dark-mode state into
      // the array's free space.
      val drawableState = super.onCreateDrawableState(extraSpace + 1)
      mergeDrawableStates(drawableState, DARK_MODE_DRAWABLE_STATE)
      drawableState
    } else {
      super.onCreateDrawableState(extraSpace)
    }
  }

  /**
   * 设置[lifeCycleOwner]，在[lifeCycleOwner]
   * 生命周期销毁时释放内部占用资源
   */
  fun setLifecycleOwner(lifeCycleOwner: LifecycleOwner) {
    lifeCycleOwner.lifecycle.addObserver(this)
  }

  /**
   * 广告是否能立即销毁，没有广告时为true
   */
  fun canDestroy(): Boolean {
    return ad?.isDestroyable ?: true
  }

  fun isLoading(): Boolean {
    return loading
  }

  fun loadAd(source: AdSource) {
    // adSource is set only here, so a second call throws IllegalStateException.
    check(this.adSource == null) { "SolnevelAdCellView can load Ad only once." }
    loading = true
    timeCreated = System.currentTimeMillis()

    this.adSource = source
    adSourceList = AdConfigUtils.getAdSourceList(source)
    // The view stays GONE until a source loads; an empty list fails at once through onCellFailed.
    if (adSourceList.isNotEmpty()) {
      visibility = GONE
      sourceIndex = -1
      loadNextSource()
    } else {
      this.visibility = GONE
      loading = false
      listeners.forEach { listener -> listener.onCellFailed(this@AdCellView) }
    }
  }

  /**
   * 移除监听器
   */
  fun removeListener(listener: AdCellListener) {
    listeners.remove(listener)
  }

  fun setAdSize(width: Int, height: Int) {
    if (width != adWidth || height != adHeight) {
      adWidth = width
      adHeight = height
      ad?.setAdSize(width, height)
    }
  }

  interface AdCellListener {
    fun onCellLoaded(adCellView: AdCellView) {}
    fun onCellAttached(adCellView: AdCellView) {}
    fun onCellFailed(adCellView: AdCellView)
    fun onCellDetached(adCellView: AdCellView)
  }
}
