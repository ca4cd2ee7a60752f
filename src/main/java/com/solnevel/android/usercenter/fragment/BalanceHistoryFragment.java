/*
 * Shows a paged list of balance history rows for one balance type and status. Rows are fetched 30
 * at a time from PaymentApiRx on an io thread and delivered on the main thread. The offset field
 * drives paging: reloadFirstPage resets it to 0, requestBalance fetches at it, and onBalanceLoaded
 * moves it on by 30 only after a success. A first page chooses the content, empty or error state
 * of the MultiStateView and is broadcast as an UpdateBalanceDataEvent, while later pages go
 * straight to the adapter. Loading starts on the first onResume and restarts from page one on
 * pull-to-refresh, on the error view's retry, or on a LoadBalanceHistoriesEvent for the same type.
 */
package com.solnevel.android.usercenter.fragment;

import stateview.BalanceSummaryView;
import stateview.EmptyView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevel.android.base.view.BaseFragment;
import com.solnevel.android.restfulapi.payment.api.PaymentApiRx;
import com.solnevel.android.restfulapi.usercenter.model.balanceaccount.BalanceData;
import com.solnevel.android.restfulapi.usercenter.model.balanceaccount.BalanceHistory;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.event.LoadBalanceHistoriesEvent;
import com.solnevel.android.usercenter.event.UpdateBalanceDataEvent;

import usercenter.ui.BalanceHistoryAdapter;

import java.util.List;

import app.net.RetrofitProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BalanceHistoryFragment extends BaseFragment {

    /**
     * Read from the arguments in onCreate and sent unchanged with every request.
     */
    private int balanceType;
    private int balanceStatus;
    /**
     * Offset of the next page to request. Between loads it is always a multiple of 30.
     */
    private int offset;

    /**
     * Stops onResume from reloading every time the fragment comes back to the foreground.
     */
    private boolean firstLoad = true;

    /**
     * Latest subscription, kept so that reloadFirstPage can cancel it before resetting the offset.
     */
    private Disposable request;

    private SwipeRefreshLayout swipeRefresh;
    private BalanceHistoryAdapter adapter;
    private MultiStateView stateView;

    //-- Instance Methods ----------------------------------------------------
    private void onBalanceLoaded(BalanceData data) throws Exception {
        // Handles one page. The offset still holds the value the request used, so 0 means the
        // first page. The second adapter argument is true only when fewer than 30 rows came back.
        // For example, a full first page gives setData(list, false) and offset 30, and a following
        // page of 12 gives addData(list, true) and offset 60.
        swipeRefresh.setRefreshing(false);

        List<BalanceHistory> histories = data.getHistories();
        if (offset == 0) {
            if (histories == null || histories.isEmpty()) {
                showEmptyView();
            } else {
                showContentView();
                adapter.setData(histories, histories.size() < 30);
            }

            //  Update balance data
            EventBus.getDefault().post(new UpdateBalanceDataEvent(true, data));
        } else {
            adapter.addData(histories, histories.size() < 30);
        }

        offset += 30;
    }

    /**
     * If the first page fails, the error view replaces the list and listeners get a failure event.
     * If a later page fails, only the adapter is told. The offset is left as it is either way, so
     * the next request asks for the same page again.
     */
    private void onBalanceError(Throwable error) throws Exception {
        swipeRefresh.setRefreshing(false);
        if (offset == 0) {
            showErrorView();

            //  Update balance data
            EventBus.getDefault().post(new UpdateBalanceDataEvent(false));
        } else {
            adapter.loadMoreFailed();
        }
    }

    /**
     * Pull-to-refresh keeps the current content visible under the spinner. onRetry instead
     * switches to the loading state first.
     */
    private void onRefresh() {
        swipeRefresh.setRefreshing(true);
        reloadFirstPage();
    }

    private void onRetry() {
        showLoadingView();
        reloadFirstPage();
    }

    /**
     * Fetches 30 rows at the current offset and hands the subscription to disposeOnDestroy. The
     * adapter also receives this method as a callback, so any call it makes fetches whatever page
     * the offset currently points at.
     */
    private void requestBalance() {
        request = RetrofitProvider.getService(PaymentApiRx.class)
                .getBalanceHistories(balanceType, offset, 30, balanceStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBalanceLoaded, this::onBalanceError);
        disposeOnDestroy(request);
    }

    //-- Public Methods ------------------------------------------------------
    public static BalanceHistoryFragment newInstance(int balanceType) {
        // Uses a status of 1 when none is given.
        return newInstance(balanceType, 1);
    }

    public static BalanceHistoryFragment newInstance(int balanceType, int balanceStatus) {
        BalanceHistoryFragment fragment = new BalanceHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_BALANCE_TYPE", balanceType);
        args.putInt("KEY_BALANCE_STATUS", balanceStatus);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Disposing the old request first means its response cannot arrive after the reset and be
     * handled against the new offset.
     */
    private void reloadFirstPage() {
        if (request != null) {
            request.dispose();
        }
        offset = 0;
        requestBalance();
    }

    //-- View Control --------------------------------------------------------
    private void showContentView() {
        // State 0 shows the list itself, alongside the loading, empty and error states registered
        // in onCreateView.
        stateView.setViewState(0);
    }

    private void showEmptyView() {
        stateView.setViewState(2);
    }

    private void showErrorView() {
        stateView.setViewState(1);
    }

    private void showLoadingView() {
        stateView.setViewState(3);
    }

    //-- Android -------------------------------------------------------------
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            balanceType = args.getInt("KEY_BALANCE_TYPE");
            balanceStatus = args.getInt("KEY_BALANCE_STATUS");
        }

        // EventBus throws if the same subscriber registers twice, so registration is guarded. The
        // fragment stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_balance_history, container, false);

        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.swipe_refresh_color));
        swipeRefresh.setOnRefreshListener(this::onRefresh);

        // View states: 3 loading, 2 empty, 1 error
        stateView = root.findViewById(R.id.multipleStatusView);
        BalanceSummaryView balanceSummaryView = new BalanceSummaryView(requireContext());
        stateView.setViewForState(balanceSummaryView, 3, true);
        stateView.addViewForState(new EmptyView(requireContext()), 2);
        ErrorView errorView = new ErrorView(requireContext());
        errorView.setRetryListener(this::onRetry);
        stateView.addViewForState(errorView, 1);

        RecyclerView recyclerView = root.findViewById(R.id.rvHistoryDetailList);
        new DividerBuilder(requireContext())
                .color(ContextCompat.getColor(requireContext(), R.color.divider_color))
                .size(1)
                .build()
                .addTo(recyclerView);

        // The adapter is kept in a field for the load callbacks. It gets requestBalance for
        // fetching further pages, and it also gets the status.
        recyclerView.setAdapter(adapter = new BalanceHistoryAdapter(this::requestBalance, balanceStatus));

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the first resume loads, so returning to the screen keeps the list and the offset as
        // they were.
        if (firstLoad) {
            firstLoad = false;
            reloadFirstPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBalanceHistoriesEvent(LoadBalanceHistoriesEvent event) {
        // Events for a different balance type are ignored.
        if (balanceType == event.getType()) {
            reloadFirstPage();
        }
    }
}
