/*
 * Shows a paged list of limited-time point redemptions, each with its price, progress and a live
 * countdown. onCreate wires the views and adapter, registers observers on three view-model
 * LiveData streams and only then asks for the first batch. The first batch picks an error, empty
 * or content state, later batches are appended, and a single reloaded redemption replaces its row
 * by id. Rows render one of four status codes, and status 2 rows run a CountDownTimer whose end
 * asks the view model to reload that item, which comes back through updateItem and rebinds the
 * row. Timers start on attach and resume and stop on detach, stop and rebind.
 */
package com.solnevel.android.usercenter.point.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import listener.CircleCropTransform
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.restfulapi.usercenter.point.model.LimitedRedemption
import com.solnevel.android.restfulapi.usercenter.point.model.hotThreshold
import com.solnevel.android.restfulapi.usercenter.point.model.isHot
import com.solnevel.android.usercenter.R
import com.solnevel.android.usercenter.point.viewmodel.LimitedRedemptionViewModel
import usercenter.databinding.AppBarPageBinding
import usercenter.databinding.RewardsTaskItemBinding
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import deeplink.DeepLinkNavigator
import app.helpers.PointFormatter
import app.currency.BaseFeedAdapter
import com.fondesa.recyclerviewdivider.dividerBuilder
import imageloader.ImageLoader
import transform.CenterCropTransform

class LimitedRedemptionListActivity : BaseActivity() {
    private val viewModel by viewModels<LimitedRedemptionViewModel>()

    companion object {
        // Formats status 1 start times as day/month/year with a 24-hour clock; DateTimeFormatter
        // is immutable, so one instance in the companion serves every row.
        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, LimitedRedemptionListActivity::class.java))
        }
    }

    private lateinit var binding: AppBarPageBinding
    private lateinit var adapter: RedemptionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppBarPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A retry from the error state goes through onRetry, which shows loading and requests the
        // first batch again.
        binding.multiStateView.setup { onRetry() }
        initToolbar { onMenuItemClick(it) }
        // Adds an empty gap of divider_size pixels between rows instead of a drawn line.
        dividerBuilder()
            .size(resources.getDimensionPixelSize(R.dimen.divider_size))
            .asSpace().build()
            .addTo(binding.recyclerView)

        // The lambda is the load-more listener handed to BaseFeedAdapter, so a load-more request
        // from the adapter turns into a next-page request on the view model.
        adapter = RedemptionAdapter { onRefresh() }
        adapter.setClickListener(object : RedemptionAdapter.ClickListener {
            override fun onRedeem(redemption: LimitedRedemption) {
                // Called when a row's countdown ends or has already passed; the reloaded item
                // arrives through redemptionLiveData and replaces the row.
                viewModel.loadLimitedRedemption(redemption.id)
            }

            override fun onDetail(redemption: LimitedRedemption) {
                DeepLinkNavigator.openPointsProduct(
                    this@LimitedRedemptionListActivity,
                    1,
                    redemption.productId
                )
            }
        })
        binding.recyclerView.adapter = adapter

        // Null is read as a failed load and an empty list as no items. The second setData argument
        // is it.size < 20, so 12 items give true and a full 20 give false.
        viewModel.firstBatchListLiveData.observe(this) {
            if (it == null) {
                binding.multiStateView.showError()
            } else if (it.isEmpty()) {
                binding.multiStateView.showEmpty()
            } else {
                binding.multiStateView.showContent()
                adapter.setData(it, it.size < 20)
            }
        }
        // A null batch shows the adapter's load-more error instead of the full-screen error, so
        // rows already shown stay visible.
        viewModel.moreListLiveData.observe(this) {
            if (it == null) {
                adapter.showLoadMoreError()
            } else {
                adapter.appendData(it, it.size < 20)
            }
        }
        // A null result is ignored, and updateItem also does nothing when no row has the same id.
        viewModel.redemptionLiveData.observe(this) {
            if (it != null) {
                adapter.updateItem(it)
            }
        }
        // Requested after all observers are registered, so the first result has a receiver.
        viewModel.loadFirstBatchLimitedRedemptionList()
    }

    private fun onRefresh() {
        viewModel.loadMoreLimitedRedemptionList()
    }

    private fun onRetry() {
        binding.multiStateView.showLoading()
        viewModel.loadFirstBatchLimitedRedemptionList()
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_redemption_history) {
            DeepLinkNavigator.openRedeemHistory(this)
            return true
        }
        return false
    }

    /**
     * Restarts timers for rows still on screen after the activity comes back; startCountdown skips
     * rows that already have a timer or are not in status 2.
     */
    override fun onResume() {
        super.onResume()
        binding.recyclerView.children.forEach { childView ->
            (binding.recyclerView.findContainingViewHolder(childView)
                    as? RedemptionAdapter.RedemptionViewHolder)?.startCountdown()
        }
    }

    /**
     * Stops every visible row's timer while the screen is hidden; the remaining time is computed
     * again from endTime when onResume restarts them.
     */
    override fun onStop() {
        super.onStop()
        binding.recyclerView.children.forEach { childView ->
            (binding.recyclerView.findContainingViewHolder(childView)
                    as? RedemptionAdapter.RedemptionViewHolder)?.cancelCountdown()
        }
    }

    /**
     * LimitedRedemption entries get view type 1 and a RedemptionViewHolder; any other entry type
     * is created and bound by BaseFeedAdapter.
     */
    private class RedemptionAdapter(
        listener: BaseFeedAdapter.OnLoadMoreListener
    ) : BaseFeedAdapter(listener) {
        interface ClickListener {
            fun onRedeem(redemption: LimitedRedemption)

            fun onDetail(redemption: LimitedRedemption)
        }

        private var listener: ClickListener? = null

        fun setClickListener(listener: ClickListener?) {
            this.listener = listener
        }

        /**
         * Matches by id rather than position, so it still finds the row after pages have been
         * appended. notifyItemChanged triggers a rebind, which cancels the old timer and starts a
         * new one if the item is still in status 2.
         */
        fun updateItem(data: LimitedRedemption) {
            val position = dataList.indexOfFirst {
                it is LimitedRedemption && it.id == data.id
            }
            if (position >= 0) {
                dataList[position] = data
                notifyItemChanged(position)
            }
        }

        inner class RedemptionViewHolder(
            private val binding: RewardsTaskItemBinding
        ) : RecyclerView.ViewHolder(binding.root) {
            /**
             * Null until the first bind, so a click on an unbound row does nothing.
             */
            private var redemption: LimitedRedemption? = null
            private var countdownTimer: CountDownTimer? = null

            init {
                binding.root.setOnClickListener {
                    redemption?.let { listener?.onDetail(it) }
                }
            }

            fun bind(
                data: LimitedRedemption
            ) {
                redemption = data
                // Holders are recycled, so a timer left from the previous item would keep writing
                // that item's remaining time into this row's timerView.
                countdownTimer?.cancel()
                countdownTimer = null
                binding.statusText.text = data.productName
                ImageLoader.with(itemView.context)
                    .url(data.productImage.url)
                    .scaleTransform(CenterCropTransform())
                    .shapeTransform(CircleCropTransform())
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .into(binding.badgeImage)
                binding.rewardText.visibility =
                    if (data.isRedeemed) View.VISIBLE else View.GONE
                // Each branch sets every optional view's visibility itself, because a recycled row
                // may still show views from another status.
                when (data.status) {
                    1 -> {
                        binding.actionText.visibility = View.VISIBLE
                        binding.descriptionText.visibility = View.GONE
                        binding.timerView.visibility = View.GONE
                        binding.progressBar.visibility = View.GONE
                        binding.icon.visibility = View.GONE
                        binding.titleText.visibility = View.VISIBLE
                        binding.titleText.isSelected = false
                        // startTime is epoch milliseconds, turned into wall-clock time in the
                        // device's time zone before formatting.
                        val startTime = formatter.format(
                            ZonedDateTime.ofInstant(
                                Instant.ofEpochMilli(data.startTime), ZoneId.systemDefault()
                            )
                        )
                        binding.actionText.text =
                            itemView.context.getString(R.string.redemption_start_time, startTime)
                        binding.titleText.text =
                            itemView.context.getString(R.string.redemption_not_started)
                        binding.progressText.text =
                            PointFormatter.format(data.price, itemView.context)

                    }
                    2 -> {
                        binding.actionText.visibility = View.GONE
                        binding.descriptionText.visibility = View.VISIBLE
                        binding.timerView.visibility = View.VISIBLE
                        binding.progressBar.visibility = View.VISIBLE
                        binding.icon.visibility =
                            if (data.isHot) View.VISIBLE else View.GONE
                        binding.titleText.visibility = View.VISIBLE
                        binding.titleText.isSelected = data.isHot
                        // Runs after redemption was assigned at the top of bind, since
                        // startCountdown checks the stored item's status and endTime.
                        startCountdown()
                        binding.progressBar.min = 0
                        // The bar runs from 0 to totalCount, and the title shows what is left:
                        // totalCount 100 with redeemedCount 35 shows 65 remaining.
                        binding.progressBar.max = data.totalCount
                        binding.progressBar.progress = data.redeemedCount
                        binding.progressBar.threshold = data.hotThreshold()
                        binding.titleText.text = itemView.context.getString(
                            R.string.redemption_remaining,
                            data.totalCount - data.redeemedCount
                        )
                        binding.progressText.text =
                            PointFormatter.format(data.price, itemView.context)

                    }
                    3 -> {
                        binding.actionText.visibility = View.VISIBLE
                        binding.descriptionText.visibility = View.GONE
                        binding.timerView.visibility = View.GONE
                        binding.progressBar.visibility = View.GONE
                        binding.icon.visibility = View.GONE
                        binding.titleText.visibility = View.GONE
                        binding.actionText.text = itemView.context.getString(R.string.redemption_ended)
                        binding.progressText.text =
                            PointFormatter.format(data.price, itemView.context)

                    }

                    // Same layout as status 3, but the price text is replaced by the sold-out
                    // label.
                    4 -> {
                        binding.actionText.visibility = View.VISIBLE
                        binding.descriptionText.visibility = View.GONE
                        binding.timerView.visibility = View.GONE
                        binding.progressBar.visibility = View.GONE
                        binding.icon.visibility = View.GONE
                        binding.titleText.visibility = View.GONE
                        binding.actionText.text = itemView.context.getString(R.string.redemption_ended)
                        binding.progressText.text = itemView.context.getString(R.string.redemption_sold_out)
                    }

                }
            }

            /**
             * Only status 2 rows with no running timer get one, so the repeated calls from bind,
             * attach and resume never stack timers. Duration is endTime minus now: an end 90,000
             * ms away gives a 90 s timer ticking every second. If no end time is available, 0 is
             * used and the duration is negative. When the duration is not positive no timer is
             * kept, so each later call repeats the reload request until a rebind brings another
             * status.
             */
            fun startCountdown() {
                if (redemption?.status == 2) {
                    if (countdownTimer == null) {
                        val duration = (redemption?.endTime ?: 0L) - System.currentTimeMillis()
                        if (duration > 0) {
                            // Shows the full remaining time at once rather than leaving the last
                            // bound value until the first tick.
                            binding.timerView.time = duration
                            countdownTimer = object : CountDownTimer(duration, 1000) {
                                override fun onTick(millisUntilFinished: Long) {
                                    binding.timerView.time = millisUntilFinished
                                }

                                override fun onFinish() {
                                    // Reads the holder's current redemption when the timer fires,
                                    // not the item it was started for.
                                    redemption?.let { listener?.onRedeem(it) }
                                }
                            }
                            countdownTimer?.start()
                        } else {
                            redemption?.let { listener?.onRedeem(it) }
                        }
                    }
                }
            }

            /**
             * Clearing the field lets the next startCountdown build a fresh timer from the current
             * time instead of skipping the row.
             */
            fun cancelCountdown() {
                countdownTimer?.cancel()
                countdownTimer = null
            }
        }

        /**
         * View type 1 marks redemption rows; positions holding anything else keep the base
         * adapter's type.
         */
        override fun getItemViewType(position: Int): Int {
            return if (getItem(position) is LimitedRedemption) {
                1
            } else {
                super.getItemViewType(position)
            }
        }

        /**
         * The cast is safe only because RedemptionViewHolder is created just for view type 1,
         * which getItemViewType gives just to LimitedRedemption items.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
            if (holder is RedemptionViewHolder) {
                holder.bind(getItem(i) as LimitedRedemption)
            } else {
                super.onBindViewHolder(holder, i)
            }
        }

        /**
         * Ties the countdown to the row being on screen; the matching cancel is in
         * onViewDetachedFromWindow.
         */
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            (holder as? RedemptionViewHolder)?.startCountdown()
        }

        /**
         * Stops ticking for rows scrolled off screen so hidden rows do no timer work.
         */
        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            super.onViewDetachedFromWindow(holder)
            (holder as? RedemptionViewHolder)?.cancelCountdown()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 1) {
                // attachToRoot is false because RecyclerView adds the item view to the parent
                // itself.
                val binding = RewardsTaskItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                RedemptionViewHolder(binding)
            } else {
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }
}
