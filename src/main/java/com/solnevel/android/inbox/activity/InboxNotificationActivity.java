/*
 * Shows a paged list of notices for one conversation. onCreate reads the id, init wires the
 * toolbar, NoticeAdapter, swipe refresh and state views, and reload fetches the first page of 10
 * through getMessages. Results arrive on the main thread in onLoadSuccess, which replaces or
 * appends items depending on offset, or in onLoadError, which picks either the error screen or the
 * adapter's load-more failure. A missing or malformed timestamp header is ignored here, so the
 * previous timestamp is kept.
 */
package com.solnevel.android.inbox.activity;

import app.inbox.NoticeAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevel.android.ads.adview.AdView;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.library.R;
import com.solnevel.android.restfulapi.conversation.api.ConversationApiRx;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.uikit.toolbar.Toolbar;

import deeplink.DeepLinkNavigator;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.net.RetrofitProvider;

import okhttp3.Headers;

import retrofit2.Response;

import stateviews.EmptyView;
import stateviews.LoadingView;

public class InboxNotificationActivity extends BaseActivity implements NoticeAdapter.NoticeListener {

    private Toolbar toolbar;
    private AdView adView;
    private NoticeAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MultiStateView multiStateView;

    /**
     * Becomes true after the first successful response, so loadAd runs once per activity instance.
     */
    private boolean viewTracked;

    /**
     * Next request position; it grows by 10 per successful page and reload sets it back to 0.
     */
    private int offset;
    /**
     * Only ever holds 0 or a parsed header value, so the unboxing comparison in loadMessages never
     * meets null.
     */
    private Long lastMessageTimestamp = (long) 0;
    /**
     * Falls back to -1 when the intent carries no id; reload then shows the empty screen without a
     * request.
     */
    private int conversationId;

    private void onLoadSuccess(Response response) throws Exception {
        // A bad status or null body throws before offset or the timestamp changes.
        if (!response.isSuccessful() || response.body() == null) throw new RuntimeException();

        Headers headers = response.headers();
        // A missing or non-numeric header leaves the previous timestamp in place, and the load
        // still succeeds.
        try {
            lastMessageTimestamp = Long.parseLong(headers.get("X-Message_Timestamp"));
        } catch (Exception ignore) {
        }

        List list = (List) response.body();
        // On a first page, an empty result shows the empty screen; otherwise the adapter's items
        // are replaced.
        if (offset == 0) {
            if(list.size() <= 0) {
                showEmpty();
            } else {
                showContent();
                adapter.setItems(list, list.size() == 0);
            }
        } else {
            showContent();
            // Appends a later page; the flag is true only for an empty page.
            adapter.addItems(list, list.size() == 0);
        }

        if (!viewTracked) {
            adView.loadAd(this, "profile", "inbox");
            viewTracked = true;
        }

        // pages are requested 10 messages at a time
        offset += 10;
        // Runs after every success, so a pull-to-refresh spinner always stops here.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * With offset still 0, no page has loaded yet, so the whole screen turns to the error view;
     * otherwise only the adapter is told.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        swipeRefreshLayout.setRefreshing(false);

        if (offset == 0) {
            showError();
        } else {
            adapter.onLoadMoreFailed();
        }
    }

    private void loadMessages() {
        Map<String, Long> params = new HashMap<>();
        // since is added only after some response has provided a timestamp.
        if (lastMessageTimestamp != 0) {
            params.put("since", lastMessageTimestamp);
        }

        // Page size 10 matches the step in onLoadSuccess; for example, after two pages the request
        // starts at 20. Network work runs on io and the callbacks run on the main thread.
        disposeOnDestroy(RetrofitProvider.getService(ConversationApiRx.class).getMessages(conversationId, offset, 10, params, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadSuccess, this::onLoadError));
    }

    /**
     * silent true hides the swipe spinner, for callers that already show the loading screen.
     */
    private void reload(boolean silent) {
        if (conversationId == -1) {
            showEmpty();
            return;
        }
        // Only offset is reset; lastMessageTimestamp keeps its last value, so a refresh still
        // sends since.
        offset = 0;
        swipeRefreshLayout.setRefreshing(!silent);
        loadMessages();
    }

    /**
     * 0 is content, and the other numbers match the views registered in setupStateView.
     */
    private void showContent() {
        multiStateView.setViewState(0);
    }

    private void showEmpty() {
        multiStateView.setViewState(2);
    }

    private void showError() {
        multiStateView.setViewState(1);
    }

    private void showLoading() {
        multiStateView.setViewState(3);
    }

    /**
     * The key matches the one read in onCreate; a null id ends up as -1 there.
     */
    public static void start(Activity activity, Integer conversationId) {
        Intent intent = new Intent();
        intent.setClass(activity, InboxNotificationActivity.class);
        intent.putExtra("com.solnevel.user.conversation.activity.InboxCommentsActivity.EXTRA_NOTIFICATION_CONVERSATION_ID", conversationId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox);

        conversationId = getIntent().getIntExtra("com.solnevel.user.conversation.activity.InboxCommentsActivity.EXTRA_NOTIFICATION_CONVERSATION_ID", -1);

        init();

        // The loading view covers the screen while the first silent request runs.
        showLoading();
        reload(true);
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.inbox_notifications_title));
        adView = findViewById(R.id.ad_view);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_indicator));
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        // loadMessages becomes the adapter's page callback; after a failed page, the next call
        // repeats the same offset.
        adapter = new NoticeAdapter(this::loadMessages, false);
        adapter.setListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // No divider decoration is added to this list before the state views are set up.
        setupStateView();
    }

    private void setupStateView() {
        multiStateView = findViewById(R.id.multi_state_view);
        // States 3, 1 and 2 get the loading, error and empty views, matching the show methods.
        multiStateView.setViewForState(new LoadingView(this), 3);

        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::onRetry);
        multiStateView.setViewForState(errorView, 1);

        EmptyView emptyView = new EmptyView(this);
        multiStateView.setViewForState(emptyView, 2);
    }

    private void onRefresh() {
        reload(false);
    }

    /**
     * Retry shows the loading view and reloads from offset 0 without the spinner.
     */
    private void onRetry() {
        showLoading();
        reload(true);
    }

    /**
     * Adapter callback; the link goes to DeepLinkNavigator unchanged.
     */
    @Override
    public void onLinkClick(String link) {
        DeepLinkNavigator.openLinkSimple(this, link);
    }

}
