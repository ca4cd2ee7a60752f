/*
 * Shows a three-page pager tied to a tab strip labelled cinemas, now showing and coming soon,
 * starting on the tab index and optional Filter that newInstance stores in the arguments. The
 * Filter is kept only when the starting tab is 1, and it goes to TabsAdapter before the adapter is
 * attached so it can reach the showing page when that page is first created. The adapter clears
 * the filter right after handing it over. showFilter later switches page, stores a new filter in
 * the adapter and posts an EventBus event, so a showing page that already exists also receives it.
 * onAttachActivity sets the activity's status bar colour and asks for dark status bar icons.
 */
package com.solnevel.android.movie.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.solnevel.android.base.view.ActivityAttachListener
import com.solnevel.android.base.view.BaseFragment
import com.solnevel.android.movie.R
import com.solnevel.android.movie.activity.SearchActivity
import com.solnevel.android.restfulapi.movie.model.Filter
import app.databinding.MainTabsBinding
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

class MovieTabsFragment : BaseFragment(), ActivityAttachListener {

    companion object {

        private const val TAB_INDEX = "BUNDLE_KEY_TAB_INDEX"
        private const val FILTER = "BUNDLE_KEY_FILTER"

        private fun onSearchClick(fragment: MovieTabsFragment, view: View) {
            // Passes 2 to the search screen when the first page (index 0) is current, and 1 for
            // either of the other two pages.
            SearchActivity.start(view.context, if (fragment.binding.viewPager.currentItem == 0) 2 else 1)
        }

        private fun configureTab(tab: TabLayout.Tab, position: Int) {
            // Any position above 1 falls to coming soon; with an item count of 3 the mediator only
            // asks for 0, 1 and 2.
            val resId = when(position) {
                0 -> R.string.tab_cinemas
                1 -> R.string.tab_now_showing
                else -> R.string.tab_coming_soon
            }
            tab.setText(resId)
        }

        @JvmStatic
        fun newInstance(tabIndex: Int?, filter: Filter?): MovieTabsFragment {
            // A null tabIndex or filter leaves its key out of the bundle, so onViewCreated falls
            // back to tab 0 and no filter.
            return MovieTabsFragment().apply {
                this.arguments = Bundle().also {
                    tabIndex?.also{ _ -> it.putInt(TAB_INDEX, tabIndex) }
                    filter?.also{ _ -> it.putSerializable(FILTER, filter) }
                }
            }
        }

        private fun selectTab(fragment: MovieTabsFragment, tabIndex: Int) {
            fragment.binding.viewPager.currentItem = tabIndex
        }
    }

    private lateinit var binding: MainTabsBinding
    private lateinit var adapter: TabsAdapter

    override fun onAttachActivity(activity: Activity) {
        val window = activity.window
        window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.status_bar)
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = MainTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.menuButton.setOnClickListener { onSearchClick(this, it) }
        // Swiping is turned off, so pages change only through tab clicks or code setting
        // currentItem.
        binding.viewPager.isUserInputEnabled = false

        val tabIndex = arguments?.getInt(TAB_INDEX, 0) ?: 0
        // A filter is ignored unless the fragment starts on tab 1; for example, newInstance(2, f)
        // starts on coming soon with no filter.
        val filter = if (tabIndex == 1) arguments?.get(FILTER) as? Filter else null
        adapter = TabsAdapter(this)
        // This is set before the adapter is attached so the first createFragment(1) call can pick
        // it up.
        adapter.setFilter(filter)
        binding.viewPager.adapter = adapter
        TabLayoutMediator(binding.tabLayout, binding.viewPager, ::configureTab).attach()
        if (tabIndex > 0)
            // The page is set in a post so it runs after this method returns and the pager has
            // been given its adapter.
            binding.viewPager.post { selectTab(this, tabIndex) }
    }

    fun showFilter(tabIndex: Int, filter: Filter?) {
        // If the showing page has not been created yet, the adapter hands the filter over when it
        // creates that page; otherwise the event below delivers it.
        binding.viewPager.currentItem = tabIndex
        adapter.setFilter(filter)
        EventBus.getDefault().post(MovieShowingFragment.TheProjectorEvent(filter))
    }

    private class TabsAdapter(fragment: Fragment): FragmentStateAdapter(fragment) {

        /**
         * This holds the filter for the next showing page to be created; createFragment resets it
         * to null after one use.
         */
        private var filter: Filter? = null

        /**
         * The count is fixed at three pages to match the three labels in configureTab.
         */
        override fun getItemCount() = 3

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> CinemaListFragment.newInstance()
                // The filter is handed to the next showing fragment only once
                1 -> MovieShowingFragment.newInstance(filter).also { filter = null }
                else -> MovieUpcomingFragment.create()
            }
        }

        fun setFilter(filter: Filter?) {
            this.filter = filter
        }
    }
}
