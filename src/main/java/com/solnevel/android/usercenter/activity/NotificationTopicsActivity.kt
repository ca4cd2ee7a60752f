/*
 * Shows a list of notification topics and posts the set of enabled topics whenever one is toggled.
 * onCreate builds the views, then observes the view model, then requests the topics. Topic data
 * switches the status view between error, empty and content. Post results close the loading dialog
 * that a submit opened.
 */
package com.solnevel.android.usercenter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.restfulapi.notification.model.NotificationType
import com.solnevel.android.restfulapi.notification.model.NotificationTopicKt
import com.solnevel.android.uikit.statusview.MultiStateView
import com.solnevel.android.uikit.statusview.configure
import com.solnevel.android.usercenter.R
import com.solnevel.android.usercenter.viewmodel.NotificationViewModel
import util.hasError
import util.handleError
import usercenter.databinding.ListPageBinding3
import usercenter.ui.NotificationTopicAdapter
import com.fondesa.recyclerviewdivider.dividerBuilder
import kotlin.jvm.JvmStatic

class NotificationTopicsActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, NotificationTopicsActivity::class.java))
        }
    }

    private lateinit var binding: ListPageBinding3
    private val viewModel: NotificationViewModel by viewModels()
    private lateinit var topicAdapter: NotificationTopicAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListPageBinding3.inflate(layoutInflater)
        setContentView(binding.root)
        // setupViews must run before initViewModel, because the observer uses the lateinit
        // topicAdapter created there.
        setupViews()
        initViewModel()
        viewModel.loadTopics()
    }

    private fun initViewModel() {
        // A null list is treated as a failed load and an empty list as no topics. Only a non-empty
        // list reaches the adapter.
        viewModel.topicsLiveData.observe(this) { data ->
            if (data == null) {
                binding.statusView.showError()
            } else if (data.isEmpty()) {
                binding.statusView.showEmpty()
            } else {
                binding.statusView.showContent()
                topicAdapter.setTopics(data)
                // Refreshes the whole list after setTopics replaces the data.
                topicAdapter.notifyDataSetChanged()
            }
        }
        viewModel.postResultLiveData.observe(this) { result ->
            hideLoadingDialog()
            if (result.hasError()) {
                result.handleError(this, mode = 2)
            }
        }
    }

    private fun setupViews() {
        initToolbar()
        // Retry shows the loading state and reloads through retryLoad.
        binding.statusView.configure(onRetryListener = {
            retryLoad()
        })
        val decoration = dividerBuilder().size(resources.getDimensionPixelSize(R.dimen.d))
            .colorRes(R.color.u)
            .build()
        decoration.addTo(binding.recyclerView)
        topicAdapter = NotificationTopicAdapter()
        // The second callback argument is ignored; each toggle resubmits the full list.
        topicAdapter.setOnTopicChangeListener { data, _ ->
            submitEnabledTopics(data)
        }
        binding.recyclerView.adapter = topicAdapter
    }

    private fun retryLoad() {
        binding.statusView.showLoading()
        viewModel.loadTopics()
    }

    private fun submitEnabledTopics(data: List<NotificationTopicKt>) {
        showLoadingDialog()
        // Sends only topics whose on flag is true. For example, three topics with two switched on
        // post two NotificationType entries. If none are on, an empty list is posted.
        val topics = data.filter {
            it.on
        }.map {
            NotificationType(it.type)
        }
        viewModel.postTopics(topics)
    }
}
