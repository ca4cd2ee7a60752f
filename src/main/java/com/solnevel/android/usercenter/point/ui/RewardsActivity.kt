/*
 * Runs the points-earning screen: a daily check-in calendar, the point balance with its expiry
 * note, a streak panel with the check-in button, an activity banner and two task tabs. loadData
 * asks the view model for page data and activities, and the observers set up in observeViewModel
 * bind whatever comes back. Pressing check-in calls viewModel.showUp; its record result reloads
 * the page with the earned amount, which then opens the reward dialog. Three flags share state
 * across these calls: pointsRequested blocks overlapping page requests, activitiesLoaded stops
 * repeat activity loads, and checkInHandled makes onResume skip its reload while an event-driven
 * check-in is pending.
 */
package com.solnevel.android.usercenter.point.ui

import ui.pointcenter.ShowUpRuleAdapter as ShowUpAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fondesa.recyclerviewdivider.BaseDividerItemDecoration
import com.google.android.material.tabs.TabLayoutMediator
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.core.webview.ActivityWebView
import com.solnevel.android.restfulapi.common.model.Activities
import com.solnevel.android.restfulapi.common.model.LoginEvent
import com.solnevel.android.restfulapi.usercenter.point.model.Account
import com.solnevel.android.restfulapi.usercenter.point.model.ShowUpRule
import com.solnevel.android.uikit.statusview.ErrorView
import com.solnevel.android.usercenter.R
import com.solnevel.android.usercenter.event.CheckInEvent
import com.solnevel.android.usercenter.event.DailyBoundsCheckedEvent
import com.solnevel.android.usercenter.event.UpdateRewardEvent
import com.solnevel.android.usercenter.point.viewmodel.RewardEarningViewModel
import usercenter.databinding.CheckInBinding
import usercenter.databinding.ProfileTabsBinding
import app.util.DateTimeUtils
import deeplink.DeepLinkNavigator
import divider.ContextUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import stateview.BalanceSummaryView
import stateview.EmptyView
import app.common.HelpUrls
import java.util.Date
import java.util.Locale

/**
 * 积分赚取页
 */
class RewardsActivity : BaseActivity() {
    private lateinit var binding: ProfileTabsBinding
    private val viewModel: RewardEarningViewModel by viewModels()
    /**
     * True only from the moment onCheckInEvent clicks the check-in button until the record
     * observer fires; while it is true, onResume does not reload.
     */
    private var checkInHandled: Boolean = false
    /**
     * Set by the first activities emission, after which loadData stops requesting activities; no
     * code here resets it.
     */
    private var activitiesLoaded = false
    /**
     * Set when a page request starts and cleared when page data arrives, whether it is null or
     * not; while it is set, further loadData calls are dropped along with their points value.
     */
    private var pointsRequested = false
    private lateinit var taskPagerAdapter: TaskPagerAdapter
    private var showUpAdapter = ShowUpAdapter()

    private fun setupShowUpList() {
        val divider: BaseDividerItemDecoration = ContextUtils.from(this)
            .createBuilder()
            .size(resources.getDimensionPixelSize(R.dimen.d))
            .build()
        divider.addTo(binding.recyclerView)
        // Replaces the instance created at the field, so showCalendar feeds the adapter that is
        // actually attached.
        showUpAdapter = ShowUpAdapter()
        binding.recyclerView.adapter = showUpAdapter
    }

    private fun setupTabs() {
        taskPagerAdapter = TaskPagerAdapter(this)
        binding.pager.adapter = taskPagerAdapter
        // Tab 0 is labelled R.string.J6 and every other tab R.string.K6; each tab uses the
        // R.layout.x1 custom view.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = if (position == 0) getString(R.string.J6) else getString(R.string.K6)
            tab.setCustomView(R.layout.x1)
        }.attach()
    }

    private fun observeViewModel() {
        viewModel.getPageData().observe(this) {
            // Refresh spinner, request guard and loading dialog are reset on both success and
            // failure, so a failed load does not block later ones.
            binding.refreshLayout.isRefreshing = false
            pointsRequested = false
            hideLoadingDialog()
            if (it == null) {
                // 1: error state
                binding.stateView.setViewState(1)
            } else {
                // 0: content state
                binding.stateView.setViewState(0)
                showCalendar(it.rewardEarningPageResponse.showUpRule, it.today)
                bindAccount(it.rewardEarningPageResponse.account)
                showStreakPanel(it.rewardEarningPageResponse.showUpRule, it.today)
                // Rebinds the two task pages after each successful load.
                taskPagerAdapter.notifyDataSetChanged()
                // Only a load started by the record observer can carry a positive amount, because
                // every other loadData call passes 0.
                if (it.points > 0) {
                    showEarnedDialog(it.points, it.rewardEarningPageResponse.showUpRule, it.today)
                }
            }

            // Checked on every page-data emission, not only the first. Once today is checked in,
            // label3 is disabled, so onCheckInEvent does not click it a second time.
            if (intent.getBooleanExtra(INTENT_EXTRA_AUTO_CHECK_IN, false)) {
                onCheckInEvent(CheckInEvent())
            }
        }
        viewModel.getActivities().observe(this) {
            activitiesLoaded = true
            bindActivities(it)
        }
        // A null record only clears the flags and hides the dialog; nothing reloads.
        viewModel.record.observe(this) {
            checkInHandled = false
            hideLoadingDialog()
            if (it != null) {
                val records = it.records
                // Example: records [amount 5] leads to loadData(5), then a page load with 5, then
                // a "+5" dialog. No records gives loadData(0) and no dialog.
                loadData(if (records != null && records.size > 0) records[0].amount else 0)
                EventBus.getDefault().post(DailyBoundsCheckedEvent())
            }
        }
    }

    /**
     * A negative points value skips the page request and only stops the refresh spinner.
     */
    private fun loadData(points: Int) {
        if (!activitiesLoaded) {
            viewModel.loadActivities()
        }
        if (points >= 0 && !pointsRequested) {
            pointsRequested = true
            viewModel.loadRewardEarningPageData(points)
        } else {
            binding.refreshLayout.isRefreshing = false
        }
    }

    private fun reload() {
        loadData(0)
    }

    /**
     * The first content goes to label1, and the second to label2 with a deep link if it has a
     * scheme. Blank text leaves the label's earlier text unchanged. A null or empty list hides the
     * whole container.
     */
    private fun bindActivities(activities: Activities?) {
        val contentList = activities?.showUp?.activityContents
        if (contentList != null && contentList.size != 0) {
            val contents = contentList[0]
            if (!TextUtils.isEmpty(contents.content)) {
                binding.label1.text = contents.content
            }
            if (contentList.size > 1) {
                val contents2 = contentList[1]
                if (!TextUtils.isEmpty(contents2.content)) {
                    binding.label2.text = contents2.content
                    if (!TextUtils.isEmpty(contents2.scheme)) {
                        binding.label2.setOnClickListener {
                            DeepLinkNavigator.openUri(
                                it.context,
                                Uri.parse(contents2.scheme)
                            )
                        }
                    }
                }
            }
            binding.container.visibility = View.VISIBLE
        } else {
            binding.container.visibility = View.GONE
        }
    }

    private fun showStreakPanel(rule: ShowUpRule?, today: Date) {
        if (rule == null) {
            binding.label4.visibility = View.GONE
        } else {
            binding.label4.visibility = View.VISIBLE
            // Example: index 3 and checked in today gives streak 4. If getRewardTimes returns 2,
            // the label uses m5 with (4, 2). Not checked in gives streak 3 with r5. Index 0 and
            // not checked in gives w5.
            var streak: Int = rule.index + if (rule.isCheckedInOn(today)) 1 else 0
            val points = rule.getRewardTimes(today)
            if (streak > 0) {
                if (points >= 2 && rule.isCheckedInOn(today)) {
                    binding.label4.text = getString(R.string.m5, streak, points)
                } else {
                    binding.label4.text = getString(R.string.r5, streak)
                }
            } else {
                binding.label4.text = getString(R.string.w5)
            }
        }

        if (rule == null) {
            binding.label3.visibility = View.GONE
        } else {
            binding.label3.visibility = View.VISIBLE

            if (rule.isCheckedInOn(today)) {
                binding.label3.isEnabled = false
                binding.label3.setText(R.string.o5)
            } else {
                binding.label3.isEnabled = true
                binding.label3.setText(R.string.A5)
                // The loading dialog is hidden by the record observer when showUp's result
                // arrives.
                binding.label3.setOnClickListener {
                    showLoadingDialog()
                    viewModel.showUp()
                }
            }
        }
    }

    private fun bindAccount(account: Account?) {
        if (account == null) {
            binding.label6.text = "--"
            binding.label5.visibility = View.GONE
        } else {
            binding.label6.text = account.balance.toString()
            // The plural form is chosen by the expiring count, and the date is the expireDate
            // millis formatted as dd/MM/yyyy.
            binding.label5.text = resources.getQuantityString(
                R.plurals.d,
                account.expiring,
                account.expiring,
                DateTimeUtils.formatMillis(account.expireDate, "dd/MM/yyyy")
            )

            if (account.expiring > 0) {
                binding.label5.visibility = View.VISIBLE
            } else {
                binding.label5.visibility = View.GONE
            }
        }

        // Attached in both branches, so tapping the balance or label7 opens the collected-points
        // screen even when the account is null.
        val intent = View.OnClickListener {
            ActivityPointCentrePointsCollected.start(it.context)
        }
        binding.label6.setOnClickListener(intent)
        binding.label7.setOnClickListener(intent)
    }

    private fun showCalendar(rule: ShowUpRule?, today: Date) {
        if (rule == null) {
            // INVISIBLE keeps the calendar's space in the layout, unlike GONE.
            binding.recyclerView.visibility = View.INVISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            showUpAdapter.setData(this, rule, today)
            showUpAdapter.notifyDataSetChanged()
        }
    }

    private fun showEarnedDialog(points: Int, rule: ShowUpRule?, today: Date) {
        // Without calendar points the progress view would have nothing to draw, so no dialog is
        // shown.
        if (rule == null || rule.calendarPoints.isNullOrEmpty()) {
            return
        }
        val binding = CheckInBinding.inflate(layoutInflater, null, false)

        val currPoints = rule.getPointsOnDate(today)

        val dialog = AppCompatDialog(this, R.style.b)
        // The dialog is not cancelable, so it closes only through the icon or the description tap.
        dialog.setCancelable(false)
        dialog.setContentView(binding.root)

        binding.iconImage.setOnClickListener {
            dialog.dismiss()
        }
        // Locale.US keeps the digits ASCII, for example "+5".
        binding.actionText.text = String.format(Locale.US, "+%d", points)
        binding.titleText.text = getString(R.string.n5, currPoints)
        binding.progressView.setData(rule.calendarPoints, rule.index)
        binding.descriptionText.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckInEvent(event: CheckInEvent) {
        // The click only happens when the button is shown and enabled, meaning today is not yet
        // checked in and page data has loaded.
        if (binding.label3.visibility == View.VISIBLE && binding.label3.isEnabled) {
            checkInHandled = true
            binding.label3.performClick()
        } else {
            checkInHandled = false
        }
    }

    /**
     * Order matters here: setupTabs must run before observeViewModel, because the page observer
     * uses the lateinit taskPagerAdapter. Observers are attached before the first loadData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar { item ->
            if (item.itemId == R.id.P3) {
                ActivityWebView.start(this, ActivityWebView.Options().apply {
                    url = HelpUrls.getPaymentHelpUrl(this@RewardsActivity)
                    titleResId = R.string.u5
                })
                return@initToolbar true
            }
            return@initToolbar false
        }
        // Paired with unregister in onDestroy so the bus does not keep the destroyed activity.
        EventBus.getDefault().register(this)
        // states: 3 loading (default), 2 empty, 1 error
        binding.stateView.addState(BalanceSummaryView(this), 3, true)
        binding.stateView.addState(EmptyView(this), 2)
        binding.stateView.addState(ErrorView(this).apply {
            this.setRetryListener {
                // Retry returns to the loading state before requesting again.
                binding.stateView.setViewState(3)
                loadData(0)
            }
        }, 1)
        binding.refreshLayout.setOnRefreshListener {
            binding.refreshLayout.isRefreshing = true
            loadData(0)
        }
        setupShowUpList()
        setupTabs()
        observeViewModel()
        loadData(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A login changes the account, so the page reloads behind a loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        showLoadingDialog()
        loadData(0)
    }

    /**
     * onResume also runs right after onCreate, so a first start calls loadData twice; the second
     * page request is dropped by pointsRequested while the first is pending.
     */
    override fun onResume() {
        super.onResume()
        if (!checkInHandled) {
            reload()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateRewardEvent(event: UpdateRewardEvent) {
        loadData(0)
    }

    /**
     * Always two pages: TaskListFragment.newInstance(0) for the first tab and newInstance(1) for
     * the second.
     */
    private class TaskPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

        override fun getItemCount() = 2

        override fun createFragment(position: Int): Fragment {
            return if (position == 0) TaskListFragment.newInstance(0) else TaskListFragment.newInstance(
                1
            )
        }
    }

    companion object {
        const val INTENT_EXTRA_AUTO_CHECK_IN = "INTENT_EXTRA_AUTO_CHECK_IN"

        @JvmStatic
        fun start(context: Context, isAutoCheckIn: Boolean) {
            val intent = Intent(context, RewardsActivity::class.java)
            intent.putExtra(INTENT_EXTRA_AUTO_CHECK_IN, isAutoCheckIn)
            context.startActivity(intent)
        }
    }
}
