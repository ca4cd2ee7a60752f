/*
 * Shows a user's posts as a paged list, fetched 20 at a time from UserCenterApiRx. The offset
 * field drives paging: loadFeeds requests at it and onFeedsLoaded adds 20 after each success. The
 * first page chooses the MultiStateView state and, for a personal feed, gets one header item
 * before the posts; later pages are appended. Loading starts on the first onResume, and the
 * adapter receives loadFeeds as its callback for further pages.
 */
package com.solnevel.android.usercenter.fragment;

import stateview.BalanceSummaryView;
import stateview.EmptyView;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.base.view.BaseFragment;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.restfulapi.usercenter.model.UserFeed;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.adapter.GroupPostAdapter;

import java.util.ArrayList;
import java.util.List;

import app.net.RetrofitProvider;
import app.currency.DensityUtils;
import io.reactivex.schedulers.Schedulers;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.fondesa.recyclerviewdivider.Divider;
import com.fondesa.recyclerviewdivider.Grid;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UserFeedFragment extends BaseFragment {

    /**
     * The user whose posts are fetched, read from the arguments.
     */
    private int userId;

    /**
     * When set, the first page of the feed list starts with a post header item.
     */
    private boolean isPersonal;

    private MultiStateView stateView;
    private GroupPostAdapter adapter;

    /**
     * Offset of the next page. It does not change after a failure, so the same page is requested
     * again.
     */
    private int offset;
    /**
     * Makes sure only the first onResume starts loading.
     */
    private boolean firstLoad = true;

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            userId = arguments.getInt("extra_user_id");
            isPersonal = arguments.getBoolean("extra_is_personal");
        }
    }

    private void setupRecyclerView(@NonNull View view) {
        initMultiStateView(view);

        RecyclerView rvPost = view.findViewById(R.id.rv_post);
        new DividerBuilder(requireContext())
                .color(Color.parseColor("#F2F2F2"))
                .showLastDivider()
                .sizeProvider(this::itemSpacingFor)
                .build()
                .addTo(rvPost);

        // The adapter gets loadFeeds, so any page it asks for is fetched at the current offset.
        rvPost.setAdapter(adapter = new GroupPostAdapter(this::loadFeeds));
    }

    /**
     * Retry from the error view. It reloads at the current offset, which is still 0 after a failed
     * first page because only a success moves it.
     */
    private void refreshFeeds() {
        showLoadingView();
        loadFeeds();
    }

    private void initMultiStateView(@NonNull View view) {
        stateView = view.findViewById(R.id.multipleStatusView);

        // View states: 3 loading, 2 empty, 1 error
        BalanceSummaryView balanceSummaryView = new BalanceSummaryView(requireContext());
        stateView.setViewForState(balanceSummaryView, 3, true);
        stateView.addViewForState(new EmptyView(requireContext()), 2);

        ErrorView errorView = new ErrorView(requireContext());
        errorView.setRetryListener(this::refreshFeeds);
        stateView.addViewForState(errorView, 1);
    }

    /**
     * Divider size for each position. It is 1dp when the adapter item just before the divider's
     * position is a UserFeed, and 0 otherwise, so a GroupPostHeaderModel gets no line.
     */
    private int itemSpacingFor(Grid parent, Divider itemInfo, Drawable divider) {
        if (adapter.getItem(itemInfo.getPosition() - 1) instanceof UserFeed) {
            return DensityUtils.dp2px(requireContext(), 1);
        }
        return 0;
    }

    /**
     * An offset of 0 means the first page. The flag is true only when fewer than 20 posts came
     * back: 20 posts give false and offset 20, then 7 posts give addData(list, true) and offset
     * 40. A personal feed gets a single GroupPostHeaderModel ahead of its first page.
     */
    private void onFeedsLoaded(List<UserFeed> feeds) throws Exception {
        if (offset == 0) {
            if (feeds.isEmpty()) {
                showEmptyView();
            } else {
                showContentView();
                if (isPersonal) {
                    List<GroupPostAdapter.GroupPostHeaderModel> headers = new ArrayList<>();
                    headers.add(new GroupPostAdapter.GroupPostHeaderModel());
                    adapter.setDataWithHeaders(headers, feeds, feeds.size() < 20);
                } else {
                    adapter.setData(feeds, feeds.size() < 20);
                }
            }
        } else {
            showContentView();
            adapter.addData(feeds, feeds.size() < 20);
        }

        offset += 20;
    }

    /**
     * A failed first page shows the error view with its retry, and a failed later page is reported
     * to the adapter. Neither changes the offset.
     */
    private void onFeedsError(Throwable error) throws Exception {
        if (offset == 0) {
            showErrorView();
        } else {
            adapter.loadMoreFailed();
        }
    }

    /**
     * Each call fetches at the current offset and hands the subscription to disposeOnDestroy.
     * Earlier subscriptions are not cancelled here.
     */
    private void loadFeeds() {
        disposeOnDestroy(RetrofitProvider.getService(UserCenterApiRx.class)
                .getUserFeeds(userId, offset, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFeedsLoaded, this::onFeedsError));
    }

    // -- Public methods ----------------------------------------------------------------------------------------------

    public static UserFeedFragment newInstance(int userId, boolean isPersonal) {
        // Stores the user id and the personal flag in the arguments; onCreateView reads them back.
        UserFeedFragment f = new UserFeedFragment();
        Bundle args = new Bundle();
        args.putInt("extra_user_id", userId);
        args.putBoolean("extra_is_personal", isPersonal);
        f.setArguments(args);
        return f;
    }

    // -- View control ------------------------------------------------------------------------------------------------

    private void showEmptyView() {
        stateView.setViewState(2);
    }

    private void showErrorView() {
        stateView.setViewState(1);
    }

    private void showContentView() {
        stateView.setViewState(0);
    }

    private void showLoadingView() {
        stateView.setViewState(3);
    }

    // -- Android -----------------------------------------------------------------------------------------------------

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_user_feed, container, false);

        // The arguments have to be read before the list is set up and before the first loadFeeds
        // in onResume uses userId.
        readArguments();
        setupRecyclerView(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Later resumes keep the list and the offset as they are.
        if (firstLoad) {
            firstLoad = false;
            loadFeeds();
        }
    }
}
