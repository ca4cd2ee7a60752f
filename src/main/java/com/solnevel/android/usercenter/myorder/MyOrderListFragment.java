/*
 * Shows one tab of the user's order list, loaded page by page from the user-center API and opened
 * into a per-business detail or payment screen when tapped. The order types come in as a
 * comma-joined argument and decide which API call loadOrders uses. pageOffset is the shared
 * cursor: a reset to 0 means the next result replaces the list, otherwise it is appended, and it
 * advances by 20 after each success. Pull-to-refresh, the retry button on the state view, and a
 * RefreshOrderEvent posted on EventBus all start again from offset 0, while the adapter's
 * load-more callback continues from the current offset.
 */
package com.solnevel.android.usercenter.myorder;

import status.OnErrorRetryListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.common.base.Joiner;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.payment.event.RefreshOrderEvent;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.restfulapi.usercenter.model.Order;
import com.solnevel.android.usercenter.R;

import usercenter.databinding.RecyclerPageBinding2;
import deeplink.DeepLinkNavigator;
import fragment.BaseListFragment;
import app.net.RetrofitProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class MyOrderListFragment extends BaseListFragment {
    private RecyclerPageBinding2 binding;
    private MyOrderListAdapter adapter;
    private String orderListType;

    /**
     * Offset of the next page to request; page size is fixed at 20 throughout this class.
     */
    private int pageOffset = 0;
    /**
     * Kept so reloadFromStart can cancel a request still in flight before restarting.
     */
    private io.reactivex.disposables.Disposable orderRequest;

    /**
     * Joins the varargs with commas, so (1, 4) is stored as "1,4" and a single 0 as "0", the value
     * loadOrders treats as the unfiltered list. Guava's Joiner throws NullPointerException if any
     * element is null.
     */
    public static MyOrderListFragment newInstance(Integer... orderTypes) {
        MyOrderListFragment instance = new MyOrderListFragment();
        Bundle extras = new Bundle();
        String orderTypeStr = Joiner.on(",").join(orderTypes);
        extras.putString("com.solnevel.living.EXTRA_ORDER_LIST_TYPE", orderTypeStr);
        instance.setArguments(extras);
        return instance;
    }

    private void setupErrorView() {
        // Retry shows the loading state and restarts from the first page; pull-to-refresh stays
        // disabled until content or the empty view is shown.
        binding.stateView.configure(R.drawable.ic_order_empty, R.string.order_empty, new OnErrorRetryListener() {
            @Override
            public void onRetry() {
                showLoadingView();
                pageOffset = 0;
                loadOrders();
            }
        });
        binding.refreshLayout.setEnabled(false);
    }

    /**
     * A first-page result replaces the adapter's items or shows the empty view; later pages are
     * appended. The boolean passed to the adapter is true when the page came back short, for
     * example 7 orders out of a requested 20.
     */
    private void onOrdersLoaded(List<Order> orders) throws Exception {
        markFetchTime(orders);
        binding.refreshLayout.setRefreshing(false);
        if (pageOffset == 0) {
            adapter.clearExpiredOrders();
            if (orders.isEmpty()) {
                showEmpty();
            } else {
                showContent();
                adapter.setItems(orders, orders.size() < 20);
            }
        } else {
            showContent();
            adapter.appendItems(orders, orders.size() < 20);
        }
        // Advances even on a short page, so successive loads request offsets 0, 20, 40 and so on.
        pageOffset += 20;
    }

    /**
     * The offset is not advanced here, so a later load asks for the same window again. A failed
     * first page replaces the screen with the error state; a failed later page only tells the
     * adapter, keeping rows already shown.
     */
    private void onLoadError(Throwable e) throws Exception {
        binding.refreshLayout.setRefreshing(false);
        if (pageOffset == 0) {
            adapter.clearExpiredOrders();
            showError();
        } else {
            adapter.showLoadMoreError();
        }
    }

    /**
     * Disposing first stops a late response for an older offset from arriving after pageOffset has
     * been reset to 0 and being treated as a fresh first page.
     */
    private void reloadFromStart() {
        if (orderRequest != null) {
            orderRequest.dispose();
        }
        pageOffset = 0;
        loadOrders();
    }

    private void loadOrders() {
        io.reactivex.Observable<List<Order>> orderObservable;
        // An order-type argument of exactly "0" uses the call without a type filter; any other
        // string, including a comma-joined list or null, is sent as the type filter.
        if (TextUtils.equals(orderListType, String.valueOf(0))) {
            orderObservable = RetrofitProvider.getService(UserCenterApiRx.class).getMyOrders(pageOffset, 20);
        } else {
            orderObservable = RetrofitProvider.getService(UserCenterApiRx.class).getMyOrders(orderListType, pageOffset, 20);
        }
        // The network call runs on the IO scheduler and results come back on the main thread,
        // since both callbacks change views.
        orderRequest = orderObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onOrdersLoaded, this::onLoadError);
        disposeOnDestroy(orderRequest);
    }

    /**
     * Every order in a batch gets the same timestamp, taken once before the loop.
     */
    private void markFetchTime(List<Order> orders) {
        if (orders == null || orders.isEmpty()) return;
        long now = System.currentTimeMillis();
        for (Order order : orders) {
            order.setFetchDataTimeMillis(now);
        }
    }

    private void showContent() {
        binding.stateView.setViewState(0);
        binding.refreshLayout.setEnabled(true);
    }

    private void showEmpty() {
        binding.stateView.setViewState(2);
        binding.refreshLayout.setEnabled(true);
    }

    private void showError() {
        binding.stateView.setViewState(1);
        binding.refreshLayout.setEnabled(false);
    }

    @Override
    public void onLoadData() {
        loadOrders();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = binding.inflate(inflater,container,false);
        if (getArguments() != null) {
            orderListType = getArguments().getString("com.solnevel.living.EXTRA_ORDER_LIST_TYPE");
        }

        // The callback given to the adapter loads the next page at the current pageOffset without
        // resetting it.
        adapter = new MyOrderListAdapter(requireContext(),this,orderListType,()->{
            loadOrders();
        });
        adapter.setOrderClickListener(orderClickListener);

        new com.fondesa.recyclerviewdivider.DividerBuilder(requireContext())
                .asSpace()
                .size(getResources().getDimensionPixelSize(R.dimen.order_list_spacing))
                .build()
                .addTo(binding.recyclerView);
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setColorSchemeResources(R.color.refresh_indicator);
        binding.refreshLayout.setOnRefreshListener(()->{
            reloadFromStart();
        });
        setupErrorView();
        // The check avoids a second registration, which EventBus rejects with an exception, if the
        // view is created again while the fragment lives on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the reload may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrderEvent(RefreshOrderEvent event) {
        reloadFromStart();
    }

    private final MyOrderListAdapter.OrderClickListener orderClickListener = new MyOrderListAdapter.OrderClickListener() {
        @Override
        public void onOrderClick(Order order) {
            // Each handled business line opens its own detail screen; values not listed here, such
            // as 10 to 12, do nothing on tap.
            if (order.getBusinessLine()== 1){
                CouponOrderDetailActivity.startWithStatus(requireContext(), order.getRelatedOrderNo(), order.getOrderNo(), order.getStatus(), false);
            } else if (order.getBusinessLine()==2){
                PhoneTopUpOrderDetailActivity.startFromOrders(requireContext(),order.getRelatedOrderNo(),order.getOrderNo(),order.getStatus(),false);
            } else if (order.getBusinessLine()==3){
                UmbrellaOrderDetailActivity.startFromOrders(requireContext(),order.getRelatedOrderNo(),order.getOrderNo(),order.getStatus(),false);
            } else if (order.getBusinessLine()==4){
                WeChatTopUpOrderDetailActivity.startFromOrders(requireContext(),order.getRelatedOrderNo(),order.getOrderNo(),order.getStatus(),false);
            } else if (order.getBusinessLine()== 5){
                MovieBookingOrderDetailActivity.start(requireContext(),order.getRelatedOrderNo(),false);
            }else if (order.getBusinessLine()==6){
                RemittanceOrderDetailActivity.launch(requireContext(),order.getRelatedOrderNo(),order.getOrderNo(),order.getStatus(),false);
            }else if (order.getBusinessLine()== 7){
                MovieProxyBookingOrderDetailActivity.start(requireContext(),order.getRelatedOrderNo(),false);
            } else if (order.getBusinessLine()==8) {
                HomeServiceOrderDetailActivity.launch(requireContext(),order.getRelatedOrderNo(),order.getOrderNo(),order.getStatus(),false);
            } else if (order.getBusinessLine()==9){
                MartOrderDetailActivity.launch(requireContext(),order.getRelatedOrderNo(),order.getOrderNo(),order.getStatus(),false);
            } else if (order.getBusinessLine()==13){
                ShippingOrderDetailActivity.start(requireContext(),order.getRelatedOrderNo(),order.getOrderNo(),order.getStatus(),false);
            } else if (order.getBusinessLine()==14){
                HuntingGameOrderDetailActivity.launch(requireContext(),order.getRelatedOrderNo(),order.getOrderNo(),order.getStatus(),false);
            }
        }

        @Override
        public void onOrderButtonClick(Order order) {
            // A PayNow order always shows the QR save dialog, whatever its business line;
            // otherwise the business line picks the payment link, and lines with no branch here,
            // such as 3 and 7, do nothing.
            if (order.isPayNow()) {
                MyOrderHelper.showSaveImageDialog((BaseActivity) requireActivity(),
                        order.getPayProperties().getQrUrl(),
                        order.getRelatedOrderNo(),
                        order.getPayProperties().isPayNowFixAction());
            } else if (order.getBusinessLine() == 1) {
                DeepLinkNavigator.payCouponOrder(requireContext(), order);
            } else if (order.getBusinessLine() == 2) {
                DeepLinkNavigator.payTopUp(requireContext(), order);
            } else if (order.getBusinessLine() == 4) {
                DeepLinkNavigator.payWithWechat(requireContext(), order);
            } else if (order.getBusinessLine() == 5) {
                DeepLinkNavigator.payCouponOrder(requireContext(), order);
            } else if (order.getBusinessLine() == 6) {
                DeepLinkNavigator.payTopUp(requireContext(), order);
            }else if (order.getBusinessLine() == 8) {
                DeepLinkNavigator.payHomeService(requireContext(), order);
            } else if (order.getBusinessLine() == 9) {
                DeepLinkNavigator.payMart(requireContext(), order);
            } else if (order.getBusinessLine() == 13) {
                DeepLinkNavigator.payShipping(requireContext(), order);
            } else if (order.getBusinessLine() == 14) {
                DeepLinkNavigator.payHuntingGame(requireContext(), order);
            }
        }
    };

    /**
     * Public so the retry path and other callers can show the loading state; pull-to-refresh is
     * disabled while it shows.
     */
    public void showLoadingView() {
        binding.stateView.setViewState(3);
        binding.refreshLayout.setEnabled(false);
    }
}
