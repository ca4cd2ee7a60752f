/*
 * Shows a paged list of the user's point exchange orders. loadOrders requests 20 orders from the
 * current offset, and the loading flag keeps calls from overlapping; the adapter calls it again to
 * fetch the next page. The first page chooses between the empty, error and content states. Later
 * pages append to the adapter or show its own load error, and offset advances by the number of
 * orders received.
 */
package com.solnevel.android.usercenter.point.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

import java.util.List;

import divider.DividerBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.net.RetrofitProvider;
import ui.pointcenter.OrderAdapter;
import stateview.BalanceSummaryView;
import stateview.EmptyView;

public class ActivityPointCentreExchangeHistory extends BaseActivity {
  private RecyclerView recyclerView;
  private MultiStateView stateView;
  private OrderAdapter adapter;

  private boolean loading = false;
  /**
   * Number of orders received so far; 0 means the first page, which uses full-screen states
   * instead of adapter ones.
   */
  private int offset;

  private void loadOrders() {
    if (loading) {
      return;
    }

    loading = true;
    disposeOnDestroy(RetrofitProvider.getService(PointApi.class)
        .getOrders(20, offset)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onOrdersLoaded, this::onOrdersError));
  }

  private void showContent() {
    stateView.setViewState(0);
  }

  private void showEmpty() {
    stateView.setViewState(2);
  }

  private void showError() {
    stateView.setViewState(1);
  }

  private void showLoading() {
    stateView.setViewState(3);
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, ActivityPointCentreExchangeHistory.class);
    context.startActivity(intent);
  }

  private void initStateView() {
    stateView.addStateView(new BalanceSummaryView(this), 3, true);

    stateView.addStateView(new EmptyView(this), 2);

    ErrorView errorView = new ErrorView(this);
    // Retry shows the loading state and requests the same offset again.
    errorView.setRetryListener(this::reload);
    stateView.addStateView(errorView, 1);
  }

  private void reload() {
    showLoading();
    loadOrders();
  }

  /**
   * A page shorter than 20 marks the end. For example, 20 then 7 orders: the first sets items with
   * more to come, the second appends 7 as the last page, and offset becomes 27.
   */
  private void onOrdersLoaded(List pointOrders) throws Exception {
    loading = false;

    // An empty later page still goes to appendItems with the end flag set, so paging stops without
    // showing the empty state.
    if (pointOrders.size() == 0 && offset == 0) {
      showEmpty();
    } else {
      showContent();
      if (offset == 0) {
        adapter.setItems(pointOrders, pointOrders.size() < 20);
      } else {
        adapter.appendItems(pointOrders, pointOrders.size() < 20);
      }
      offset += pointOrders.size();
    }
  }

  /**
   * Offset is left unchanged, so the next attempt requests the same page.
   */
  private void onOrdersError(Throwable throwable) throws Exception {
    loading = false;

    if (offset == 0) {
      showError();
    } else {
      adapter.showLoadError();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.L1);

    recyclerView = findViewById(R.id.E5);

    stateView = findViewById(R.id.V3);
    initStateView();

    new DividerBuilder(this).setDividerHeight(getResources().getDimensionPixelSize(R.dimen.c))
        .build()
        .showLastDivider()
        .attachTo(recyclerView);

    adapter = new OrderAdapter(this::loadOrders);
    recyclerView.setAdapter(adapter);

    loadOrders();
  }
}
