package com.solnevel.android.movie.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.movie.R
import com.solnevel.android.movie.fragment.MovieTabsFragment

/** The movie tabs on their own screen, opened on one tab. */
class MovieHomeActivity : BaseActivity() {

    companion object {
        private const val INTENT_EXTRA_TYPE = "INTENT_EXTRA_TYPE"

        /** type 0: movies now showing, 1: movies coming soon, 2: cinemas. */
        @JvmStatic
        fun start(context: Context, type: Int) {
            context.startActivity(Intent(context, MovieHomeActivity::class.java).putExtra(INTENT_EXTRA_TYPE, type))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.container_activity)
        initToolbar()
        if (savedInstanceState == null) {
            // MovieTabsFragment's tabs: 0 cinemas, 1 now showing, 2 coming soon.
            val tab = when (intent.getIntExtra(INTENT_EXTRA_TYPE, 0)) {
                1 -> 2
                2 -> 0
                else -> 1
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.contentView, MovieTabsFragment.newInstance(tab, null))
                .commit()
        }
    }
}
