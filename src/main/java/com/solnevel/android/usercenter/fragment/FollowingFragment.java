/*
 * Pages through the writers the user follows, 15 per request, in a pull-to-refresh list with
 * loading, empty and error states. refreshFollowing resets pageOffset to 0 and calls
 * loadFollowingPage, which the adapter's load-more callback also calls. The loading flag lets only
 * one request run at a time. Results arrive in onFollowingLoaded or onFollowingError on the main
 * thread. There, an offset of 0 marks the first page and decides whether the whole screen or only
 * the list footer changes.
 */
package com.solnevel.android.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevel.android.base.view.BaseFragment;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.restfulapi.usercenter.model.Following;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

import app.currency.BaseFeedAdapter;

import deeplink.DeepLinkNavigator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import stateview.EmptyView;
import stateviews.LoadingView;
import status.OnErrorRetryListener;

import usercenter.ui.FollowingAdapter;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import app.net.RetrofitProvider;

public class FollowingFragment extends BaseFragment {

    /**
     * Offset of the next page to request. It grows by 15 after each successful page whatever the
     * page held, e.g. a 7-item first page still moves it to 15.
     */
    private int pageOffset;

    /**
     * True while a request is in flight; cleared by either callback or when the subscription is
     * disposed.
     */
    private boolean loading;

    private FollowingAdapter followingAdapter;

    private SwipeRefreshLayout refreshLayout;
    private MultiStateView stateView;

    private void initRecyclerView(View root) {
        refreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.refresh_scheme));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If a load is already running, refreshFollowing returns at once and the spinner
                // stays until that load's callback clears it.
                refreshLayout.setRefreshing(true);
                refreshFollowing();
            }
        });

        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        new DividerBuilder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.divider))
                .size(1)
                .build()
                .addTo(recyclerView);

        followingAdapter = new FollowingAdapter(new BaseFeedAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadFollowingPage();
            }
        });
        followingAdapter.setOnFollowingClickListener(new FollowingAdapter.OnFollowingClickListener() {
            @Override
            public void onItemClick(int position, Following data) {
                // Taps on items with no data or no writer type are skipped, which also avoids
                // unboxing a null type.
                if (data == null || data.getWriterType() == null) {
                    return;
                }
                // Writer type 1 opens a user profile; any other type opens the author's news with
                // the same id.
                if (data.getWriterType() == 1) {
                    DeepLinkNavigator.openUserProfile(getContext(), data.getUserId());
                } else {
                    DeepLinkNavigator.openAuthorNews(getContext(), data.getUserId());
                }
            }
        });
        recyclerView.setAdapter(followingAdapter);
    }

    /**
     * A null list throws, and RxJava routes that exception to onFollowingError, so it is handled
     * like a failed request.
     */
    private void onFollowingLoaded(List<Following> followingList) throws Exception {
        loading = false;
        refreshLayout.setRefreshing(false);

        if (followingList == null) {
            throw new RuntimeException("Following list must not be null!");
        }

        // Offset 0 means a first page: an empty result shows state 2 (the EmptyView) and a
        // non-empty one replaces the adapter data.
        if (pageOffset == 0) {
            if (followingList.isEmpty()) {
                stateView.setViewState(2);
            } else {
                stateView.setViewState(0);
                // The flag is true for a short page, e.g. 7 items gives true and 15 gives false.
                followingAdapter.setData((List) followingList, followingList.size() < 15);
            }
        } else {
            stateView.setViewState(0);
            followingAdapter.appendData((List) followingList, followingList.size() < 15);
        }
        // The offset moves only on success, so a failed page is requested again at the same
        // offset.
        pageOffset += 15;
    }

    /**
     * A failed first page switches the whole screen to the ErrorView in state 1; a failed later
     * page only tells the adapter, keeping the items already loaded.
     */
    private void onFollowingError(Throwable throwable) throws Exception {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (pageOffset == 0) {
            stateView.setViewState(1);
        } else {
            followingAdapter.showLoadMoreError();
        }
    }

    private void initMultiStateView(View root) {
        stateView = root.findViewById(R.id.multi_state_view);
        // State 3 shows the LoadingView; the ErrorView's retry switches to it before reloading
        // from the first page.
        stateView.bindViewToState(new LoadingView(getContext()), 3, true);

        EmptyView emptyView = new EmptyView(getContext());
        emptyView.setEmptyImage(R.drawable.ic_empty);
        stateView.setViewForState(emptyView, 2);

        ErrorView errorView = new ErrorView(getContext());
        errorView.setRetryListener(new OnErrorRetryListener() {
            @Override
            public void onRetry() {
                stateView.setViewState(3);
                refreshFollowing();
            }
        });
        stateView.setViewForState(errorView, 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_refresh_list, container, false);
        // The state view and refresh layout must both exist before refreshFollowing, because its
        // callbacks use them.
        initMultiStateView(root);
        initRecyclerView(root);
        refreshFollowing();
        return root;
    }

    private void loadFollowingPage() {
        if (loading) {
            return;
        }
        loading = true;
        Disposable disposable = RetrofitProvider.getService(UserCenterApiRx.class)
                .getFollowingWritersList(pageOffset, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> loading = false)
                .subscribe(this::onFollowingLoaded, this::onFollowingError);
        disposeOnStop(disposable);
    }

    private void refreshFollowing() {
        if (loading) {
            return;
        }
        // Ignored while a load runs, so a refresh never restarts paging in the middle of a
        // request.
        pageOffset = 0;
        loadFollowingPage();
    }
}
