/*
 * Template for an order detail screen whose subclasses supply the order request and every
 * displayed value. onCreate binds views, reads the order id and back-navigation flag from the
 * intent, and starts a load. loadOrder first calls refreshOrderNO on the payment API and then
 * subscribes to the subclass's createRequest. On success, showData passes the order to the
 * subclass, and bindOrderData reads the abstract getters to fill the views and choose the pay
 * widget. A countdown that finishes, and a PaymentEvent for this order, both trigger another load.
 */
package com.solnevel.android.usercenter.myorder;

import stateview.BalanceSummaryView;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.net.RetrofitProvider;
import app.util.AppUtils;

import listener.CircleCropTransform;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.payment.api.PaymentApiRx;
import com.solnevel.android.restfulapi.payment.model.PaymentEvent;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

import transform.CenterCropTransform;

import imageloader.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseOrderDetailActivity<T> extends BaseActivity {

    protected TextView titleView;
    protected TextView subtitleView;
    protected TextView noteView;
    protected ImageView imageView;
    protected TextView orderNoView;
    protected TextView dateView;
    protected TextView quantityView;
    protected TextView amountView;
    protected SwipeRefreshLayout refreshLayout;
    protected MultiStateView stateView;
    protected TextView shareView;
    protected TextView countdownView;
    protected TextView payButton;
    protected CardView actionCard;
    protected TextView replaceButton;
    protected TextView remarkView;
    protected TextView noticeView;

    protected CountDownTimer countDownTimer;
    /**
     * True from the start of loadOrder until onLoadSuccess or onLoadError runs. While it is true,
     * further loadOrder calls are ignored.
     */
    protected boolean loading;
    protected String orderId;

    private boolean backToAppHome;

    /**
     * State 3 gets the loading view that showLoading switches to. State 1 gets the error view,
     * whose retry button reloads the order.
     */
    private void setupErrorView() {
        stateView.setViewForState(new BalanceSummaryView(this), 3, true);
        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::retry);
        stateView.setViewForState(errorView, 1);
    }

    private void retry() {
        // Passes true so the full loading view appears. The error state disabled the swipe
        // gesture, so no other progress indicator is visible.
        loadOrder(this.orderId, true);
    }

    /**
     * showData runs before bindOrderData because the no-argument getters read whatever the
     * subclass stored from the order. loading is cleared first so later refreshes are accepted.
     * The method runs once for each emission of the request observable.
     */
    private void onLoadSuccess(T order) throws Exception {
        loading = false;
        showContent();
        showData(order);
        bindOrderData();
        refreshLayout.setRefreshing(false);
    }

    /**
     * The error view's retry button is the only way out of this state, because showError also
     * disables pull-to-refresh.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        loading = false;
        showError();
        refreshLayout.setRefreshing(false);
    }

    private void onRefresh() {
        // Passes false because the SwipeRefreshLayout already shows its own spinner during the
        // gesture.
        loadOrder(this.orderId, false);
    }

    private void onShareClick(View view) {
        AppUtils.copyToClipboard(view.getContext(), getOrderNo());
    }

    private void onCardClick(View view) {
        onCardAction();
    }

    private void onReplaceClick(View view) {
        onReplaceAction();
    }

    private void onPayClick(View view) {
        onPayAction();
    }

    private void showContent() {
        // State 0 is the content. Pull-to-refresh is enabled only while content is shown.
        stateView.setViewState(0);
        refreshLayout.setEnabled(true);
    }

    private void showError() {
        stateView.setViewState(1);
        refreshLayout.setEnabled(false);
    }

    public int getLayoutId() {
        return R.layout.j;
    }

    /**
     * A running timer is cancelled so it cannot fire onFinish and start a reload during this load.
     * createRequest is called while the chain is built, but its observable is subscribed only
     * after refreshOrderNO completes. An error from either step goes to onLoadError. Network work
     * runs on the IO scheduler, and the callbacks run on the main thread.
     */
    protected void loadOrder(String orderId, boolean showLoading) {
        if (loading) return;
        loading = true;
        if (showLoading) showLoading();

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        disposeOnDestroy(
                RetrofitProvider.getService(PaymentApiRx.class)
                        .refreshOrderNO(orderId)
                        .andThen(createRequest(orderId))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onLoadSuccess, this::onLoadError)
        );
    }

    /**
     * Runs on the IO scheduler. Each emitted item is shown through onLoadSuccess.
     */
    public abstract io.reactivex.Observable<T> createRequest(String orderId);

    public abstract String getOrderNo();

    public abstract String getImageUrl();

    public abstract void showData(T order);

    public abstract long getQuantity();

    public abstract CharSequence getOrderTitle();

    public abstract CharSequence getSubtitle();

    public abstract double getAmount();

    public abstract long getDateMillis();

    public abstract CharSequence getNote();

    public abstract String getRemark();

    public abstract PayWidgetStatus getPayStatus();

    public abstract CharSequence getNotice();

    public abstract void onCardAction();

    public abstract void onReplaceAction();

    /**
     * @return remaining time in milliseconds; a non-zero value starts a countdown
     */
    public abstract long getCountdownMillis();

    /**
     * By default, the pay button does the same thing as tapping the action card.
     */
    public void onPayAction() {
        onCardAction();
    }

    public void showLoading() {
        // Shows the loading view registered for state 3. Pull-to-refresh is disabled so no swipe
        // can start while it shows.
        stateView.setViewState(3);
        refreshLayout.setEnabled(false);
    }

    protected void showCountdownText(CharSequence text) {
        // Forces the view visible because updatePayWidget may have hidden it.
        countdownView.setVisibility(View.VISIBLE);
        countdownView.setText(text);
    }

    /**
     * Views are null-checked because a subclass layout from getLayoutId may not contain them. PAY
     * shows the countdown and pay button, REPLACE_ORDER shows only the replace button, and NONE
     * hides all three.
     */
    protected void updatePayWidget(PayWidgetStatus status) {
        switch (status) {
            case PAY:
                if (countdownView != null) countdownView.setVisibility(View.VISIBLE);
                if (payButton != null) payButton.setVisibility(View.VISIBLE);
                if (replaceButton != null) replaceButton.setVisibility(View.GONE);
                break;
            case REPLACE_ORDER:
                if (countdownView != null) countdownView.setVisibility(View.GONE);
                if (payButton != null) payButton.setVisibility(View.GONE);
                if (replaceButton != null) replaceButton.setVisibility(View.VISIBLE);
                break;
            case NONE:
                if (countdownView != null) countdownView.setVisibility(View.GONE);
                if (payButton != null) payButton.setVisibility(View.GONE);
                if (replaceButton != null) replaceButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Zero means the payment window is over, so only the replace button shows. Any other value
     * shows the pay widget and ticks once a second. For example, 90000 shows the formatted
     * remaining time about every second, and after 90 s reloads quietly so the new server state
     * picks the widget. The old timer is cancelled first so two timers never write the countdown
     * view.
     */
    private void startCountdown(long millis) {
        if (millis == 0) {
            updatePayWidget(PayWidgetStatus.REPLACE_ORDER);
        } else {
            updatePayWidget(PayWidgetStatus.PAY);
            if (countDownTimer != null) countDownTimer.cancel();
            countDownTimer = new CountDownTimer(millis, 1000) {
                @Override
                public void onTick(long l) {
                    String formatted = AppUtils.formatDuration(l);
                    String text = getString(R.string.b3, formatted);
                    showCountdownText(text);
                }

                @Override
                public void onFinish() {
                    loadOrder(orderId, false);
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * The label is coloured with R.color.o and the value with R.color.p. For a 4-character label
     * and a 3-character value, the spans cover 0–4 and 4–7.
     */
    public CharSequence joinLabelValue(CharSequence label, CharSequence value) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(label);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                androidx.core.content.ContextCompat.getColor(this, R.color.o));
        ssb.setSpan(foregroundColorSpan, 0, label.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ssb.append(value);

        ForegroundColorSpan foregroundColorSpanBold = new ForegroundColorSpan(
                androidx.core.content.ContextCompat.getColor(this, R.color.p));
        ssb.setSpan(foregroundColorSpanBold, label.length(),
                label.length() + value.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    /**
     * Called only after a successful load, once showData has run, so every getter reflects the
     * latest order. The image loads only for a non-empty URL. The date uses a day/month/year
     * 24-hour pattern in the device locale and time zone.
     */
    protected void bindOrderData() {
        titleView.setText(getOrderTitle());
        subtitleView.setText(getSubtitle());
        if (noteView != null) {
            noteView.setText(getNote());
        }

        String imageUrl = getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.with(this)
                    .url(imageUrl)
                    .disableResize()
                    .transform(new CenterCropTransform())
                    .setListener(new CircleCropTransform())
                    .into(imageView);
        }

        String orderNoLabel = getString(R.string.X2);
        String orderNo = getOrderNo();
        orderNoView.setText(joinLabelValue(orderNoLabel, orderNo));

        String dateLabel = getString(R.string.S2);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
        String date = sdf.format(new Date(getDateMillis()));
        dateView.setText(joinLabelValue(dateLabel, date));

        String quantityLabel = getString(R.string.o3);
        String quantity = Long.toString(getQuantity());
        quantityView.setText(joinLabelValue(quantityLabel, quantity));

        String amountLabel = getString(R.string.z3);
        // The double amount is inserted through the format resource R.string.O5.
        String amount = getString(R.string.O5, getAmount());
        amountView.setText(joinLabelValue(amountLabel, amount));

        String remark = getRemark();
        // A null or empty remark hides the row.
        if (TextUtils.isEmpty(remark)) {
            remarkView.setVisibility(View.GONE);
        } else {
            remarkView.setVisibility(View.VISIBLE);
            String remarkLabel = getString(R.string.c2);
            CharSequence remarkText = joinLabelValue(remarkLabel, remark);
            remarkView.setText(remarkText);
        }

        if (noticeView != null) {
            CharSequence notice = getNotice();
            // Only null hides the notice. An empty CharSequence leaves an empty visible view.
            if (notice == null) {
                noticeView.setVisibility(View.GONE);
            } else {
                noticeView.setVisibility(View.VISIBLE);
                noticeView.setText(notice);
            }
        }

        updatePayWidget(getPayStatus());
        PayWidgetStatus payStatus = getPayStatus();
        // Only PAY starts a countdown. Any earlier timer was already cancelled in loadOrder.
        if (payStatus == PayWidgetStatus.PAY) {
            long millis = getCountdownMillis();
            startCountdown(millis);
        }
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Set from the intent in onCreate. When true, back goes to the first app tab instead of
        // just finishing.
        if (backToAppHome) {
            AppUtils.restartToFirstTab(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up after the layout is set. noteView, countdownView, payButton,
        // replaceButton and noticeView may be absent, which is why they are null-checked
        // elsewhere.
        setContentView(getLayoutId());

        titleView = findViewById(R.id.ac);
        subtitleView = findViewById(R.id.tc);
        noteView = findViewById(R.id.Xb);
        imageView = findViewById(R.id.t2);
        orderNoView = findViewById(R.id.ia);
        dateView = findViewById(R.id.ha);
        quantityView = findViewById(R.id.Wa);
        amountView = findViewById(R.id.zc);
        refreshLayout = findViewById(R.id.u6);
        stateView = findViewById(R.id.V3);
        shareView = findViewById(R.id.S7);
        countdownView = findViewById(R.id.F9);
        payButton = findViewById(R.id.oa);
        actionCard = findViewById(R.id.D0);
        replaceButton = findViewById(R.id.wb);
        remarkView = findViewById(R.id.ra);
        noticeView = findViewById(R.id.rc);

        this.orderId = getIntent().getStringExtra("com.solnevel.living.EXTRA_ORDER_ID");
        this.backToAppHome = getIntent().getBooleanExtra("extra_is_back_to_app_home", false);

        setupErrorView();
        refreshLayout.setColorSchemeResources(R.color.f);
        // Stays disabled until showContent, so a swipe cannot start while the first load runs.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        shareView.setOnClickListener(this::onShareClick);
        actionCard.setOnClickListener(this::onCardClick);
        if (payButton != null) payButton.setOnClickListener(this::onPayClick);
        if (replaceButton != null) replaceButton.setOnClickListener(this::onReplaceClick);

        loadOrder(this.orderId, true);

        // Registered after the first load starts. That load completes asynchronously on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops onFinish from calling loadOrder on a destroyed
        // screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
        // Unregistering stops delivery of payment events to this finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentEvent(PaymentEvent event) {
        // The event's order number is compared with the intent's order id. If a load is already
        // running, the reload is dropped by the loading guard.
        if (orderId.equals(event.getOrderNo())) {
            loadOrder(this.orderId, true);
        }
    }

    /**
     * PAY, REPLACE_ORDER and NONE select the button sets in updatePayWidget.
     */
    protected enum PayWidgetStatus {
        PAY,
        REPLACE_ORDER,
        NONE
    }
}
