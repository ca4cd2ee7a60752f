/*
 * Routes an incoming link to a sub-page of tab 1 of the main screen by its path, then closes. Its
 * three paths map to sub-page 0, 1 or 2. Any other path, a link with no data or path, or a thrown
 * exception leads to no routing.
 */
package com.solnevel.popcorn

import android.os.Bundle
import app.util.AppUtils
import com.solnevel.android.base.view.NoAdActivity

class ActivityHomeSchemeMatcher : NoAdActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            //Get the referring data from the incoming Intent
            val referringData = intent.data
            referringData?.path?.let {
                when (it) {
                    "/movies/cinemas" -> {
                        AppUtils.restartToTabWithSubIndex(this, 1, 0)
                    }
                    "/movies/showing" -> {
                        AppUtils.restartToTabWithSubIndex(this, 1, 1)
                    }
                    "/movies/incoming" -> {
                        AppUtils.restartToTabWithSubIndex(this, 1, 2)
                    }
                }
            }
        } catch (e: Exception) {
            // ignored
        } finally {
            // This runs whether or not routing happened or an exception was swallowed, so this
            // activity never stays open.
            finish()
        }
    }
}
