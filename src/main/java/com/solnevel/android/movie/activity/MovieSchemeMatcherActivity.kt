/*
 * Routes an incoming deep link URI to a movie screen and then closes itself. The paths
 * /movies/type/showing, incoming and cinemas open MovieHomeActivity on tab index 0, 1 or 2. A path
 * of the form /movies/<digits> opens MovieDetailsActivity with that id.
 */
package com.solnevel.android.movie.activity

import android.os.Bundle
import com.solnevel.android.base.view.NoAdActivity

class MovieSchemeMatcherActivity : NoAdActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.let { data ->
            try {
                when (data.path) {
                    "/movies/type/showing" -> {
                        MovieHomeActivity.start(this, 0)
                        // Returning from inside try still runs the finally block, so finish()
                        // happens after the home screen is launched.
                        return
                    }
                    "/movies/type/incoming" -> {
                        MovieHomeActivity.start(this, 1)
                        return
                    }
                    "/movies/type/cinemas" -> {
                        MovieHomeActivity.start(this, 2)
                        return
                    }
                }
                // For example, "/movies/123" matches and gives id 123, while "/movies/12a" matches
                // nothing and launches nothing. A digit run too large for an Int makes toInt
                // throw, and the catch block logs it.
                if (data.path?.matches("^/movies/\\d+$".toRegex()) == true) {
                    val id = data.lastPathSegment?.toInt() ?: 0
                    // An id of 0, as in "/movies/0", opens no screen.
                    if (id > 0) {
                        MovieDetailsActivity.start(this, id)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                // This activity only dispatches the deep link, it never stays on screen
                finish()
            }
        }
    }

}
