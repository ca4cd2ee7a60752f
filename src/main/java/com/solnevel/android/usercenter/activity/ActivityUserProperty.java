/*
 * Lists one user's rental or sale properties page by page, picked by the type string in the
 * intent. fetchProperties requests the page at pageOffset, guarded by the loading flag, and its
 * callbacks fill the adapter, switch the MultiStateView and stop the swipe indicator. The adapter
 * calls fetchProperties back for load-more. Pull-to-refresh and the error view's retry go through
 * reload, which cancels the running request and resets paging to zero. A tapped item opens as a
 * rental or a sale through DeepLinkNavigator, depending on the same type.
 */
package com.solnevel.android.usercenter.activity;

import stateview.BalanceSummaryView;
import stateview.EmptyView;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.property.model.rental.RentalDetail;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.uikit.toolbar.Toolbar;
import com.solnevel.android.usercenter.R;

import usercenter.ui.PropertyListAdapter;

import decoration.ListDividerDecoration;
import deeplink.DeepLinkNavigator;
import app.net.RetrofitProvider;

import java.util.List;

/**
 * A list page for a specific user's realty.
 */
public class ActivityUserProperty extends BaseActivity {

    /**
     * When an extra is absent, the user id defaults to 0 and the type to null; any type other than
     * USER_PROPERTY_RENTAL, null included, is handled as sale.
     */
    private static String userIdExtraKey = "INTENT_KEY_USER_ID";
    private static String propertyTypeExtraKey = "INTENT_KEY_USER_PROPERTY_TYPE";
    private MultiStateView stateView;
    private Toolbar toolbar;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PropertyListAdapter adapter;

    private int userId;
    private String propertyType;
    /**
     * Offset of the next page to request. It grows by pageSize after each successful response,
     * even an empty or null one, and reload resets it to 0.
     */
    private int pageOffset = 0;
    private int pageSize = 15;
    /**
     * Running total of items received since the last reload; the callbacks compare it with
     * pageOffset + pageSize to tell whether the latest page was short.
     */
    private int loadedCount = 0;
    private boolean loading;
    /**
     * Kept so reload can dispose the in-flight request before starting a new one.
     */
    private io.reactivex.disposables.Disposable request;

    /***
     * The real property item click listener.
     */
    private PropertyListAdapter.PropertyClickListener itemClickListener = new PropertyListAdapter.PropertyClickListener() {

        @Override
        public void onPropertyClick(View view, RentalDetail detail, int position) {
            if("USER_PROPERTY_RENTAL".equals(propertyType)) {
                // Items without a detail or an id are ignored on tap.
                if(detail != null && detail.getId() != null) {
                    DeepLinkNavigator.openRentalProperty(ActivityUserProperty.this, detail.getId());
                }
            } else {
                if(detail != null && detail.getId() != null) {
                    DeepLinkNavigator.openSaleProperty(ActivityUserProperty.this, detail.getId());
                }
            }
        }
    };

    /***
     * Fetch properties for this user.
     */
    private void fetchProperties() {
       // Prevents overlapping requests when load-more from the adapter and a refresh fire
       // together. The flag is cleared in the four result callbacks, or by reload when it cancels
       // the running request.
       if(loading) {
           return;
       }

       loading = true;
       // Both branches use the same scheduling and register the request for disposal; only the
       // endpoint and the callbacks differ.
       if("USER_PROPERTY_RENTAL".equals(propertyType)) {
           request = RetrofitProvider.getService(UserCenterApiRx.class).getUserRentalsProperty(pageOffset, pageSize, userId)
                   .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                   .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                   .subscribe(this::onRentalsLoaded, this::onRentalsError);
           disposeOnDestroy(request);
       } else {
           request = RetrofitProvider.getService(UserCenterApiRx.class).getUserSalesProperty(pageOffset, pageSize, userId)
                   .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                   .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                   .subscribe(this::onSalesLoaded, this::onSalesError);
           disposeOnDestroy(request);
       }
    }

    private void onRentalsLoaded(List data) throws Exception {
        loading = false;
        refreshLayout.setRefreshing(false);
        if(data != null) {
            // With pageSize 15, a first page of 9 items gives 0 + 15 > 9, which is true, so no
            // more pages follow; a full first page gives 15 > 15, false. A second page of 7 gives
            // 15 + 15 > 22, true.
            loadedCount = loadedCount + data.size();
            // Offset 0 means a first load or a reload, so the list is replaced and the state view
            // switched; later pages are appended.
            if(pageOffset == 0) {
                if (!data.isEmpty()) {
                    stateView.setViewState(0);
                    // The flag is true when this page held fewer items than the page size.
                    adapter.setItems(data, pageOffset + pageSize > loadedCount ? true : false);
                } else {
                    // the list is empty, clear old items and show the empty state.
                    adapter.setItems(data, true);
                    stateView.setViewState(2);
                }
            } else {
                adapter.appendItems(data, pageOffset + pageSize > loadedCount ? true : false);
            }
        }
        // This runs outside the null check, so a null body still moves the offset forward.
        pageOffset += pageSize;
    }

    private void onRentalsError(Throwable throwable) throws Exception {
        loading = false;
        refreshLayout.setRefreshing(false);
        // An error on the first page shows the error view; on later pages only the adapter reports
        // it, and the loaded items stay.
        if(pageOffset == 0) {
            showError();
        } else {
            adapter.showLoadMoreError();
        }
    }

    /**
     * Follows the same paging rules as onRentalsLoaded, for the sale endpoint.
     */
    private void onSalesLoaded(List data) throws Exception {
        loading = false;
        refreshLayout.setRefreshing(false);
        if(data != null) {
            loadedCount = loadedCount + data.size();
            if(pageOffset == 0) {
                if (!data.isEmpty()) {
                    stateView.setViewState(0);
                    adapter.setItems(data, pageOffset + pageSize > loadedCount ? true : false);
                } else {
                    // the list is empty, clear old items and show the empty state.
                    adapter.setItems(data, true);
                    stateView.setViewState(2);
                }
            } else {
                adapter.appendItems(data, pageOffset + pageSize > loadedCount ? true : false);
            }
        }
        pageOffset += pageSize;
    }

    private void onSalesError(Throwable throwable) throws Exception {
        loading = false;
        refreshLayout.setRefreshing(false);
        if(pageOffset == 0) {
            showError();
        } else {
            adapter.showLoadMoreError();
        }
    }

    private void onRefresh() {
        // The spinner is turned on here and turned off by whichever callback ends the request.
        refreshLayout.setRefreshing(true);
        reload();
    }

    private void onRetry() {
        // Shows the loading view, state 3, while the first page is fetched again.
        showContent();
        reload();
    }

    private void showError() {
        stateView.setViewState(1);
    }

    /***
     * Switch to state 3, which shows the loading view.
     */
    public void showContent() {
        stateView.setViewState(3);
    }

    /***
     * Reload data.
     */
    private void reload() {
        if(request != null) {
            // A disposed request no longer calls its callbacks, so clearing loading below is what
            // lets the new fetch get past the guard.
            request.dispose();
        }
        loading = false;
        // Resetting both counters sends the next result down the first-page path, which replaces
        // the list.
        pageOffset = 0;
        loadedCount = 0;
        fetchProperties();
    }

    private void initStateViews() {
        stateView = (MultiStateView) findViewById(R.id.R3);
        // add the loading view
        stateView.setViewForState(new BalanceSummaryView(this), 3, true);
        // add the empty state view.
        EmptyView emptyView = new EmptyView(this);
        stateView.addViewForState(emptyView, 2);
        // add the error event view
        ErrorView errorView= new ErrorView(this);
        errorView.setRetryListener(this::onRetry);
        stateView.addViewForState(errorView, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c0);
        toolbar = (Toolbar) findViewById(R.id.U6);
        if(getIntent() != null) {
            userId = getIntent().getIntExtra(userIdExtraKey, 0);
            propertyType = getIntent().getStringExtra(propertyTypeExtraKey);
        }
        // initialize the SwipeRefreshLayout and register the refresh listener
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.s6);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.f));
        refreshLayout.setOnRefreshListener(this::onRefresh);
        
        stateView = (MultiStateView) findViewById(R.id.R3);
        recyclerView = (RecyclerView) findViewById(R.id.D5);
        // initialize the adapter
        adapter = new PropertyListAdapter(this::fetchProperties, this, propertyType);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ListDividerDecoration divider = new ListDividerDecoration(this, 0, true);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.e));
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
        adapter.setPropertyClickListener(itemClickListener);
        // The title follows the same type check as the fetch and the click listener.
        if("USER_PROPERTY_RENTAL".equals(propertyType)) {
            toolbar.setTitle(getString(R.string.Q5));
        } else {
            toolbar.setTitle(getString(R.string.R5));
        }
        // The state views are added before the first fetch so that its callbacks can switch among
        // them.
        initStateViews();
        // list the properties
        fetchProperties();
    }
}
