/*
 * Shows a point center screen where a list of tabs chooses the page shown in a pager, above an
 * account balance and an ad. The fragment registers itself on the default EventBus when its view
 * is created and unregisters in onDestroy, so a login event reloads the account. Both observers
 * are attached before loadAccount and loadTabs run, so their results reach the bound views. The
 * error state's retry calls reloadData, which shows loading and repeats both loads.
 */
package com.solnevel.android.usercenter.fragment

import ui.pointcenter.TabAdapter
import ui.pointcenter.TabPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.solnevel.android.ads.adview.AdView
import com.solnevel.android.base.view.BaseFragment
import com.solnevel.android.restfulapi.common.model.LoginEvent
import com.solnevel.android.usercenter.R
import com.solnevel.android.uikit.statusview.configure
import com.solnevel.android.usercenter.viewmodel.PointCenterViewModel
import usercenter.databinding.AdPageBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.fondesa.recyclerviewdivider.dividerBuilder

class PointCenterFragment : BaseFragment() {
    /**
     * The listener is set once per fragment instance; a tab tap moves the pager to that index
     * through selectTab.
     */
    private val tabAdapter = TabAdapter().apply {
        setOnTabSelectedListener {
            selectTab(it)
        }
    }

    /**
     * Rebuilt in each onViewCreated, so every new view gets its own adapter for its pager.
     */
    private lateinit var productViewPagerAdapter: TabPagerAdapter
    private val viewModel by viewModels<PointCenterViewModel>()
    private lateinit var binding: AdPageBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AdPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration spans the fragment's whole life, so a login event that arrives while the
        // view is destroyed still reloads the account in the view model.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        viewModel.loadAccount()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a balance changed elsewhere is shown again; on first show this
        // follows the load at the end of onViewCreated.
        viewModel.loadAccount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view can be recreated while the fragment stays registered
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        productViewPagerAdapter = TabPagerAdapter(this)
        binding.multiStateView.configure {
            reloadData()
        }
        val context = requireContext()
        context.dividerBuilder()
            .size(resources.getDimensionPixelSize(R.dimen.point_tab_divider_size))
            .color(ContextCompat.getColor(requireContext(), R.color.point_tab_divider))
            .showLastDivider()
            .build()
            .addTo(binding.recyclerViewTabs)

        binding.recyclerViewTabs.adapter = tabAdapter
        // Swiping is off, so pages change only when a tab is selected.
        binding.pager.isUserInputEnabled = false
        binding.pager.adapter = productViewPagerAdapter

        viewModel.account.observe(viewLifecycleOwner) {
            if (it == null) {
                binding.firstText.visibility = View.GONE
                binding.secondText.visibility = View.GONE
            } else {
                binding.firstText.visibility = View.VISIBLE
                binding.secondText.visibility = View.VISIBLE
                binding.secondText.text = it.balance.toString()
            }
        }

        viewModel.tabs.observe(viewLifecycleOwner) {
            // A null list shows the error state. Otherwise both adapters get the same list, so tab
            // i matches page i.
            if (it == null) {
                binding.multiStateView.showError()
            } else {
                binding.multiStateView.showContent()
                tabAdapter.setTabs(it)
                productViewPagerAdapter.setTabs(it)
            }
        }
        viewModel.loadAccount()
        viewModel.loadTabs()
        // The ad view is made visible only when onAdShown fires.
        binding.adView.loadAdWithListener(
            viewLifecycleOwner, "rewarded",
            "point_homepage_banner",
            object : AdView.AdListener {
                override fun onAdShown(adView: AdView) {
                    binding.adView.visibility = View.VISIBLE
                }
            }
        )
    }

    private fun reloadData() {
        binding.multiStateView.showLoading()
        viewModel.loadAccount()
        viewModel.loadTabs()
    }

    private fun selectTab(index: Int) {
        binding.pager.currentItem = index
    }

    companion object
}
