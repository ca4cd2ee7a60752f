/*
 * Hosts the bottom-navigation screen, keeping one fragment per tab and switching between them by
 * hide and show rather than by replacement. A tab index, an optional sub-page and a Filter arrive
 * as intent extras, both at creation and in onNewIntent. The sub-page and filter are held as
 * pending values until selectTab hands them to the movies fragment and clears them. Ad events on
 * the EventBus hide the splash and set statusBarReady. The back key posts an event whose handler
 * either shows a preloaded ad or moves the task back.
 */
package com.solnevel.popcorn

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.solnevel.android.ads.launchingad.L1AdEvent
import com.solnevel.android.ads.launchingad.LaunchingAdManager
import com.solnevel.android.base.view.ActivityAttachListener as StatusBarUpdater
import com.solnevel.android.core.event.MoveTaskToBackEvent
import com.solnevel.android.movie.fragment.MovieTabsFragment as MoviesFragment
import com.solnevel.android.movie.fragment.PopcornHomeFragment
import com.solnevel.android.restfulapi.movie.model.Filter
import com.solnevel.popcorn.uc.UserCenterFragment
import explore.ExploreFragment
import app.core.SplashActivity as AdActivity
import app.core.RegionConfig
import ui.binding.MainActivityBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import push.PushManager

class MainActivity : AdActivity() {
    private lateinit var binding: MainActivityBinding
    /**
     * This is the sub-page to open in the movies tab on its next selection, where null means none.
     * selectTab clears it, together with pendingFilter, after use.
     */
    private var pendingSubIndex: Int? = null
    private var pendingFilter: Filter? = null
    private var currentFragment: Fragment? = null
    /**
     * This is false only while the cold-start splash is up. Until an ad event of type 3 or 4 sets
     * it, showFragment does not notify the fragment.
     */
    private var statusBarReady = false

    /**
     * Tab indexes 1, 2 and 3 map to movie, explore and profile. Index 0 and any other value, such
     * as -1 or 5, fall back to the popcorn tab.
     */
    private fun menuIdForTab(tabIndex: Int): Int = when (tabIndex) {
        1 -> R.id.tab_movie
        2 -> R.id.tab_explore
        3 -> R.id.tab_profile
        else -> R.id.tab_popcorn
    }

    private fun showFragment(fragment: Fragment) {
        currentFragment = fragment
        val transaction = supportFragmentManager.beginTransaction()
        // An added fragment is shown and every other attached one is hidden. A new fragment is
        // added with its class simple name as its tag, which is the tag selectTab looks it up by.
        if (fragment.isAdded) {
            supportFragmentManager.fragments.forEach { attached ->
                if (fragment === attached) {
                    transaction.show(attached)
                } else {
                    transaction.hide(attached)
                }
            }
        } else {
            supportFragmentManager.fragments.forEach { attached ->
                transaction.hide(attached)
            }
            transaction.add(R.id.contentView, fragment, fragment.javaClass.simpleName)
        }
        transaction.commit()
        // While the splash is still up this is skipped, and onL1AdEvent later notifies
        // currentFragment instead.
        if (statusBarReady) {
            (fragment as? StatusBarUpdater)?.let { listener ->
                handler.post { listener.onAttachActivity(this@MainActivity) }
            }
        }
    }

    private fun selectTab(itemId: Int) {
        val fragment: Fragment? = when (itemId) {
            R.id.tab_popcorn -> supportFragmentManager.findFragmentByTag(PopcornHomeFragment::class.java.simpleName)
                ?: PopcornHomeFragment.newInstance()
            R.id.tab_movie -> {
                // An existing movies fragment gets the pending sub-page through showFilter, and a
                // new one gets both values through newInstance. Both values are then cleared so
                // that a later switch back to this tab does not apply them again.
                val existing = supportFragmentManager.findFragmentByTag(MoviesFragment::class.java.simpleName) as? MoviesFragment
                val moviesFragment = if (existing == null) {
                    MoviesFragment.newInstance(pendingSubIndex, pendingFilter)
                } else {
                    pendingSubIndex?.let {
                        existing.showFilter(it, pendingFilter)
                    }
                    existing
                }
                pendingSubIndex = null
                pendingFilter = null
                moviesFragment
            }
            R.id.tab_explore -> supportFragmentManager.findFragmentByTag(ExploreFragment::class.java.simpleName)
                ?: ExploreFragment.create()
            R.id.tab_profile -> supportFragmentManager.findFragmentByTag(UserCenterFragment::class.java.simpleName)
                ?: UserCenterFragment.create()
            else -> null
        }

        if (fragment != null) {
            showFragment(fragment)
        }
    }

    /**
     * Setting the id that is already selected reaches only the empty reselect listener. So when a
     * pending sub-page targets the current tab, selectTab is called directly. For example, while
     * tab 1 is showing, a new intent for sub-page 2 would otherwise leave the movies fragment
     * where it was.
     */
    private fun applyTabIndex(tabIndex: Int, selectIfSame: Boolean) {
        val prevSelectedId = binding.bottomNavigation.selectedItemId
        binding.bottomNavigation.selectedItemId = menuIdForTab(tabIndex)
        if (
            selectIfSame &&
            prevSelectedId == binding.bottomNavigation.selectedItemId &&
            pendingSubIndex != null
        ) {
            selectTab(prevSelectedId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EventBus.getDefault().register(this)
        PushManager.init(this, 0)

        val tabIndex = intent.getIntExtra("INTENT_TAB_INDEX_KEY", 0)
        // a new main screen takes the page and filter of its start intent as onNewIntent does
        if (intent.hasExtra("INTENT_TAB_SUB_INDEX_KEY")) pendingSubIndex = intent.getIntExtra("INTENT_TAB_SUB_INDEX_KEY", 0)
        pendingFilter = intent.getSerializableExtra("INTENT_TAB_PAYLOAD") as? Filter
        // Only a fresh launch to tab 0 counts as a cold start. Any other tab, or a restored state,
        // skips the splash and marks the status bar ready at once.
        val isColdStart =  tabIndex == 0 && savedInstanceState == null
        if (isColdStart) {
            binding.splashView.visibility = View.VISIBLE
        } else {
            statusBarReady = true
        }

        LaunchingAdManager.getInstance().attach(this, isColdStart)

        binding.bottomNavigation.itemIconTintList = null
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            selectTab(item.itemId)
            true
        }
        // Tapping the current tab does nothing.
        binding.bottomNavigation.setOnItemReselectedListener {}
        // When the requested tab is already the selected item, setting it again would not reach
        // the selected listener, so its fragment is shown through selectTab directly.
        binding.bottomNavigation.post {
            val selectedId = binding.bottomNavigation.selectedItemId
            if (menuIdForTab(tabIndex) == selectedId) {
                // The tab is already selected, so show its fragment directly
                selectTab(binding.bottomNavigation.selectedItemId)
            } else {
                applyTabIndex(tabIndex, false)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The back key never finishes this activity here. onMoveTaskToBackEvent chooses between
     * showing an ad and moving the task back.
     */
    override fun onBackPressed() {
        EventBus.getDefault().post(MoveTaskToBackEvent())
    }

    override fun isL2AdEnabled(): Boolean = false

    override fun isDelayedAdEnabled(): Boolean = false

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)

        // Only intents that carry a tab index are acted on. The sub-page and filter are replaced
        // only when their own extras are present, so otherwise earlier pending values carry over.
        if (intent != null && intent.hasExtra("INTENT_TAB_INDEX_KEY")) {
            val tab = intent.getIntExtra("INTENT_TAB_INDEX_KEY", 0)
            if (intent.hasExtra("INTENT_TAB_SUB_INDEX_KEY")) {
                pendingSubIndex = intent.getIntExtra("INTENT_TAB_SUB_INDEX_KEY", 0)
            }
            if (intent.hasExtra("INTENT_TAB_PAYLOAD")) {
                pendingFilter = intent.getSerializableExtra("INTENT_TAB_PAYLOAD") as? Filter
            }
            applyTabIndex(tab, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onL1AdEvent(event: L1AdEvent) {
        // Type 2 hides the splash after a delay; types 3 and 4 hide it at once
        when (event.type) {
            2 -> {
                binding.splashView.postDelayed({ binding.splashView.visibility = View.GONE }, 1000)
            }
            // Types 3 and 4 end the splash immediately and notify the current fragment directly,
            // because showFragment skipped that notification while statusBarReady was false.
            3, 4 -> {
                binding.splashView.visibility = View.GONE
                statusBarReady = true
                (currentFragment as? StatusBarUpdater)?.let { listener ->
                    listener.onAttachActivity(this@MainActivity)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoveTaskToBackEvent(event: MoveTaskToBackEvent) {
        // A null user or any exception while reading the region config counts as false.
        val showL6 = try {
            RegionConfig.getInstance().config.user?.showL6 ?: false
        } catch (ignore: java.lang.Exception) {
            false
        }
        // The ad is shown only when the region allows it, the event does not disable it and a
        // preloaded ad exists. Otherwise the task moves to the background without finishing.
        if (showL6 && !event.isL6AdDisabled && LaunchingAdManager.getInstance().hasPreloadedAd()) {
            LaunchingAdManager.getInstance().showPreloadedAd(this)
        } else {
            moveTaskToBack(true)
        }
    }
}
