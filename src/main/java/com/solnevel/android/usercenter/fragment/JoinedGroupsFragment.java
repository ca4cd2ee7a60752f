/*
 * Loads the whole list of groups the user has joined in one request and shows it in a
 * pull-to-refresh list with loading, empty and error states. loadJoinedGroups starts from
 * onCreateView, from pull-to-refresh and from the error view's retry. Its result goes to
 * onGroupsLoaded or onGroupsError on the main thread. There is no paging and no in-flight flag, so
 * each trigger sends its own request.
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
import com.solnevel.android.restfulapi.group.api.GroupApi;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

import deeplink.DeepLinkNavigator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

import stateview.EmptyView;
import stateviews.LoadingView;
import status.OnErrorRetryListener;

import usercenter.ui.GroupAdapter;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import app.net.RetrofitProvider;

public class JoinedGroupsFragment extends BaseFragment {

    private GroupAdapter groupAdapter;

    private MultiStateView stateView;
    private SwipeRefreshLayout refreshLayout;

    private void initRecyclerView(View root) {
        refreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.refresh_scheme));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                loadJoinedGroups();
            }
        });

        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        new DividerBuilder(requireContext())
                .color(ContextCompat.getColor(requireContext(), R.color.divider))
                .size(1)
                .build()
                .addTo(recyclerView);

        groupAdapter = new GroupAdapter();
        groupAdapter.setOnGroupClickListener(new GroupAdapter.OnGroupClickListener() {
            @Override
            public void onGroupClick(int groupId) {
                DeepLinkNavigator.openGroup(getContext(), groupId);
            }
        });
        recyclerView.setAdapter(groupAdapter);
    }

    /**
     * An unsuccessful HTTP response or a missing body throws, and RxJava passes that exception to
     * onGroupsError, so both cases end in the error state.
     */
    private void onGroupsLoaded(Response response) throws Exception {
        refreshLayout.setRefreshing(false);
        if (!response.isSuccessful() || response.body() == null) {
            throw new RuntimeException("loadJoinedGroups failed!");
        }

        // The body is treated as a raw List.
        List joinedGroups = (List) response.body();
        // An empty list shows state 2 (the EmptyView) without clearing any data the adapter
        // already holds.
        if (joinedGroups.isEmpty()) {
            stateView.setViewState(2);
        } else {
            groupAdapter.setData(joinedGroups, true);
            stateView.setViewState(0);
        }
    }

    /**
     * Every failure stops the spinner and shows the full-screen ErrorView in state 1, even if
     * groups were shown before.
     */
    private void onGroupsError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        refreshLayout.setRefreshing(false);
        stateView.setViewState(1);
    }

    private void initMultiStateView(View root) {
        stateView = root.findViewById(R.id.multi_state_view);
        // State 3 holds the LoadingView that retry switches to before reloading.
        stateView.bindViewToState(new LoadingView(getContext()), 3, true);

        EmptyView emptyView = new EmptyView(getContext());
        emptyView.setEmptyImage(R.drawable.ic_empty);
        stateView.setViewForState(emptyView, 2);

        ErrorView errorView = new ErrorView(getContext());
        errorView.setRetryListener(new OnErrorRetryListener() {
            @Override
            public void onRetry() {
                stateView.setViewState(3);
                loadJoinedGroups();
            }
        });
        stateView.setViewForState(errorView, 1);
    }

    private void loadJoinedGroups() {
        Disposable disposable = RetrofitProvider.getService(GroupApi.class)
                .getJoinedGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGroupsLoaded, this::onGroupsError);

        disposeOnDestroy(disposable);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_refresh_list, container, false);
        // Both views are set up before the first load because its callbacks use refreshLayout and
        // stateView.
        initMultiStateView(root);
        initRecyclerView(root);
        loadJoinedGroups();
        return root;
    }
}
