/*
 * Loads and shows the inbox conversation list in one of three ways, chosen on each refresh: a chat
 * list filtered by receiver ids from the fragment arguments, an inbox fetch made without a
 * logged-in session, or the base-class refresh for a logged-in user. The inherited isLoading flag
 * stops refreshes from overlapping. It is set before a request starts and cleared by that
 * request's success and error handlers. Refreshes run on resume and whenever the fragment becomes
 * visible again. Clicking a conversation opens a chat screen or a deep link, depending on the
 * conversation type and whether the user is logged in.
 */
package com.solnevel.android.inbox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.solnevel.android.inbox.activity.ActivityBuyAndSellChatList;
import com.solnevel.android.inbox.activity.ActivityChat;
import com.solnevel.android.library.R;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.conversation.api.ConversationApiRx;
import com.solnevel.android.restfulapi.conversation.event.InboxUnreadCountEvent;
import com.solnevel.android.restfulapi.conversation.model.Block;
import com.solnevel.android.restfulapi.conversation.model.Conversation;
import com.solnevel.android.restfulapi.conversation.model.InboxConversation;
import com.solnevel.android.uikit.toolbar.BaseToolbar;
import com.solnevel.android.uikit.toolbar.ToolbarButton;

import conversation.ConversationUtils;

import deeplink.DeepLinkNavigator;

import app.currency.DialogHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.net.RetrofitProvider;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import session.SessionManager2;

public class FragmentInbox extends BaseInboxFragment {
    /**
     * Boolean argument key. When it is true, the toolbar is hidden and refreshes load the filtered
     * chat list instead of the inbox.
     */
    public static final String EXTRA_IS_CHAT_LIST = "com.solnevel.user.conversation.fragment.FragmentInbox.EXTRA_IS_CHAT_LIST";
    /**
     * String argument key. Its value is passed unchanged to getChatListConversations as the
     * receiver filter.
     */
    public static final String EXTRA_RECEIVER_IDS = "com.solnevel.user.conversation.fragment.FragmentInbox.EXTRA_RECEIVER_IDS";
    private boolean isChatListFragment;
    private String mChatListReceiverIds;
    private ToolbarButton mTbReadAll;
    private ToolbarButton mTbFollowList;

    /**
     * Marks one conversation as read, both in the local unread list and on the server. The server
     * call's result and any error are ignored, and the request is disposed when the fragment is
     * destroyed.
     */
    private void readSubscription(final int conversationId) {
        if (mUnreadConversationList.contains(conversationId)) {
            // Boxing the id makes remove work by value. Passing the raw int would call remove(int)
            // and remove by position instead.
            mUnreadConversationList.remove(Integer.valueOf(conversationId));
        }
        final List<Integer> conversationIds = new ArrayList<>();
        conversationIds.add(conversationId);
        disposeOnDestroy(RetrofitProvider.getService(ConversationApiRx.class).postReadAll(conversationIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, (Throwable error) -> {
                }));
    }

    private void refreshChatList() {
        // zip waits until both the conversations and the block list have arrived, then combines
        // them once on the io scheduler.
        disposeOnDestroy(Observable.zip(RetrofitProvider.getService(ConversationApiRx.class).getChatListConversations(mChatListReceiverIds),
                RetrofitProvider.getService(ConversationApiRx.class).getBlockList(null),
                (List<Conversation> conversations, List<Block> blocks) -> {
                    InboxConversation inboxConversation = new InboxConversation();
                    inboxConversation.setConversations(conversations);

                    List<Integer> blocksIds = new ArrayList<>();
                    // Entries with a null blocked-user list, and null users inside a list, are
                    // skipped.
                    for (Block b : blocks) {
                        if (b.getBlockedUsers() != null) {
                            for (User blockedUser : b.getBlockedUsers()) {
                                if (blockedUser != null) {
                                    blocksIds.add(blockedUser.getId());
                                }
                            }
                        }
                    }
                    if (blocksIds.size() > 0) {
                        // Flags a conversation as blocked when its other participant is in the
                        // block list. For example, if blocked users 5 and 9 are collected, a
                        // conversation whose other user has id 9 gets setBlocked(true).
                        for (Conversation conversation : conversations) {
                            User user = ConversationUtils.getOtherUser(conversation);
                            if (user != null && blocksIds.contains(user.getId())) {
                                conversation.setBlocked(true);
                            }
                        }
                    }

                    // The subscriber reads only the first element of this pair.
                    return new Pair<>(inboxConversation, blocks);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Pair<InboxConversation, List<Block>> conversationResult) -> {
                    // The flag is cleared first so that a later refresh can run even if the code
                    // below throws.
                    isLoading = false;
                    InboxConversation conversation = conversationResult.first;
                    // isValid asks for system conversations, which a chat list never has
                    if (conversation == null) {
                        // RxJava sends an exception thrown in this success handler to the error
                        // handler below, which shows the failed view.
                        throw new RuntimeException();
                    }
                    showContentView();
                    // An empty chat list does not reach the adapter. Instead, a dialog offers to
                    // start the chat list activity, and its cancel action has no listener.
                    if (conversation.getConversations().size() == 0) {
                        DialogHelper.showDialog(getContext(), false, null, getString(R.string.chat_list_empty_message),
                                getString(R.string.chat_list_empty_confirm),
                                getString(R.string.chat_list_empty_cancel), (dialog, which) -> {
                                    // Start chat list activity
                                    ActivityBuyAndSellChatList.startChatList(getContext());
                                }, null);
                        mSwipeRefreshLayout.setRefreshing(false);
                        return;
                    }
                    mAdapter.setInboxMode(conversation, true);
                    mSwipeRefreshLayout.setRefreshing(false);
                }, (Throwable error) -> {
                    error.printStackTrace();
                    isLoading = false;
                    showFailedView();
                    // Guards the logging and the refresh-indicator reset so that a failure inside
                    // this error handler is logged rather than raised.
                    try {
                        Logger.error(error, "got conversations failed");
                        mSwipeRefreshLayout.setRefreshing(false);
                    } catch (Exception e) {
                        Logger.error(e, "Exception happened in RxJava Error Handler");
                    }
                }));
    }

    private void refreshConversationWithoutLogin() {
        // This list is shown without a session, so adapter loading is turned off before the fetch.
        mAdapter.setLoadingEnabled(false);
        disposeOnDestroy(RetrofitProvider.getService(ConversationApiRx.class).getConversations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((InboxConversation conversation) -> {
                    isLoading = false;
                    // A null or invalid inbox is thrown as an error, so the error handler shows
                    // the failed view.
                    if (conversation == null || !conversation.isValid()) {
                        throw new RuntimeException();
                    }
                    showContentView();
                    mAdapter.setInbox(conversation);
                    // Adds up only the positive unread counts of system conversations. For
                    // example, counts 3, 0 and 2 give 5, which is posted with zeros for the other
                    // two counters.
                    int unreadSystemCount = 0;
                    if (conversation.getSystems() != null && conversation.getSystems().size() > 0) {
                        for (Conversation systemConversation : conversation.getSystems()) {
                            if (systemConversation.getUnreadCount() > 0) {
                                unreadSystemCount += systemConversation.getUnreadCount();
                            }
                        }
                    }
                    EventBus.getDefault().post(new InboxUnreadCountEvent(unreadSystemCount, 0, 0));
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

    @Override
    public void init(View v) {
        super.init(v);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If an argument is missing, the fragment uses the normal inbox mode. Without a
            // bundle, the receiver ids stay null.
            isChatListFragment = bundle.getBoolean(EXTRA_IS_CHAT_LIST, false);
            mChatListReceiverIds = bundle.getString(EXTRA_RECEIVER_IDS);
        }
        if (isChatListFragment) {
            BaseToolbar toolbar = (BaseToolbar) v.findViewById(R.id.toolbar);
            toolbar.setVisibility(View.GONE);
        }

        mTbReadAll = (ToolbarButton) v.findViewById(R.id.tb_read_all);
        mTbReadAll.setOnClickListener(v1 -> {
            // Tapping the button does nothing when no conversation is unread, so no read-all
            // request is sent.
            if (mUnreadConversationList == null || mUnreadConversationList.size() == 0) {
                return;
            }
            readAll();
        });
        mTbFollowList = (ToolbarButton) v.findViewById(R.id.tb_follow_list);
        mTbFollowList.setOnClickListener(v2 -> DeepLinkNavigator.openFollowList(getContext()));
    }

    @Override
    public void onAvatarClick(Conversation conversation) {
        super.onAvatarClick(conversation);
        onConversationClick(conversation);
    }

    @Override
    public void onConversationClick(Conversation conversation) {
        // If the user is not logged in, any click opens login instead.
        if (SessionManager2.getInstance().isLoggedIn()) {
            // A missing type is treated as a plain chat
            int type = conversation.getType() == null ? 1 : conversation.getType();
            if (type == 1) {
                // The total is reduced only when it will not go negative. For example, a total of
                // 10 and a conversation count of 4 leave 6 to pass to ActivityChat. A total of 3
                // and a count of 4 leave 3 unchanged.
                if (conversation.getUnreadCount() > 0 && mUnreadCount >= conversation.getUnreadCount()) {
                    mUnreadCount -= conversation.getUnreadCount();
                }
                ActivityChat.start(getContext(), conversation, mUnreadCount);
            } else if (type == 2) {
                if (conversation.getUnreadCount() > 0) {
                    readSubscription(conversation.getId());
                }
                DeepLinkNavigator.openLinkSimple(getContext(), conversation.getScheme());
            } else if (type == 3) {
                if (conversation.getUnreadCount() > 0) {
                    readSubscription(conversation.getId());
                }
                DeepLinkNavigator.openLinkSimple(getContext(), conversation.getScheme());
            }
        } else {
            DeepLinkNavigator.openLogin(getActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_inbox, container, false);
        // init reads the arguments and wires up the toolbar buttons before the recycler view is
        // set up. The loading view stays visible until the first refresh finishes.
        init(v);
        setupRecyclerView(inflater.getContext());
        showLoadingView();

        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refresh when appear on the screen
        if (!hidden) {
            triggerRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes. The isLoading guard in refreshMyConversation
        // drops this request if a load is already running.
        triggerRefresh();
    }

    @Override
    public void refreshMyConversation() {
        // Returns early when the fragment is detached, because the handlers use getContext and
        // getString. It also returns early when a load is already in progress.
        if (!isAdded() || isLoading) {
            return;
        }
        // Set before the mode is chosen. In the logged-in branch, the flag is already true when
        // the base refresh is called.
        isLoading = true;
        if (isChatListFragment) {
            refreshChatList();
        } else {
            if (!SessionManager2.getInstance().isLoggedIn()) {
                refreshConversationWithoutLogin();
            } else {
                super.refreshMyConversation();
            }
        }
    }
}
