/*
 * Shows the user's point balance, an optional notice about points about to expire, and a paged
 * list of point records. On create it zips two requests, the account and the first 20 records,
 * into one Pair, so the screen fills only after both arrive; if either fails, the outer state view
 * switches to its error view, whose retry shows loading and repeats the call. Later pages are
 * requested through the adapter's load-more callback. The shared offset counter gives each page's
 * start, and the loading flag keeps a single page request in flight.
 */
package com.solnevel.android.usercenter.point.ui;

import stateview.BalanceSummaryView;
import stateview.EmptyView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.HelpUrls;
import app.net.RetrofitProvider;
import app.util.DateTimeUtils;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.Account;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import ui.pointcenter.PointRecordAdapter;
import io.reactivex.Observable;
import com.fondesa.recyclerviewdivider.DividerBuilder;

public class ActivityPointCentrePointsCollected extends BaseActivity {
    private RecyclerView recyclerView;
    private TextView pointsText;
    private TextView expiryText;
    private MultiStateView listStateView;
    private MultiStateView stateView;

    private PointRecordAdapter adapter;
    /**
     * Count of records received so far, used as the server offset for the next page: after a first
     * page of 20 records the next request asks for offset 20.
     */
    private int offset = 0;
    /**
     * Set while a load-more request is running and cleared on both success and error, so a failed
     * page can be asked for again.
     */
    private boolean loading = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityPointCentrePointsCollected.class));
    }

    @Override
    protected StatusBarStyle getStatusBarStyle() {
        return new StatusBarStyle(ContextCompat.getColor(this, R.color.status_bar), false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_centre_points_collected);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        pointsText = (TextView) findViewById(R.id.tv_points);
        expiryText = (TextView) findViewById(R.id.tv_expiry);
        listStateView = (MultiStateView) findViewById(R.id.records_state_view);
        // Must run before loadInitialData, because the result callbacks switch stateView and would
        // fail if it were still unset.
        initStateView();
        findViewById(R.id.tv_rules).setOnClickListener(this::openRules);
        findViewById(R.id.tv_point_centre).setOnClickListener(this::openPointCentre);

        // Divider thickness in pixels comes from the divider_size dimension resource.
        int dp12 = getResources().getDimensionPixelSize(R.dimen.divider_size);
        new DividerBuilder(this)
                .size(dp12)
                .color(ContextCompat.getColor(this, R.color.divider))
                .build()
                .addTo(recyclerView);

        // The adapter calls loadMore whenever it needs the next page of records.
        adapter = new PointRecordAdapter(this::loadMore);
        recyclerView.setAdapter(adapter);
        loadInitialData();
    }

    private void initStateView() {
        // view states: 0 content, 1 error, 2 empty, 3 loading
        stateView = (MultiStateView) findViewById(R.id.state_view);
        // The loading view is registered for state 3 and the error view for state 1, matching the
        // show methods below.
        stateView.setViewForState(new BalanceSummaryView(this), 3, true);
        ErrorView errorView = new ErrorView(this);
        // Retry reuses the initial path, so account and records are fetched together again.
        errorView.setRetryListener(this::reloadAll);
        stateView.addViewForState(errorView, 1);
    }

    private void reloadAll() {
        showLoading();
        loadInitialData();
    }

    /**
     * Pair.first is the Account and Pair.second the record list, in the same order as the zip
     * sources in loadInitialData.
     */
    private void onInitialDataLoaded(Pair pair) throws Exception {
        showContent();
        Account account = (Account) pair.first;
        if (account != null) {
            pointsText.setText(String.valueOf(account.getBalance()));
            // The expiry line appears only when some points expire; the plural form is chosen by
            // the expiring count, which is also passed with the expiry date formatted as
            // dd/MM/yyyy.
            if (account.getExpiring() > 0) {
                expiryText.setText(getResources().getQuantityString(R.plurals.points_expiring,
                        account.getExpiring(), account.getExpiring(),
                        DateTimeUtils.formatMillis(account.getExpireDate(), "dd/MM/yyyy")));
                expiryText.setVisibility(View.VISIBLE);
            } else {
                expiryText.setVisibility(View.GONE);
            }
        }
        List points = (List) pair.second;
        if (points != null && points.size() > 0) {
            // A page shorter than 20 tells the adapter there are no more pages: 13 records means
            // the end, while exactly 20 lets it ask for more.
            adapter.setData(points, points.size() < 20);
            offset += points.size();
        } else {
            // An empty first page puts an EmptyView into the list's own state view for state 2, so
            // the balance header stays visible.
            listStateView.setViewForState(new EmptyView(this), 2, true);
        }
    }

    private void onInitialError(Throwable throwable) throws Exception {
        showError();
    }

    private void onMoreLoaded(List points) throws Exception {
        loading = false;
        // Uses the same under-20 rule as the first page to mark the end of the list.
        adapter.addData(points, points.size() < 20);
        offset += points.size();
    }

    private void onMoreError(Throwable throwable) throws Exception {
        loading = false;
        // Lets the adapter show its load-more failure state; the offset is left unchanged so the
        // same page is requested again.
        adapter.onLoadMoreFailed();
    }

    private void openRules(View v) {
        ActivityWebView.Options options = new ActivityWebView.Options();
        options.setUrl(HelpUrls.getPaymentHelpUrl(v.getContext()));
        options.setTitleResId(R.string.points_rules);
        ActivityWebView.start(this, options);
    }

    private void openPointCentre(View v) {
        PointCenterActivity.start(this);
    }

    private void loadInitialData() {
        // zip emits only when both getAccount and getRecords have succeeded; either failure goes
        // to onInitialError. Requests run on the io scheduler and results arrive on the main
        // thread.
        disposeOnDestroy(Observable.zip(
                RetrofitProvider.getService(PointApi.class).getAccount(),
                RetrofitProvider.getService(PointApi.class).getRecords(20, offset),
                Pair::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onInitialDataLoaded, this::onInitialError));
    }

    private void loadMore() {
        // Drops repeated load-more calls while a page request is still in flight.
        if (loading) {
            return;
        }
        loading = true;
        disposeOnDestroy(RetrofitProvider.getService(PointApi.class)
                .getRecords(20, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMoreLoaded, this::onMoreError));
    }

    private void showContent() {
        stateView.setViewState(0);
    }

    private void showError() {
        stateView.setViewState(1);
    }

    private void showLoading() {
        stateView.setViewState(3);
    }
}
