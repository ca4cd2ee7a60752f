/*
 * Shared screen logic for an order detail page, parameterized by the order model type T. onCreate
 * inflates the subclass binding and lets the subclass assign the protected view fields. It then
 * wires listeners, reads the intent extras and calls loadOrder. A refresh first calls
 * refreshOrderNO and then the subclass's fetchOrder; on success setOrder stores the model and
 * updateViews reads it back through the abstract getters, skipping any optional view the subclass
 * left null. The payment countdown, payment events from EventBus, pull-to-refresh and retry all
 * lead into refreshOrder, whose isRequesting flag allows one request at a time.
 */
package com.solnevel.android.usercenter.myorder;

import stateview.BalanceSummaryView;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.address.ActivityAddressPickList;
import com.solnevel.android.core.webview.SolnevelWebView;
import com.solnevel.android.restfulapi.common.model.ErrorContent;
import com.solnevel.android.restfulapi.payment.api.PaymentApiRx;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.android.restfulapi.payment.model.PaymentEvent;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.restfulapi.usercenter.point.model.Address;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

import app.util.AppUtils;
import app.util.DateTimeUtils;
import app.util.HtmlWrapper;
import app.util.JsonUtils;

import app.currency.DialogHelper;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.net.RetrofitProvider;
import deeplink.DeepLinkNavigator;

import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * T is the model that fetchOrder emits and setOrder stores; the subclass must keep it so the
 * getters can read it during updateViews.
 */
public abstract class BaseOrderDetailActivityNew<T> extends BaseActivity {

    /**
     * Selects which of the action and replace buttons updatePayWidget shows; PAY also makes
     * updateViews start the payment countdown.
     */
    protected enum PayWidgetStatus {
        PAY,
        REPLACE_ORDER,
        NONE
    }

    /**
     * Assigned by the subclass in bindViews. swipeRefresh, stateView, statusText, countdownText,
     * orderNoText, orderNoCopyView and dateText are used without null checks and must be bound;
     * the other views are checked before use.
     */
    protected SwipeRefreshLayout swipeRefresh;
    protected MultiStateView stateView;

    protected TextView statusText;
    protected TextView countdownText;
    protected Button payButton;
    protected Button actionButton;
    protected Button replaceButton;
    protected Button feedbackButton;
    protected Button extraButton;
    protected Button addressButton;
    protected Button copyButton;

    protected TextView descriptionLabel;
    protected SolnevelWebView descriptionWebView;
    protected TextView supportButton;

    protected TextView orderNoText;
    protected TextView orderNoCopyView;
    protected TextView dateText;
    protected TextView quantityText;
    protected TextView priceText;
    protected Group discountGroup;
    protected TextView discountText;
    protected Group noteGroup;
    protected TextView noteText;

    /**
     * orderNo identifies the order for fetches, payment events and copying; orderNoFromOrders and
     * orderStatusFromOrders come from the launching intent and only drive the receipt button and
     * the receipt request.
     */
    protected String orderNo;
    protected String orderNoFromOrders;
    protected int orderStatusFromOrders;
    private boolean backToAppHome;
    /**
     * Set while a refresh is in flight so overlapping triggers (timer finish, payment event,
     * swipe, retry) are dropped; cleared on both success and error.
     */
    private boolean isRequesting;

    /**
     * At most one timer is kept; it is cancelled before a new one starts, at the start of each
     * refresh and in onDestroy.
     */
    private CountDownTimer countDownTimer;

    protected abstract ViewBinding inflateBinding();

    protected abstract void bindViews();

    /**
     * showErrorState is true for the first load and for retry, and false for pull-to-refresh.
     */
    protected abstract void loadOrder(boolean showErrorState);

    @Nullable
    protected abstract CharSequence getStatusText();

    @Nullable
    protected abstract String getOrderRemark();

    /**
     * Subscribed only after refreshOrderNO completes, on the IO scheduler, with the result
     * delivered on the main thread.
     */
    protected abstract io.reactivex.Observable<T> fetchOrder(String id);

    @Nullable
    protected abstract String getDescriptionHtml();

    @Nullable
    protected abstract PayNow getPayNow();

    /**
     * Milliseconds left to pay; zero or less starts no countdown.
     */
    protected abstract long getPayCountdownMillis();

    protected abstract void setOrder(T order);

    protected abstract boolean isPayButtonVisible();

    protected abstract long getOrderTime();

    protected abstract int getQuantity();

    protected abstract double getTotalAmount();

    protected abstract double getDiscount();

    /**
     * Called twice in each updateViews, once for the buttons and once to decide on the countdown.
     */
    protected abstract PayWidgetStatus getPayWidgetStatus();

    @Nullable
    protected abstract String getNoteText();

    protected abstract void onPayAction();

    protected abstract void onFeedbackAction();

    protected abstract void onExtraAction();

    protected abstract void onTertiaryAction();

    /**
     * The default replace-order handler falls back to onTertiaryAction; subclasses may override
     * it.
     */
    protected void onSecondaryAction() {
        onTertiaryAction();
    }

    private void onFeedbackAreaClick(View v) {
        onFeedbackAction();
    }

    private void onSupportClick(View v) {
        onTertiaryAction();
    }

    /**
     * Switches to view state 1, which holds the ErrorView registered in setupListeners, and
     * disables pull-to-refresh so that only its retry can reload.
     */
    protected void showLoadingState() {
        stateView.setViewState(1);
        swipeRefresh.setEnabled(false);
    }

    /**
     * View state 3 holds the BalanceSummaryView registered in setupListeners; refreshOrder shows
     * it while a first load or retry runs.
     */
    protected void showErrorState() {
        stateView.setViewState(3);
        swipeRefresh.setEnabled(false);
    }

    /**
     * Target for the delayed post in updateViews.
     */
    private void showContentState() {
        showContent();
    }

    /**
     * State 0 is the content, and pull-to-refresh is enabled only here.
     */
    protected void showContent() {
        stateView.setViewState(0);
        swipeRefresh.setEnabled(true);
    }

    protected void showCountdown(String countdownText) {
        this.countdownText.setVisibility(View.VISIBLE);
        this.countdownText.setText(countdownText);
    }

    /**
     * Each case sets both buttons. With PAY, the action button appears only when getPayNow returns
     * null.
     */
    protected void updatePayWidget(PayWidgetStatus status) {
        switch (status) {
            case PAY: {
                if (actionButton != null) {
                    actionButton.setVisibility(getPayNow() != null ? View.GONE : View.VISIBLE);
                }
                if (replaceButton != null) {
                    replaceButton.setVisibility(View.GONE);
                }
            }
            break;
            case REPLACE_ORDER: {
                if (actionButton != null) {
                    actionButton.setVisibility(View.GONE);
                }
                if (replaceButton != null) {
                    replaceButton.setVisibility(View.VISIBLE);
                }
            }
            break;
            case NONE: {
                if (actionButton != null) {
                    actionButton.setVisibility(View.GONE);
                }
                if (replaceButton != null) {
                    replaceButton.setVisibility(View.GONE);
                }
            }
            break;
        }
    }

    /**
     * Reads the model only through the abstract getters, so setOrder must already have run;
     * onRefreshSuccess calls them in that order.
     */
    protected void updateViews() {
        statusText.setText(getStatusText());

        if (descriptionLabel != null && descriptionWebView != null) {
            String desc = getDescriptionHtml();

            if (!TextUtils.isEmpty(desc)) {
                descriptionLabel.setVisibility(View.VISIBLE);
                descriptionWebView.setVisibility(View.VISIBLE);

                // The HTML is wrapped with a fixed text colour and loaded without a base URL. The
                // content state then comes 300 ms later through showContentState, rather than at
                // once as in the other branches.
                desc = HtmlWrapper.wrapHtmlWithColor(desc, "#272A2B");
                descriptionWebView.loadDataWithBaseURL(null, desc, "text/html", "UTF-8", null);
                descriptionWebView.postDelayed(this::showContentState, 300);
            } else {
                descriptionLabel.setVisibility(View.GONE);
                descriptionWebView.setVisibility(View.GONE);
                showContent();
            }
        } else {
            showContent();
        }

        if (payButton != null) {
            payButton.setVisibility(isPayButtonVisible() ? View.VISIBLE : View.GONE);
        }

        if (addressButton != null) {
            // Shown only when the intent carried status 2 and a non-empty orderNoFromOrders; the
            // button leads through showAddressDialog to postReceipt with that same number.
            if (orderStatusFromOrders == 2 && !TextUtils.isEmpty(orderNoFromOrders)) {
                addressButton.setVisibility(View.VISIBLE);
            } else {
                addressButton.setVisibility(View.GONE);
            }
        }

        if (copyButton != null) {
            String remark = getOrderRemark();
            if (!TextUtils.isEmpty(remark)) {
                copyButton.setVisibility(View.VISIBLE);
                // The remark is captured on each update, so a later refresh rebinds the listener
                // with the new text.
                copyButton.setOnClickListener(v -> copyText(remark, v));
            } else {
                copyButton.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(orderNo)) {
            orderNoText.setVisibility(View.VISIBLE);
            orderNoCopyView.setVisibility(View.VISIBLE);
            orderNoText.setText(String.format(
                    Locale.US, "%s%s", getString(R.string.order_no_prefix), orderNo));
            orderNoCopyView.setOnClickListener(this::onCopyOrderNoClick);
        } else {
            orderNoText.setVisibility(View.GONE);
            orderNoCopyView.setVisibility(View.GONE);
        }
        // getOrderTime must be epoch milliseconds, because it is passed straight to
        // java.util.Date.
        dateText.setText(DateTimeUtils.formatWithPattern(new Date(getOrderTime()), "dd/MM/yyyy HH:mm"));

        if (quantityText != null) {
            quantityText.setText(String.valueOf(getQuantity()));
        }

        if (priceText != null) {
            priceText.setText(getString(R.string.order_price, getTotalAmount()));
        }

        if (discountGroup != null) {
            // A discount of zero or less hides the group. discountText is set without a null
            // check, so a subclass that binds discountGroup must also bind discountText.
            if (getDiscount() > 0) {
                discountGroup.setVisibility(View.VISIBLE);
                discountText.setText(getString(R.string.order_discount, getDiscount()));
            } else {
                discountGroup.setVisibility(View.GONE);
            }
        }

        if (noteGroup != null) {
            String note = getNoteText();
            if (TextUtils.isEmpty(note)) {
                noteGroup.setVisibility(View.GONE);
            } else {
                noteGroup.setVisibility(View.VISIBLE);
                noteText.setText(note);
            }
        }

        // Hidden first so a countdown from an earlier PAY state does not stay on screen;
        // showCountdown makes it visible again on the first tick.
        countdownText.setVisibility(View.GONE);
        updatePayWidget(getPayWidgetStatus());
        if (getPayWidgetStatus() == PayWidgetStatus.PAY) {
            startCountdown(getPayCountdownMillis());
        }
    }

    /**
     * Ticks every 1000 ms; for example, 90000 ms gives about one text update per second through
     * AppUtils.formatDuration, after which onFinish reloads the order.
     */
    private void startCountdown(long countdownTimeInMills) {
        if (countdownTimeInMills > 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(countdownTimeInMills, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String countdownText = getString(R.string.order_pay_countdown,
                            AppUtils.formatDuration(millisUntilFinished));
                    showCountdown(countdownText);
                }

                @Override
                public void onFinish() {
                    // refreshOrder drops the finished timer, and the following updateViews decides
                    // whether a new one starts.
                    refreshOrder(orderNo, false);
                }
            }.start();
        }
    }

    /**
     * Confirm opens the address picker with request code 1, which onActivityResult matches.
     */
    private void showAddressDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.order_receipt_dialog_title)
                .setMessage(R.string.order_receipt_dialog_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, this::onAddressDialogConfirm)
                .show();
    }

    /**
     * Returns at once if a request is already running. The timer is cancelled first so it cannot
     * trigger another refresh meanwhile; fetchOrder is chained after refreshOrderNO, and the
     * subscription is registered with disposeOnDestroy.
     */
    protected void refreshOrder(String orderNo, boolean showErrorState) {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        if (showErrorState) {
            showErrorState();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        disposeOnDestroy(
                RetrofitProvider.getService(PaymentApiRx.class)
                        .refreshOrderNO(orderNo)
                        .andThen(fetchOrder(orderNo))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onRefreshSuccess, this::onRefreshError));
    }

    /**
     * Clears the guard, stores the model and then redraws; updateViews also returns the state view
     * to content.
     */
    private void onRefreshSuccess(T order) throws Exception {
        isRequesting = false;
        setOrder(order);
        updateViews();
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Clears the guard and shows state 1, the ErrorView whose retry calls loadOrder(true).
     */
    private void onRefreshError(Throwable error) throws Exception {
        isRequesting = false;
        showLoadingState();
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; only an event for this screen's
     * orderNo causes a refresh, which shows state 3 while it runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentEvent(PaymentEvent event) {
        if (orderNo.equals(event.getOrderNo())) {
            refreshOrder(orderNo, true);
        }
    }

    /**
     * Hands the remark text to DeepLinkNavigator.openLinkSimple with the clicked view's context.
     */
    private static void copyText(String text, View view) {
        DeepLinkNavigator.openLinkSimple(view.getContext(), text);
    }

    private void onAddressDialogConfirm(DialogInterface dialog, int which) {
        ActivityAddressPickList.start(this, 1);
    }

    /**
     * Request code 1 comes from onAddressDialogConfirm; the picked Address's email, when
     * non-empty, receives the receipt.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Address address = (Address) data.getSerializableExtra("INTENT_EXTRA_ADDRESS");
            if (address != null && !TextUtils.isEmpty(address.getEmail())) {
                postReceipt(address.getEmail());
            }
        }
    }

    private void onCopyOrderNoClick(View v) {
        AppUtils.copyToClipboard(v.getContext(), orderNo);
    }

    /**
     * Sends orderNoFromOrders, not orderNo, with the chosen email; both result handlers hide the
     * loading dialog.
     */
    private void postReceipt(String email) {
        showLoadingDialog();
        disposeOnDestroy(
                RetrofitProvider.getService(UserCenterApiRx.class)
                        .postOrderReceipt(orderNoFromOrders, email)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onPostReceiptResponse, this::onPostReceiptError));
    }

    /**
     * A successful response needs nothing more. A failure other than 400 throws, and RxJava routes
     * that exception from the success consumer to onPostReceiptError, which shows the default
     * error. A 400 body is parsed as ErrorContent and its alert text is shown, with the default
     * error as fallback.
     */
    private void onPostReceiptResponse(Response response) throws Exception {
        hideLoadingDialog();
        if (!response.isSuccessful()) {
            if (response.code() != 400) {
                throw new RuntimeException("postOrderReceipt error");
            }

            String error = null;
            if (response.errorBody() != null) {
                ErrorContent errorContent =
                        JsonUtils.fromJsonClass(response.errorBody().string(), ErrorContent.class);
                if (errorContent != null && !TextUtils.isEmpty(errorContent.getAlertContent())) {
                    error = errorContent.getAlertContent();
                }
            }

            if (TextUtils.isEmpty(error)) {
                DialogHelper.showDefaultError(this);
            } else {
                DialogHelper.showErrorMessage(this, error);
            }
        }
    }

    private void onPostReceiptError(Throwable error) throws Exception {
        hideLoadingDialog();
        DialogHelper.showDefaultError(this);
    }


    /**
     * When the screen was launched with extra_is_back_to_app_home, back restarts at the first app
     * tab instead of returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        if (backToAppHome) {
            AppUtils.restartToFirstTab(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    /**
     * Stops event delivery and the timer so that neither calls into this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Pull-to-refresh passes false, so the state view is not switched away from content during the
     * reload.
     */
    private void onRefreshRequested() {
        loadOrder(false);
    }

    /**
     * Retry from the ErrorView passes true, which shows state 3 during the reload.
     */
    private void onRetryRequested() {
        loadOrder(true);
    }


    /**
     * Acts only when getPayNow returns a value, passing its QR URL, this orderNo and its
     * fix-action flag to MyOrderHelper.
     */
    private void onPayClick(View v) {
        PayNow payNow = getPayNow();
        if (payNow != null) {
            MyOrderHelper.showSaveImageDialog(this, payNow.getQrUrl(), orderNo, payNow.isFixAction());
        }
    }


    private void onActionClick(View v) {
        onPayAction();
    }

    private void onAddressClick(View v) {
        showAddressDialog();
    }

    private void onReplaceOrderClick(View v) {
        onSecondaryAction();
    }

    private void onExtraClick(View v) {
        onExtraAction();
    }

    /**
     * Needs swipeRefresh and stateView already bound. State 3 gets the BalanceSummaryView and
     * state 1 gets the ErrorView, matching the numbers used by showErrorState and
     * showLoadingState; each optional button is wired only if the subclass bound it.
     */
    private void setupListeners() {
        initToolbar();

        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.refresh_indicator));
        swipeRefresh.setOnRefreshListener(this::onRefreshRequested);

        stateView.addStateView(new BalanceSummaryView(this), 3, true);

        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::onRetryRequested);
        stateView.addStateView(errorView, 1);

        if (payButton != null) {
            payButton.setOnClickListener(this::onPayClick);
        }

        if (actionButton != null) {
            actionButton.setOnClickListener(this::onActionClick);
        }

        if (addressButton != null) {
            addressButton.setOnClickListener(this::onAddressClick);
        }

        if (replaceButton != null) {
            replaceButton.setOnClickListener(this::onReplaceOrderClick);
        }

        if (feedbackButton != null) {
            feedbackButton.setOnClickListener(this::onFeedbackAreaClick);
        }

        if (extraButton != null) {
            extraButton.setOnClickListener(this::onExtraClick);
        }

        if (descriptionWebView != null) {
            WebSettings settings = descriptionWebView.getSettings();
            // Turning off wide viewport and overview mode keeps the description at the device
            // width instead of a zoomed-out desktop layout.
            settings.setUseWideViewPort(false);
            settings.setLoadWithOverviewMode(false);
        }

        if (supportButton != null) {
            supportButton.setOnClickListener(this::onSupportClick);
        }
    }

    /**
     * Order matters. inflateBinding must run before bindViews so the subclass binding exists, and
     * bindViews must run before setupListeners, which uses the bound views. Extras are read before
     * loadOrder(true), which needs orderNo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(inflateBinding().getRoot());
        bindViews();
        setupListeners();

        orderNo = getIntent().getStringExtra("extra_order_no");
        orderNoFromOrders = getIntent().getStringExtra("extra_order_no_from_orders");
        orderStatusFromOrders = getIntent().getIntExtra("extra_order_status_from_orders", 0);
        backToAppHome = getIntent().getBooleanExtra("extra_is_back_to_app_home", false);
        loadOrder(true);
        EventBus.getDefault().register(this);
    }
}
