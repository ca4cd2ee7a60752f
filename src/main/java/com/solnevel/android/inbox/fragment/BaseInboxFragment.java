package com.solnevel.android.inbox.fragment;

import app.inbox.ConversationAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevel.android.base.view.BaseFragment;
import com.solnevel.android.inbox.activity.InboxCommentsActivity;
import com.solnevel.android.inbox.activity.InboxNotificationActivity;
import com.solnevel.android.library.R;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.conversation.api.ConversationApiRx;
import com.solnevel.android.restfulapi.conversation.event.InboxUnreadCountEvent;
import com.solnevel.android.restfulapi.conversation.model.Block;
import com.solnevel.android.restfulapi.conversation.model.Conversation;
import com.solnevel.android.restfulapi.conversation.model.InboxConversation;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.MultiStateView;

import conversation.ConversationDialogs;
import conversation.ConversationUtils;

import deeplink.DeepLinkNavigator;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.net.RetrofitProvider;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import stateviews.LoadingView;

/**
 * Base for inbox screens. It owns the swipe-to-refresh list, the loading/error/content state view
 * and the unread bookkeeping. It also handles adapter callbacks for deleting, clearing and opening
 * system conversations.
 */
public class BaseInboxFragment extends BaseFragment implements ConversationAdapter.ConversationListener {
    protected ConversationAdapter mAdapter;
    protected boolean isLoading;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected RecyclerView mRecyclerView;
    protected MultiStateView mMultiStateView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Ids of conversations with unread messages from the last successful refresh; null until then.
     */
    protected List<Integer> mUnreadConversationList;
    protected int mUnreadCount;

    /**
     * Clears the unread badge locally at once, then sends the request. Failures are only printed,
     * so the local state is not rolled back.
     */
    private void clearAll(final int conversationId) {
        mAdapter.clearConversationUnread(conversationId);
        disposeOnDestroy(RetrofitProvider.getService(ConversationApiRx.class).deleteConversation(conversationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, (Throwable error) -> {
                    error.printStackTrace();
                }));
    }

    /**
     * Removes the row before the request is sent. A failed delete is only printed, and the row
     * stays gone until the next refresh.
     */
    private void deleteConversation(final int conversationId, final int position) {
        mAdapter.removeItem(position);
        disposeOnDestroy(RetrofitProvider.getService(ConversationApiRx.class).deleteConversation(conversationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, (Throwable error) -> {
                    error.printStackTrace();
                }));
    }

    /**
     * Must run before setupRecyclerView, which needs mRecyclerView.
     */
    public void init(View v) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_indicator));
        // Pull-to-refresh calls the overridable refreshMyConversation, so a subclass's
        // mode-specific loading applies.
        mSwipeRefreshLayout.setOnRefreshListener(() -> refreshMyConversation());

        mRecyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);

        initMultiStateView(v);
    }

    /**
     * State ids here match the show methods: 3 loading, 1 error, 0 content.
     */
    public void initMultiStateView(View v) {
        mMultiStateView = (MultiStateView) v.findViewById(R.id.multi_state_view);
        LoadingView loadingView = new LoadingView(getContext());
        mMultiStateView.setStateView(loadingView, 3);
        ErrorView errorView = new ErrorView(getContext());
        // Retry switches back to the loading view before reloading.
        errorView.setRetryListener(() -> {
            showLoadingView();
            refreshMyConversation();
        });
        mMultiStateView.setStateView(errorView, 1);
    }

    @Override
    public void onAvatarClick(final Conversation conversation) {
    }

    @Override
    public void onConversationClick(final Conversation conversation) {
    }

    @Override
    public void onConversationLongClick(final int conversationId, final int position) {
        ConversationDialogs.showOptions(getContext(), new String[]{getContext().getResources().getString(R.string.delete_conversation)},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteConversation(conversationId, position);
                    }
                });
    }

    @Override
    public void onSystemClick(final Conversation systemConversation, final int systemConversationLabel) {
        // Label 1 opens notifications, label 2 opens comments and label 3 opens the scheme link.
        // Other labels do nothing.
        final Integer id = systemConversation.getId();
        switch (systemConversationLabel) {
            case 1:
                InboxNotificationActivity.start(getActivity(), id);
                break;
            case 2:
                InboxCommentsActivity.start(getActivity(), id);
                break;
            case 3: {
                DeepLinkNavigator.openLinkSimple(getContext(), systemConversation.getScheme());
                break;
            }
        }
    }

    @Override
    public void onSystemLongClick(final int conversationId, final int position) {
        ConversationDialogs.showOptions(getContext(), new String[]{getContext().getResources().getString(R.string.clear_all)}, (dialog, which) -> {
            // An id of 0 sends no request.
            if (conversationId == 0) {
                return;
            }
            clearAll(conversationId);
        });
    }

    /**
     * Clears badges and posts zero counts for system, buy and sell before the server answers. A
     * failure is only printed and nothing is restored.
     */
    public void readAll() {
        mAdapter.clearAllUnread();
        EventBus.getDefault().post(new InboxUnreadCountEvent(0, 0, 0));

        disposeOnDestroy(RetrofitProvider.getService(ConversationApiRx.class).postReadAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, (Throwable error) -> {
                    error.printStackTrace();
                }));
    }

    /**
     * Loads the inbox and the block list together. zip emits only when both succeed. The combine
     * step runs off the main thread; the result is applied on the main thread.
     */
    public void refreshMyConversation() {
        // Refresh the conversation
        disposeOnDestroy(Observable.zip(RetrofitProvider.getService(ConversationApiRx.class).getConversations(),
                RetrofitProvider.getService(ConversationApiRx.class).getBlockList(null),
                (InboxConversation conversation, List<Block> blocks) -> {
                    List<Integer> blocksIds = new ArrayList<>();
                    for (Block b : blocks) {
                        if (b.getBlockedUsers() != null) {
                            for (User blockedUser : b.getBlockedUsers()) {
                                if (blockedUser != null) {
                                    blocksIds.add(blockedUser.getId());
                                }
                            }
                        }
                    }
                    // Flags each conversation whose other user appears in any block. For example,
                    // blocked users 7 and 9 flag every conversation with user 7 or user 9.
                    if (blocksIds.size() > 0) {
                        for (Conversation c : conversation.getConversations()) {
                            User user = ConversationUtils.getOtherUser(c);
                            if (user != null && blocksIds.contains(user.getId())) {
                                c.setBlocked(true);
                            }
                        }
                    }
                    return new Pair<>(conversation, blocks);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Pair<InboxConversation, List<Block>> conversationResult) -> {
                    isLoading = false;
                    InboxConversation conversation = conversationResult.first;
                    if (conversation == null || !conversation.isValid()) {
                        throw new RuntimeException();
                    }

                    showContentView();

                    mAdapter.setInbox(conversation);

                    int unreadSystemCount = 0;
                    int unreadBuyCount = 0;
                    int unreadSellCount = 0;
                    // Rebuilt on every successful refresh, so read-all and readSubscription work
                    // on the latest ids. It holds system ids and normal ids together.
                    mUnreadConversationList = new ArrayList<>();
                    if (conversation.getSystems() != null && conversation.getSystems().size() > 0) {
                        for (Conversation systemConversation : conversation.getSystems()) {
                            if (systemConversation.getUnreadCount() > 0) {
                                mUnreadConversationList.add(systemConversation.getId());
                                unreadSystemCount += systemConversation.getUnreadCount();
                            }
                        }
                    }
                    if (conversation.getConversations() != null && conversation.getConversations().size() > 0) {
                        mUnreadCount = 0;
                        for (Conversation normalConversation : conversation.getConversations()) {
                            if (normalConversation.getUnreadCount() > 0) {
                                // A null type counts as 1. Type 1 adds to both mUnreadCount and
                                // the buy count, and any other type adds to the sell count. For
                                // example, unread 2 (type 1), 3 (null) and 4 (type 2) give buy 5,
                                // sell 4 and mUnreadCount 5.
                                int type = normalConversation.getType() == null ? 1 : normalConversation.getType();
                                if (type == 1) {
                                    mUnreadCount = mUnreadCount + normalConversation.getUnreadCount();
                                    unreadBuyCount = unreadBuyCount + normalConversation.getUnreadCount();
                                } else {
                                    unreadSellCount = unreadSellCount + normalConversation.getUnreadCount();
                                }
                                mUnreadConversationList.add(normalConversation.getId());
                            }
                        }
                    }
                    // Counts are posted in the order system, buy, sell.
                    EventBus.getDefault().post(new InboxUnreadCountEvent(unreadSystemCount, unreadBuyCount, unreadSellCount));
                    mSwipeRefreshLayout.setRefreshing(false);
                }, (Throwable error) -> {
                    error.printStackTrace();
                    isLoading = false;
                    showFailedView();
                    try {
                        Logger.error(error, "got conversations failed");
                        mSwipeRefreshLayout.setRefreshing(false);
                    } catch (Exception e) {
                        Logger.error(e, "Exception happened in RxJava Error Handler");
                    }
                }));
    }

    public void setupRecyclerView(Context context) {
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new ConversationAdapter(true);
        mAdapter.setListener(this);
        mRecyclerView.setAdapter(mAdapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.conversation_divider));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    public void showContentView() {
        mMultiStateView.setViewState(0);
    }

    public void showFailedView() {
        mMultiStateView.setViewState(1);
    }

    public void showLoadingView() {
        mMultiStateView.setViewState(3);
    }

    /**
     * Posted to the refresh layout's queue, so the refresh runs on the main thread after the
     * current callback returns rather than inside it.
     */
    public void triggerRefresh() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshMyConversation();
            }
        });
    }
}
