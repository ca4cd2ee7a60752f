/*
 * Pools ad cell views so that a loaded ad can be handed out again instead of being fetched anew.
 * createView starts a load and parks the view in pendingViews. The shared listener then moves a
 * loaded view into viewsByKey, under a key made of API id plus display type, or destroys a view
 * that failed to load. obtain tries the primary source and then each backup in order, and takes
 * the oldest usable view for the first key that has one. It can also start a fresh load so the
 * pool refills. release sorts a returned view back into the cache, into the pending list, or out
 * of the pool, depending on its state.
 */
package com.solnevel.android.ads.adview

import android.content.Context
import android.text.TextUtils
import com.solnevel.android.restfulapi.ad.model.AdSource
import logging.Logger
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

internal object AdCellPool {

    /** The pool itself, as Java callers reach it. */
    @JvmField
    val instance: AdCellPool = this

    /**
     * Each list is kept in ascending timeCreated order by insertSorted, so takeAvailable always
     * hands out the oldest view first.
     */
    private val viewsByKey = ConcurrentHashMap<String, MutableList<AdCellView>>()

    /**
     * Holds views whose load is still running. hasPendingSource checks it so the pool does not
     * start a second load for the same source.
     */
    private val pendingViews = ArrayList<AdCellView>()

    /**
     * Shared by every pooled view. obtain removes it from a view before handing that view out, so
     * the pool stops reacting to a view that is in use.
     */
    private val listener = object : AdCellView.AdCellListener {
        override fun onCellLoaded(adCellView: AdCellView) {
            // The view is no longer pending whatever the outcome, so it is dropped from this list
            // before it is cached.
            pendingViews.remove(adCellView)
            // 插入缓存
            insertSorted(adCellView)
            Logger.log(buildStatus("pending load successfully"))
        }

        override fun onCellFailed(adCellView: AdCellView) {
            pendingViews.remove(adCellView)
            // A failed view never enters the cache. It is torn down here.
            adCellView.destroyAd()
            Logger.log(buildStatus("pending load failed"))
        }

        override fun onCellDetached(adCellView: AdCellView) {
            Logger.log(buildStatus("pending released"))
        }
    }

    init {
        Logger.log(buildStatus("init"))
    }

    /**
     * Two sources match when display type, source and API id are equal and their backup lists
     * match pairwise in the same order. A null backup list and an empty one both count as size 0,
     * so they compare as equal.
     */
    private fun isSameSource(a: AdSource, b: AdSource): Boolean {
        if (a === b) {
            return true
        }

        if (!TextUtils.equals(a.displayType, b.displayType)) {
            return false
        }

        if (a.getSource() != b.getSource() || !TextUtils.equals(a.getSourceApiId(), b.getSourceApiId())) {
            return false
        }

        val originBackupSources = a.backupSources
        val outsideBackupSources = b.backupSources

        val ac = originBackupSources?.size ?: 0
        val bc = outsideBackupSources?.size ?: 0
        if (ac != bc) {
            return false
        }
        if (ac == 0) {
            return true
        }

        for (i in 0 until ac) {
            val originSource = originBackupSources!![i].getSource()
            val originDisplayType = originBackupSources[i].displayType
            val originApiId = originBackupSources[i].getSourceApiId()

            val outsideSource = outsideBackupSources!![i].getSource()
            val outsideDisplayType = outsideBackupSources[i].displayType
            val outsideApiId = outsideBackupSources[i].getSourceApiId()

            if (originSource != outsideSource || !TextUtils.equals(originDisplayType, outsideDisplayType) || !TextUtils.equals(
                    originApiId,
                    outsideApiId
                )
            ) {
                return false
            }
        }

        return true
    }

    private fun keyFor(adSource: AdSource): String {
        val apiId = adSource.getSourceApiId()
        val type = adSource.displayType
        return makeKey(apiId, type)
    }

    /**
     * A key for API id "42" and type "banner" is "42banner". insertSorted must build keys the same
     * way as keyFor, or cached views are never found.
     */
    private fun makeKey(apiId: String?, type: String): String {
        return apiId + type
    }

    /**
     * The returned view is not cached yet. It reaches viewsByKey only through the listener's
     * onCellLoaded.
     */
    fun createView(context: Context, adSource: AdSource): AdCellView {
        val view = AdCellView(context)
        view.addListener(listener)
        view.loadAd(adSource)
        pendingViews.add(view)
        Logger.log(buildStatus("fetch"))
        return view
    }

    /**
     * Scans from the front and removes every view it looks at. Skipped views, those that can be
     * destroyed or are kept alive, are also destroyed. Example: for [A destroyable, B usable, C],
     * A and B are removed, A is destroyed, B is returned, and C stays in the list.
     */
    private fun takeAvailable(adCellViewList: MutableList<AdCellView>?): AdCellView? {
        if (adCellViewList == null || adCellViewList.size == 0) {
            return null
        }

        var result: AdCellView? = null
        val iterator = adCellViewList.iterator()
        val removed = ArrayList<AdCellView>()

        while (iterator.hasNext()) {
            val adCellView = iterator.next()
            removed.add(adCellView)
            if (!adCellView.canDestroy() && !adCellView.isKeepAlive()) {
                result = adCellView
                break
            }
        }

        adCellViewList.removeAll(removed)
        for (adCellView in removed) {
            if (adCellView != result) {
                adCellView.destroyAd()
            }
        }

        return result
    }

    /**
     * The primary source is copied without its backup list and comes first, but only when it has
     * an API id. The backups follow in their own order.
     */
    private fun collectSources(adSource: AdSource): MutableList<AdSource> {
        val candidates = ArrayList<AdSource>()
        if (!TextUtils.isEmpty(adSource.getSourceApiId())) {
            val originSource = AdSource()
            originSource.source = adSource.getSource()
            originSource.sourceApiId = adSource.getSourceApiId()
            originSource.displayType = adSource.displayType
            originSource.properties = adSource.properties
            candidates.add(originSource)
        }
        val backupSources = adSource.backupSources
        if (backupSources != null) {
            candidates.addAll(backupSources)
        }
        return candidates
    }

    /**
     * Returns null when no cached view fits. In that case a new load may start, and its view can
     * serve a later call.
     */
    fun obtain(
        context: Context,
        adSource: AdSource,
        autoCreatedAdWhenNoAd: Boolean,
        autoCreatedAdWhenOnlyOneAd: Boolean
    ): AdCellView? {
        var view: AdCellView? = null

        for (candidate in collectSources(adSource)) {

            val key = keyFor(candidate)
            val adCellViewList = viewsByKey[key]
            view = takeAvailable(adCellViewList)
            if (view != null) {
                // A view was just taken. If that emptied its list and no matching load is pending,
                // a new view is preloaded for the full source.
                if (autoCreatedAdWhenOnlyOneAd && (adCellViewList == null || adCellViewList.isEmpty()) && !hasPendingSource(adSource)) {
                    createView(context, adSource)
                }
                break
            }
        }

        if (view != null) {
            view.removeListener(listener)
        } else if (autoCreatedAdWhenNoAd && !hasPendingSource(adSource)) {
            createView(context, adSource)
        }

        Logger.log(buildStatus("get"))

        return view
    }

    fun release(adCellView: AdCellView) {
        // && binds tighter than ||. A view that is destroyable and not loading, or is kept alive,
        // is left out of the pool without being destroyed here.
        if (adCellView.canDestroy() && !adCellView.isLoading() || adCellView.isKeepAlive()) {
            // 不放回 pool
        } else if (!adCellView.canDestroy()) {
            insertSorted(adCellView)
        } else if (adCellView.isLoading()) {
            adCellView.addListener(listener)
            pendingViews.add(adCellView)
        }
        Logger.log(buildStatus("put"))
    }

    /**
     * Falls back to the outer source's display type when no candidate has this API id.
     */
    private fun displayTypeFor(adSource: AdSource, apiId: String?): String {
        for (candidate in collectSources(adSource)) {
            if (TextUtils.equals(candidate.getSourceApiId(), apiId)) {
                return candidate.displayType
            }
        }
        return adSource.displayType
    }

    /**
     * The key uses the API id the view is currently showing, so a view loaded from a backup source
     * is filed under that backup's key.
     */
    private fun insertSorted(view: AdCellView) {
        // The key uses the view's current API id with the display type of the source that API id
        // belongs to. This must produce the same key keyFor builds for that candidate in obtain.
        val apiId = view.currentSourceApiId
        val type = displayTypeFor(view.adSource!!, apiId)
        val key = makeKey(apiId, type)
        var viewList = viewsByKey[key]
        if (viewList == null) {
            viewList = ArrayList()
            viewsByKey[key] = viewList!!
        }
        // 按创建时间升序插入（越早创建，pool中越靠前）
        var inserted = false
        val viewCount = viewList!!.size
        for (i in 0 until viewCount) {
            // The strict < places a view after existing views with the same timeCreated. Example:
            // inserting time 20 into [10, 20, 30] puts it at index 2.
            if (view.timeCreated < viewList!![i].timeCreated) {
                viewList!!.add(i, view)
                inserted = true
                break
            }
        }
        if (!inserted) {
            viewList!!.add(view)
        }
    }

    private fun hasPendingSource(adSource: AdSource): Boolean {
        for (pendingView in pendingViews) {
            val source = pendingView.adSource!!
            if (isSameSource(adSource, source)) {
                return true
            }
        }
        return false
    }

    private fun buildStatus(action: String): String {
        var total = 0
        for (list in viewsByKey.values) {
            total += list.size
        }
        return String.format(
            Locale.getDefault(),
            "Pending: %d; Key: %d; Total: %d; Action: %s\n",
            pendingViews.size,
            viewsByKey.keys.size,
            total,
            action
        )
    }

}
