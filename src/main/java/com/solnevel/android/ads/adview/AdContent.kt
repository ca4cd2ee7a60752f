/*
 * Defines what AdCellView expects of a concrete ad: it is built by the factory, given a source,
 * listener and size, and placed in the cell, then follows window attach/detach and resume/pause
 * until destroyed, reporting results through AdContentListener.
 */
package com.solnevel.android.ads.adview

import android.view.ViewGroup
import com.solnevel.android.restfulapi.ad.model.AdSource

/**
 * 广告内部接口约定[AdCellView]内广告如何工作
 */
interface AdContent {
  val isDestroyable: Boolean

  fun setListener(listener: AdContentListener)

  /**
   * 加载广告
   */
  fun load(source: AdSource)

  /**
   * 将广告显示移至[adCellView]中
   */
  fun addTo(adCellView: ViewGroup)

  fun setAdSize(adWidth: Int, adHeight: Int)

  fun attach()

  /**
   * 广告视图从窗口分离时调用
   */
  fun detach()

  /**
   * 恢复广告
   */
  fun resume()

  /**
   * 暂停广告
   */
  fun pause()

  /**
   * 销毁广告
   */
  fun destroy()

  interface AdContentListener {
    // 当广告刷新进来时调用
    fun onAdRefreshed()

    // 广告加载成功时调用
    fun onAdLoaded()

    // 广告加载失败时调用
    fun onAdFailed()

    // 广告被释放时调用
    fun onAdReleased()
  }
}
