/*
 * Shows a paged list of prize draw records for either energy or gashapon draws, choosing one
 * ViewModel path once in onCreate from the intent's activity type. A first-batch LiveData drives
 * the state view (error on null, empty on an empty list, content otherwise), and an extra-batch
 * LiveData appends to the adapter or marks the load as failed. Swipe refresh, error retry and the
 * adapter's load-more callback each call the matching ViewModel load method. The adapter gives
 * DrawRecord items their own view type and holder and passes other items to BaseFeedAdapter.
 */
package com.solnevel.android.usercenter.point.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.restfulapi.usercenter.point.model.DrawRecord
import com.solnevel.android.usercenter.R
import com.solnevel.android.usercenter.point.viewmodel.DrawRecordsViewModel
import usercenter.databinding.DialogBinding
import usercenter.databinding.RecyclerPageBinding
import app.currency.BaseFeedAdapter
import deeplink.DeepLinkNavigator
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.solnevel.android.uikit.statusview.configure
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Displays the draw records of one activity type, chosen by the intent extra.
 */
class DrawRecordListActivity : BaseActivity() {
  companion object {
    /**
     * Shared by every view holder and built once, since DateTimeFormatter is immutable; for
     * example, epoch millis 0 in a UTC system zone formats as 01/01/1970 00:00:00.
     */
    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")

    @JvmStatic
    fun start(context: Context, activityType: Int) {
      // The extra key must match the one read in onCreate, where a missing extra falls back to 2,
      // the energy records.
      val intent = Intent(context, DrawRecordListActivity::class.java)
        .putExtra("intent_extra_activity_type", activityType)
      context.startActivity(intent)
    }
  }

  private lateinit var binding: RecyclerPageBinding
  private lateinit var adapter: DrawRecordAdapter
  /**
   * Scoped to this activity through viewModels(), so the same instance is kept across
   * configuration changes while onCreate registers new observers.
   */
  private val viewModel: DrawRecordsViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = RecyclerPageBinding.inflate(layoutInflater)
    setContentView(binding.root)
    initToolbar()

    // activity type 2 selects the energy draw records, any other value the gashapon records
    val activityType = intent.getIntExtra("intent_extra_activity_type", 2)

    binding.multiStateView.configure(
      emptyMessageId = R.string.B0,
      errorRetryAction = { reloadRecords(activityType) })

    binding.refreshLayout.setOnRefreshListener { refreshRecords(activityType) }

    val dividerItem = dividerBuilder()
      .size(resources.getDimensionPixelSize(R.dimen.g))
      .asSpace()
      .build()
    dividerItem.addTo(binding.recyclerView)

    // The activity type is captured by both the load-more callback and the adapter, so one screen
    // never switches between energy and gashapon records.
    adapter =
      DrawRecordAdapter(activityType,
        BaseFeedAdapter.FeedAdapterConfig {
          loadMoreRecords(activityType)
        }
      )
    binding.recyclerView.adapter = adapter

    // a batch smaller than 20 records means there is nothing more to load
    if (activityType == 2) {
      // Both the initial load and pull-to-refresh arrive here, so the whole list is replaced and
      // the spinner stopped; for example, 20 records keep load-more open while 7 mark the end.
      viewModel.getEnergyRecordsLive.observe(this) {
        binding.refreshLayout.setRefreshing(false)
        if (it == null) binding.multiStateView.showError()
        else if (it.isEmpty()) binding.multiStateView.showEmpty()
        else {
          binding.multiStateView.showContent()
          adapter.setItems(it, it.size < 20)
        }
      }
      viewModel.getEnergyExtraRecordsLive.observe(this) {
        // A null extra batch keeps the loaded records; the footer offers a retry.
        if (it == null) adapter.loadMoreFailed() else adapter.appendItems(it, it.size < 20)
      }
      viewModel.loadFirstBatchEnergyDrawRecords()
    } else {
      viewModel.getGashaponRecordsLive.observe(this) {
        binding.refreshLayout.setRefreshing(false)
        if (it == null) binding.multiStateView.showError()
        else if (it.isEmpty()) binding.multiStateView.showEmpty()
        else {
          binding.multiStateView.showContent()
          adapter.setItems(it, it.size < 20)
        }
      }
      viewModel.getGashaponExtraRecordsLive.observe(this) {
        if (it == null) adapter.loadMoreFailed() else adapter.appendItems(it, it.size < 20)
      }
      viewModel.loadFirstBatchGashaponDrawRecords()
    }
  }

  /**
   * Used by the error view's retry: it switches to the loading state first, because otherwise the
   * error view would stay visible until the result arrives.
   */
  private fun reloadRecords(activityType: Int) {
    binding.multiStateView.showLoading()
    if (activityType == 2)
      viewModel.loadFirstBatchEnergyDrawRecords()
    else
      viewModel.loadFirstBatchGashaponDrawRecords()
  }

  /**
   * Used by pull-to-refresh: no loading state is shown because the swipe spinner already shows
   * progress, and the first-batch observer stops it.
   */
  private fun refreshRecords(activityType: Int) {
    if (activityType == 2)
      viewModel.loadFirstBatchEnergyDrawRecords()
    else
      viewModel.loadFirstBatchGashaponDrawRecords()
  }

  /**
   * Called by the adapter's feed config; the result comes back through the extra-batch LiveData,
   * not the first-batch one.
   */
  private fun loadMoreRecords(activityType: Int) {
    if (activityType == 2)
      viewModel.loadMoreEnergyDrawRecords()
    else
      viewModel.loadMoreGashaponDrawRecords()
  }

  class DrawRecordAdapter(
    private val activityType: Int,
    listener: BaseFeedAdapter.FeedAdapterConfig
  ) : BaseFeedAdapter(listener) {
    companion object {}

    /**
     * Type 1 must match the check in onCreateViewHolder; any item that is not a DrawRecord keeps
     * the base adapter's type.
     */
    override fun getItemViewType(position: Int): Int {
      return when (getItem(position)) {
        is DrawRecord -> 1
        else -> super.getItemViewType(position)
      }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      // Only view type 1 creates a DrawRecordViewHolder, and getItemViewType gives that type only
      // to DrawRecord items, so the cast matches the item.
      when (holder) {
        is DrawRecordViewHolder -> holder.bind(getItem(position) as DrawRecord, activityType)
        else -> super.onBindViewHolder(holder, position)
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val holder: RecyclerView.ViewHolder
      if (viewType == 1) {
        val itemBinding = DialogBinding.inflate(
          LayoutInflater.from(parent.context), parent, false)
        holder = DrawRecordViewHolder(itemBinding)
      } else {
        holder = super.onCreateViewHolder(parent, viewType)
      }
      return holder
    }
  }

  class DrawRecordViewHolder(private val binding: DialogBinding)
    : RecyclerView.ViewHolder(binding.root) {
    fun bind(drawRecord: DrawRecord, activityType: Int) {
      binding.label3.text = drawRecord.prizeName
      // The winning time is in epoch milliseconds and is converted in the device's current zone,
      // so the same record can show different clock times on devices in different zones.
      val time = dateFormatter.format(
        ZonedDateTime.ofInstant(
          Instant.ofEpochMilli(drawRecord.winningTime),
          ZoneId.systemDefault()
        ))
      binding.label2.text = time
      // status 2 offers the redeem button, statuses 1 and 3 show a label instead
      when (drawRecord.status) {
        1 -> {
          binding.button.visibility = View.GONE
          binding.label1.visibility = View.VISIBLE
          binding.label1.text = itemView.context.getString(R.string.D0)
        }
        2 -> {
          binding.button.visibility = View.VISIBLE
          binding.label1.visibility = View.GONE
          // The listener is set again on every status-2 bind, so a recycled holder opens the
          // current record's id; energy records pass 5 and other types pass 4.
          binding.button.setOnClickListener {
            if (activityType == 2) {
              DeepLinkNavigator.openPointsRedeem(itemView.context, 5, drawRecord.id)
            } else {
              DeepLinkNavigator.openPointsRedeem(itemView.context, 4, drawRecord.id)
            }
          }
        }
        3 -> {
          binding.button.visibility = View.GONE
          binding.label1.visibility = View.VISIBLE
          binding.label1.text = itemView.context.getString(R.string.C0)
        }
      }
    }
  }
}
