/*
 * Hosts a fixed layout under a toolbar whose menu clicks go to handleMenuItem. That method opens
 * the redeem history for item R.id.N3 and returns true, and it returns false for every other item,
 * leaving it unhandled.
 */
package com.solnevel.android.usercenter.point.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.usercenter.R
import deeplink.DeepLinkNavigator

class PointCenterActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.Q)
        initToolbar { menuItem: MenuItem -> handleMenuItem(this, menuItem) }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, PointCenterActivity::class.java))
        }

        @JvmStatic
        fun startClearTop(context: Context) {
            val intent = Intent(context, PointCenterActivity::class.java)
            // If an instance already exists in the task, the activities above it are closed
            // instead of a new copy being stacked on top.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }

        private fun handleMenuItem(activity: PointCenterActivity, menuItem: MenuItem): Boolean {
            val itemId = menuItem.itemId

            if (itemId == R.id.N3) {
                DeepLinkNavigator.openRedeemHistory(activity)
                return true
            }
            return false
        }
    }
}
