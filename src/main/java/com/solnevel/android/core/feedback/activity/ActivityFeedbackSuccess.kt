/*
 * Shows a fixed screen whose button sends the user to the app's first tab through AppUtils instead
 * of only closing this activity. The binding is inflated in onCreate before the toolbar and button
 * are wired.
 */
package com.solnevel.android.core.feedback.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.solnevel.android.base.view.BaseActivity
import app.ui.binding.DetailScreenBinding
import app.util.AppUtils

class ActivityFeedbackSuccess : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    ActivityFeedbackSuccess::class.java
                )
            )
        }
    }

    /**
     * Assigned in onCreate; reading it earlier throws.
     */
    private lateinit var binding: DetailScreenBinding


    private fun onBackClick(view: View) {
        AppUtils.restartToFirstTab(view.context)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        // Pressing the button returns the user to the first tab.
        binding.button.setOnClickListener(::onBackClick)
    }

}
