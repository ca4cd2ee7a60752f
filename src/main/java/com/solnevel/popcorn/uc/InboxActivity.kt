/*
 * Shows the user's inbox conversation list and lets them open, delete or mark all conversations
 * read. onResume asks MessageViewModel to load conversations, and the conversation observer picks
 * the error, empty or content state, then hands the list to ConversationAdapter. Mark-all-read and
 * delete each show a loading dialog and call the view model. Their LiveData observers hide that
 * dialog and either show an error or update the adapter in place. The mark-read menu item is
 * visible only while content is shown.
 */
package com.solnevel.popcorn.uc

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import app.currency.DialogHelper
import com.google.android.material.appbar.MaterialToolbar
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.inbox.activity.InboxCommentsActivity
import com.solnevel.android.inbox.activity.InboxNotificationActivity
import com.solnevel.android.restfulapi.conversation.model.InboxConversation
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import retrofit2.Response
import ui.binding.RecyclerLayoutBinding
import com.fondesa.recyclerviewdivider.dividerBuilder

class InboxActivity : BaseActivity() {

    private val viewModel by viewModels<MessageViewModel>()

    private lateinit var binding: RecyclerLayoutBinding
    private lateinit var toolbar: MaterialToolbar
    private lateinit var inboxAdapter: ConversationAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initViewModel()
    }

    /**
     * The list reloads on every resume, so returning from a notification or comments screen
     * refreshes the unread counts; onCreate does no separate load.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadConversations()
    }

    /**
     * Sends one read-all request only if at least one conversation has unread items; the break
     * stops at the first match, so counts [0, 3, 5] send one request. If nothing is unread or no
     * data has loaded, nothing happens and no dialog appears.
     */
    private fun markAllRead() {
        val conversation = viewModel.conversation.value
        val systems = conversation?.systems
        if (!systems.isNullOrEmpty()) {
            for (entity in systems) {
                if (entity.unreadCount > 0) {
                    showLoadingDialog()
                    viewModel.postReadAll()
                    break
                }
            }
        }
    }

    private fun initView() {
        // The toolbar must be set before any observer fires, because the show*View helpers look up
        // its menu item.
        toolbar = initToolbar { onMenuItemSelected(it) }
        binding.multiStateView.setup { onRetry() }

        binding.pullRefreshLayout.setOnRefreshListener { onRefresh() }

        dividerBuilder().size(
            resources.getDimensionPixelSize(R.dimen.divider_middle)
        ).colorRes(R.color.divider).build()
            .addTo(binding.recyclerView)

        inboxAdapter = ConversationAdapter().apply {
            setListener(object : ConversationAdapter.OnConversationActionListener {
                // Any type other than 1 or 2 falls through the when, so that click does nothing.
                override fun onConversationClick(conversationId: Int?, conversationType: Int) {
                    // 1: notifications, 2: comments
                    when (conversationType) {
                        1 ->
                            InboxNotificationActivity.start(this@InboxActivity, conversationId)
                        2 ->
                            InboxCommentsActivity.start(this@InboxActivity, conversationId)
                    }
                }

                override fun onConversationLongClick(position: Int) {
                    MaterialAlertDialogBuilder(this@InboxActivity)
                        .setItems(arrayOf<CharSequence>(resources.getString(R.string.delete))) { _: DialogInterface, _: Int ->
                            showLoadingDialog()
                            // The raw list position goes to the view model; the deleteResult
                            // observer hides the dialog and applies the outcome.
                            viewModel.deleteConversation(position)
                        }.show()
                }
            })
        }
        binding.recyclerView.adapter = inboxAdapter
    }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.inbox_mark_read) {
            markAllRead()
            true
        } else {
            false
        }
    }

    /**
     * Retry switches to the loading state first, while pull-to-refresh keeps the current view and
     * relies on the refresh indicator.
     */
    private fun onRetry() {
        showLoadingView()
        viewModel.loadConversations()
    }

    private fun onRefresh() {
        viewModel.loadConversations()
    }

    private fun initViewModel() {
        viewModel.conversation.observe(this) { conversion: InboxConversation? ->
            binding.pullRefreshLayout.setRefreshing(false)
            // A null value is treated as a failed load.
            if (conversion == null) {
                showErrorView()
            } else {
                val systems = conversion.systems
                if (systems.isNullOrEmpty()) {
                    showEmptyView()
                } else {
                    showContentView()
                    inboxAdapter.setConversations(systems)
                    // The adapter is told the whole data set changed after its list is replaced.
                    inboxAdapter.notifyDataSetChanged()
                }
            }
        }

        viewModel.readAll.observe(this) { response: Response<Unit>? ->
            hideLoadingDialog()
            // A null response is treated as failure; otherwise the unread markers are cleared
            // locally without reloading the list.
            if (response == null) {
                DialogHelper.showError(this)
            } else {
                inboxAdapter.clearAllUnread()
            }
        }

        viewModel.deleteResult.observe(this) { result: Int? ->
            hideLoadingDialog()
            if (result == null) {
                DialogHelper.showError(this)
            } else {
                // The returned Int goes to the adapter, which updates its own rows without a
                // reload.
                inboxAdapter.resetConversation(result)
            }
        }
    }

    /**
     * The menu is reachable for mark-all-read only in this state, so markAllRead never runs from
     * the empty, error or loading views.
     */
    private fun showContentView() {
        toolbar.menu.findItem(R.id.inbox_mark_read).isVisible = true
        binding.multiStateView.showContent()
    }

    private fun showEmptyView() {
        toolbar.menu.findItem(R.id.inbox_mark_read).isVisible = false
        binding.multiStateView.showEmpty()
    }

    private fun showErrorView() {
        toolbar.menu.findItem(R.id.inbox_mark_read).isVisible = false
        binding.multiStateView.showError()
    }

    private fun showLoadingView() {
        toolbar.menu.findItem(R.id.inbox_mark_read).isVisible = false
        binding.multiStateView.showLoading()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Starts with no extras, because the screen loads its own data in onResume.
            context.startActivity(Intent(context, InboxActivity::class.java))
        }
    }
}
