/*
 * Shows the detail screen for a movie proxy booking order, built on BaseOrderDetailActivityNew.
 * inflateBinding() creates the view binding, and bindViews() hands its views to the fields the
 * base class fills. loadOrder() calls refreshOrder(), which uses fetchOrder() to request the order
 * from MovieApi. setOrder() keeps the result, and updateViews() fills the movie, cinema, seat,
 * quantity, amount and fee views from it. The pay hooks are disabled: the amounts return 0,
 * getPayNow() returns null and the pay button is hidden. The getters read the order field without
 * a null check, so setOrder() must have run first.
 */
package com.solnevel.android.usercenter.myorder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.solnevel.android.restfulapi.movie.api.MovieApi;
import com.solnevel.android.restfulapi.movie.model.Cinema;
import com.solnevel.android.restfulapi.movie.model.Movie;
import com.solnevel.android.restfulapi.movie.model.MovieProxyBookingOrder;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.android.usercenter.R;

import usercenter.databinding.WebPageBinding2;
import deeplink.DeepLinkNavigator;
import app.currency.DensityUtils;
import io.reactivex.Observable;
import app.net.RetrofitProvider;
import divider.DividerBuilder;
import app.util.DateTimeUtils;

public class MovieProxyBookingOrderDetailActivity extends BaseOrderDetailActivityNew<MovieProxyBookingOrder> {
    private WebPageBinding2 binding;
    private MovieProxyBookingOrder order;

    /**
     * Puts the name first and the address on a new line. The newline is added only when a name was
     * written, so "Star Cinema" and "1 Main St" give "Star Cinema\n1 Main St". An address alone is
     * returned unchanged, and two empty fields give "".
     */
    private String buildCinemaInfo(Cinema cinema) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(cinema.getName())) {
            sb.append(cinema.getName());
        }
        if (!TextUtils.isEmpty(cinema.getAddress())) {
            if (!TextUtils.isEmpty(sb)) {
                sb.append("\n");
            }
            sb.append(cinema.getAddress());
        }
        return sb.toString();
    }

    /**
     * Opens the movie page by id. An order without a movie ignores the tap.
     */
    private void onMovieClick(View view) {
        Movie movie = order.getMovie();
        if (movie != null) {
            DeepLinkNavigator.openMovie(this, movie.getId());
        }
    }

    /**
     * Static so that the lambda passes in the cinema captured when the views were bound. A null
     * cinema makes the tap do nothing, and otherwise the map directions use its lat/lng.
     */
    private static void onCinemaClick(Cinema cinema, View view) {
        if (cinema != null) {
            DeepLinkNavigator.openDirections(view.getContext(), cinema.getLat(), cinema.getLng());
        }
    }

    /**
     * The order number goes under "extra_order_no", which differs from the key used by
     * MovieBookingOrderDetailActivity.start.
     */
    public static void start(Context context, String orderNo, boolean isBackToAppHome) {
        Intent intent = new Intent(context, MovieProxyBookingOrderDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        intent.putExtra("extra_is_back_to_app_home", isBackToAppHome);
        context.startActivity(intent);
    }

    @Override
    protected void updateViews() {
        super.updateViews();
        // The secondary button appears only when the status is 2, but its movie-link listener is
        // set in every case.
        binding.secondaryButton
                .setVisibility(order.getStatus() == 2 ? View.VISIBLE : View.GONE);
        binding.secondaryButton
                .setOnClickListener(this::onMovieClick);
        // Seat numbers fill a string list. A null or empty list hides the list view.
        if (order.getSeatNumbers() != null && !order.getSeatNumbers().isEmpty()) {
            binding.listView.setVisibility(View.VISIBLE);
            StringAdapter adapter = new StringAdapter(order.getSeatNumbers());
            binding.listView.setAdapter(adapter);
        } else {
            binding.listView.setVisibility(View.GONE);
        }
        binding.label17.setText(getString(R.string.V6, order.getQuantity()));
        binding.label16.setText(getString(R.string.O5, order.getTradingAmount()));

        Movie movie = order.getMovie();
        Cinema cinema = order.getCinema();

        binding.label9.setText(movie != null ? movie.getMainTitle() : null);
        binding.label4.setText(cinema != null ? buildCinemaInfo(cinema) : null);
        // A show time of 0 or less leaves the field blank. Otherwise it is formatted like "05 Mar
        // 2021, 07:30 PM".
        binding.label14.setText(order.getShowTime() > 0 ? DateTimeUtils.formatMillis(order.getShowTime(), "dd MMM yyyy, hh:mm a") : null);
        binding.iconImage.setOnClickListener(v -> onCinemaClick(cinema, v));
        // A booking fee of exactly 0 hides the fee group. Any other value is shown with the O5
        // string format.
        if (order.getBookingFee() == 0) {
            binding.contentGroup.setVisibility(View.GONE);
        } else {
            binding.contentGroup.setVisibility(View.VISIBLE);
            binding.label1.setText(getString(R.string.O5, order.getBookingFee()));
        }
    }

    @Override
    protected String getOrderRemark() {
        return order.getCustomerService();
    }

    @Override
    protected Observable<MovieProxyBookingOrder> fetchOrder(String orderNo) {
        return RetrofitProvider.getService(MovieApi.class).getMovieProxyBookingOrder(orderNo);
    }

    @Override
    protected double getDiscount() {
        return 0;
    }

    @Override
    protected long getOrderTime() {
        return order.getCreateTime();
    }

    @Override
    protected void setOrder(MovieProxyBookingOrder order) {
        this.order = order;
    }

    @Override
    protected int getQuantity() {
        return order.getQuantity();
    }

    @Override
    protected CharSequence getStatusText() {
        // The literal 7 is passed to MyOrderHelper together with the status to pick the status
        // text.
        return MyOrderHelper.getStatusText(this, 7, order.getStatus());
    }

    @Override
    protected String getDescriptionHtml() {
        return order.getTips();
    }

    @Override
    protected double getTotalAmount() {
        return 0;
    }

    @Override
    protected PayNow getPayNow() {
        return null;
    }

    @Override
    protected com.solnevel.android.usercenter.myorder.BaseOrderDetailActivityNew.PayWidgetStatus getPayWidgetStatus() {
        return com.solnevel.android.usercenter.myorder.BaseOrderDetailActivityNew.PayWidgetStatus.NONE;
    }

    @Override
    protected long getPayCountdownMillis() {
        return 0;
    }

    /**
     * The note shows the trading amount only when it is above 0. For 0 or a negative amount the
     * method returns null.
     */
    @Override
    protected String getNoteText() {
        return order.getTradingAmount() > 0
                ? getString(R.string.O5, order.getTradingAmount())
                : null;
    }

    /**
     * Keeps the binding in a field, because bindViews() and updateViews() read their views from
     * it.
     */
    @Override
    protected ViewBinding inflateBinding() {
        binding = WebPageBinding2.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onPayAction() {

    }

    /**
     * The tertiary action opens the list of movies now showing.
     */
    @Override
    protected void onTertiaryAction() {
        DeepLinkNavigator.openShowingMovies(this);
    }

    @Override
    protected void onExtraAction() {

    }

    @Override
    protected void onFeedbackAction() {

    }

    @Override
    protected boolean isPayButtonVisible() {
        return false;
    }

    /**
     * Maps this layout's generic label and button ids to the base class's named fields. Each of
     * these assignments must stay in step with the layout.
     */
    @Override
    protected void bindViews() {
        swipeRefresh = binding.refreshLayout;
        stateView = binding.stateView;
        statusText = binding.label15;
        countdownText = binding.label8;
        copyButton = binding.primaryButton;
        descriptionLabel = binding.label18;
        descriptionWebView = binding.webView;
        supportButton = binding.label3;
        orderNoText = binding.label10;
        orderNoCopyView = binding.label5;
        noteGroup = binding.footerGroup;
        noteText = binding.label11;
        dateText = binding.label6;
        // Puts 8dp of spacing before the first seat row, between rows and after the last row.
        new DividerBuilder(this)
                .spacing(DensityUtils.dpToPx(this, 8f))
                .includeFirst()
                .includeLast()
                .attachTo(binding.listView);

    }

    /**
     * The pull-to-refresh flag is passed on unchanged, together with the inherited order number.
     */
    @Override
    protected void loadOrder(boolean isPullToRefresh) {
        refreshOrder(orderNo, isPullToRefresh);
    }
}
