package com.solnevel.android.movie.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.movie.R
import com.solnevel.android.movie.fragment.CinemaListFragment

/** The cinemas showing one movie: a toolbar over [CinemaListFragment] for that movie. */
class CinemaListActivity : BaseActivity() {

    companion object {
        private const val INTENT_EXTRA_MOVIE_ID = "INTENT_EXTRA_MOVIE_ID"

        /** flags are added to the intent, e.g. FLAG_ACTIVITY_CLEAR_TOP to return to an open list. */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, movieId: Int, flags: Int = 0) {
            context.startActivity(Intent(context, CinemaListActivity::class.java)
                .putExtra(INTENT_EXTRA_MOVIE_ID, movieId)
                .addFlags(flags))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.container_activity)
        initToolbar()?.setTitle(R.string.tab_cinemas)
        // On recreation the fragment manager restores the list itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.contentView, CinemaListFragment.newInstance(intent.getIntExtra(INTENT_EXTRA_MOVIE_ID, 0)))
                .commit()
        }
    }
}
