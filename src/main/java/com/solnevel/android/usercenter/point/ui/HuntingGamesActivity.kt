/*
 * Shows a two-page tabbed screen whose pages are HuntingGamesFragment instances built by the inner
 * FragmentStateAdapter. onCreate inflates the layout, sets that adapter on the ViewPager2, then
 * links the tab strip to the pager with TabLayoutMediator, which labels each tab and gives it a
 * custom view. The starting page comes from the int extra "intent_extra_type", which start and
 * startWithTab put on the launching intent.
 */
package com.solnevel.android.usercenter.point.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.usercenter.R
import usercenter.databinding.TabsPageBinding

class HuntingGamesActivity : BaseActivity() {
    private lateinit var binding: TabsPageBinding

    private lateinit var huntingGamesAdapter: HuntingGamesAdapter

    /**
     * Page position maps to the fragment argument: position 0 creates newInstance(1), and any
     * other position creates newInstance(2).
     */
    private inner class HuntingGamesAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        /**
         * Fixed at 2, matching the two branches in createFragment and in the tab labelling below.
         */
        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            return HuntingGamesFragment.newInstance(
                if (0 == position) 1 else 2
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TabsPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        huntingGamesAdapter = HuntingGamesAdapter(this)
        // The adapter must already be on the pager when attach() runs below, since the mediator
        // reads it from the pager.
        binding.viewPager.adapter = huntingGamesAdapter
        // Runs once per tab: index 0 gets one label and every other index gets the other, all with
        // the same custom layout.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab: TabLayout.Tab, i: Int ->
            if (0 == i) {
                tab.text = getString(R.string.n0)
            } else {
                tab.text = getString(R.string.r4)
            }
            tab.setCustomView(R.layout.x1)
        }.attach()
        // Defaults to 0, the first tab, when the extra is absent; with two pages, a value of 2 or
        // more is ignored and the pager stays on page 0.
        val type = intent.getIntExtra("intent_extra_type", 0)
        if (type < huntingGamesAdapter.itemCount) {
            binding.viewPager.currentItem = type
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            startWithTab(context, 0)
        }

        @JvmStatic
        fun startWithTab(context: Context, tab: Int) {
            // The extra key must match the one read in onCreate, or the chosen tab is lost and
            // page 0 opens.
            val intent = Intent(context, HuntingGamesActivity::class.java)
            intent.putExtra("intent_extra_type", tab)
            context.startActivity(intent)
        }
    }
}
