/*
 * Shows one umbrella rental order on top of the generic order-detail base class. The overrides
 * give the base the loaded order's status text, tips, discount, time and note, and updateViews
 * adds the rental sections, choosing each one by the order's status and rent type. While the
 * status is 3 and the page is active, the order is fetched once a minute and each result goes back
 * through updateViews, which restarts the timer. Pausing stops the polling and a later resume
 * restarts it at once. The cancel button opens a confirmation dialog, sends a cancel request and,
 * on success, follows a deep link.
 */
package com.solnevel.android.usercenter.myorder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.android.restfulapi.poi.api.UmbrellaApi;
import com.solnevel.android.restfulapi.poi.model.umbrella.RentPlan;
import com.solnevel.android.restfulapi.poi.model.umbrella.UmbrellaCabinet;
import com.solnevel.android.restfulapi.poi.model.umbrella.UmbrellaNo;
import com.solnevel.android.restfulapi.poi.model.umbrella.UmbrellaOrder;
import com.solnevel.android.usercenter.R;

import usercenter.databinding.WebPageBinding;

import app.util.DateTimeUtils;

import deeplink.DeepLinkNavigator;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.reactivex.disposables.Disposable;

import io.reactivex.BackpressureStrategy;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.net.RetrofitProvider;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import retrofit2.Response;

import io.reactivex.schedulers.Schedulers;

import app.currency.DialogHelper;

import androidx.viewbinding.ViewBinding;

public class UmbrellaOrderDetailActivity extends BaseOrderDetailActivityNew<UmbrellaOrder> {
    /**
     * Kept from inflateBinding so updateViews can reach the umbrella views that the base class
     * fields don't cover.
     */
    private WebPageBinding orderDetailBinding;
    /**
     * The latest order, set through setOrder and replaced by each poll result; most getters use it
     * with no null check, so they assume an order has been loaded.
     */
    private UmbrellaOrder order;

    /**
     * The current poll subscription; null until the first poll starts, and it still holds the
     * disposed subscription after stopPolling.
     */
    private Disposable pollDisposable;

    /**
     * Three states: null before the first onResume, then true or false as the page resumes and
     * pauses; isPageActive treats null like false.
     */
    private Boolean isResumed;

    @Override
    protected ViewBinding inflateBinding() {
        // Stores the binding in the field while returning it, so bindViews and updateViews can use
        // it later.
        return orderDetailBinding = WebPageBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindViews() {
        // Unlike the top-up screen, this activity assigns no action, pay, replace or price views
        // to the base fields.
        swipeRefresh = orderDetailBinding.swipeRefresh;
        stateView = orderDetailBinding.stateView;
        statusText = orderDetailBinding.statusText;
        countdownText = orderDetailBinding.countdownText;
        feedbackButton = orderDetailBinding.feedbackButton;
        addressButton = orderDetailBinding.addressButton;
        copyButton = orderDetailBinding.copyButton;
        descriptionLabel = orderDetailBinding.descriptionLabel;
        descriptionWebView = orderDetailBinding.descriptionWebView;
        supportButton = orderDetailBinding.supportButton;
        orderNoText = orderDetailBinding.orderNoText;
        orderNoCopyView = orderDetailBinding.orderNoCopyView;
        dateText = orderDetailBinding.dateText;
        discountGroup = orderDetailBinding.discountGroup;
        discountText = orderDetailBinding.discountText;
        noteGroup = orderDetailBinding.noteGroup;
        noteText = orderDetailBinding.noteText;

    }

    /**
     * Umbrella orders never offer payment here, so the pay button and pay widget stay off and
     * onPayAction does nothing.
     */
    @Override
    protected boolean isPayButtonVisible() {
        return false;
    }

    @Override
    protected PayWidgetStatus getPayWidgetStatus() {
        return PayWidgetStatus.NONE;
    }

    @Override
    protected void setOrder(UmbrellaOrder order) {
        this.order = order;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Set before stopping so any later startPolling call returns early until the next resume.
        isResumed = false;

        stopPolling();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isResumed == null) {
            // the first resume only records the state, later resumes restart polling
            isResumed = true;
            return;
        }

        isResumed = true;
        // A delay of 0 sends the first request at once, so data that changed during the pause is
        // reloaded; startPolling still returns early unless the page counts as active.
        startPolling(0);
    }

    @Override
    protected void loadOrder(boolean force) {
        refreshOrder(orderNo, force);
    }

    @Override
    protected Observable<UmbrellaOrder> fetchOrder(String orderNo) {
        return RetrofitProvider.getService(UmbrellaApi.class).getOrder(orderNo);
    }

    @Override
    protected void onPayAction() {
        // do nothing
    }

    @Override
    protected void onFeedbackAction() {
        // Feedback needs both the order number and the pickup cabinet name, which is sent as the
        // related id; if either is missing, the tap does nothing.
        if (!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(getCabinetName())) {
            ActivityFeedback.startWithRelatedIdAndOrderNo(this, "umbrella_sharing", getCabinetName(), orderNo);
        }
    }

    @Override
    protected void onExtraAction() {
        // do nothing
    }

    @Override
    protected void onTertiaryAction() {
        DeepLinkNavigator.openScanTab(this, "scan");
    }

    @Override
    protected CharSequence getStatusText() {
        return MyOrderHelper.buildStatusText(this, 3, order.getStatus(), order.getRentType() == 2);
    }

    @Override
    protected String getDescriptionHtml() {
        return order.getTips();
    }

    @Override
    protected double getTotalAmount() {
        // no total amount for umbrella orders
        return 0.0;
    }

    @Override
    protected double getDiscount() {
        return order.getDiscountByGateway();
    }

    @Override
    protected long getOrderTime() {
        return order.getCreateTime();
    }

    @Override
    protected PayNow getPayNow() {
        return null;
    }

    @Override
    protected int getQuantity() {
        // no quantity in umbrella order
        return 0;
    }

    @Override
    protected long getPayCountdownMillis() {
        // no pay time countdown
        return 0L;
    }

    @Override
    protected String getOrderRemark() {
        return order.getCustomerService();
    }

    @Override
    protected String getNoteText() {
        if (!TextUtils.isEmpty(order.getTradingCurrencyName())) {
            // Locale.US keeps a dot as the decimal separator: currency name "X" and amount 12.5
            // give "X 12.50"; with no currency name, no note is returned.
            return String.format(Locale.US, order.getTradingCurrencyName() + " %.2f", order.getTradingAmount());
        }

        return null;
    }

    @Override
    protected void updateViews() {
        super.updateViews();

        // Statuses 5 and 6 replace the feedback button with a share button, and onShareClick opens
        // the same feedback flow.
        if (order.getStatus() == 5 || order.getStatus() == 6) {
            orderDetailBinding.shareButton.setVisibility(View.VISIBLE);
            orderDetailBinding.shareButton.setOnClickListener(this::onShareClick);
            orderDetailBinding.feedbackButton.setVisibility(View.GONE);
        } else {
            orderDetailBinding.shareButton.setVisibility(View.GONE);
            orderDetailBinding.feedbackButton.setVisibility(View.VISIBLE);
        }

        // contact button
        orderDetailBinding.contactButton.setOnClickListener(this::onContactClick);
        // Contact and cancel appear only in status 2; their listeners are set every time but can
        // only be tapped when the buttons are visible.
        orderDetailBinding.contactButton.setVisibility(order.getStatus() == 2 ? View.VISIBLE : View.GONE);

        // cancel order button
        orderDetailBinding.cancelButton.setOnClickListener(this::onCancelClick);
        orderDetailBinding.cancelButton.setVisibility(order.getStatus() == 2 ? View.VISIBLE : View.GONE);

        // rent help
        orderDetailBinding.rentHelpButton.setOnClickListener(UmbrellaOrderDetailActivity::onRentHelpClick);
        // Rent help is visible only in status 3.
        orderDetailBinding.rentHelpButton.setVisibility(order.getStatus() == 3 ? View.VISIBLE : View.GONE);

        // Statuses 1 and 8 hide every cabinet, plan, umbrella, fee and deposit section; all other
        // statuses decide each section on its own below.
        if (order.getStatus() == 1 || order.getStatus() == 8) {
            // no cabinet and rent info
            orderDetailBinding.pickupCabinetLayout.setVisibility(View.GONE);
            orderDetailBinding.returnCabinetLayout.setVisibility(View.GONE);
            orderDetailBinding.rentPlanLayout.setVisibility(View.GONE);
            orderDetailBinding.umbrellaNoLayout.setVisibility(View.GONE);
            orderDetailBinding.rentFeeLayout.setVisibility(View.GONE);
            orderDetailBinding.depositLayout.setVisibility(View.GONE);
        } else {
            // pickup cabinet
            UmbrellaCabinet cabinet = order.getPickupCabinet();
            CharSequence cabinetAddressText = buildCabinetAddress(cabinet);
            // The address is empty when the cabinet has neither a location nor a name, because
            // buildCabinetAddress then returns an empty builder, not null.
            if (cabinet == null || TextUtils.isEmpty(cabinetAddressText)) {
                orderDetailBinding.pickupCabinetLayout.setVisibility(View.GONE);
            } else {
                orderDetailBinding.pickupCabinetLayout.setVisibility(View.VISIBLE);

                // Rent type 2 gets the deposit pickup label; every other rent type gets the plain
                // pickup label.
                if (order.getRentType() == 2) {
                    orderDetailBinding.pickupCabinetLabel.setText(R.string.deposit_pickup_location);
                } else {
                    orderDetailBinding.pickupCabinetLabel.setText(R.string.pickup_location);
                }
                orderDetailBinding.pickupCabinetAddress.setText(cabinetAddressText);
                // The lambda captures this cabinet, so directions use the coordinates of the
                // order's pickup cabinet.
                orderDetailBinding.directionsButton.setOnClickListener(view -> onPickupCabinetClick(cabinet, view));
            }

            // return cabinet
            UmbrellaCabinet returnCabinet = order.getReturnCabinet();
            CharSequence returnAddressText = buildCabinetAddress(returnCabinet);
            // The return cabinet appears only in status 4, and only when it has a non-empty
            // address.
            if (order.getStatus() == 4 && returnCabinet != null && !TextUtils.isEmpty(returnAddressText)) {
                orderDetailBinding.returnCabinetLayout.setVisibility(View.VISIBLE);
                orderDetailBinding.returnCabinetAddress.setText(returnAddressText);
                // This is the same directions button the pickup cabinet uses, so when this branch
                // runs the tap is rebound to the return cabinet's coordinates.
                orderDetailBinding.directionsButton.setOnClickListener(view -> onReturnCabinetClick(returnCabinet, view));
            } else {
                orderDetailBinding.returnCabinetLayout.setVisibility(View.GONE);
            }

            // rent plan
            orderDetailBinding.rentPlanLayout.setVisibility(View.GONE);
            String rentPlanText = buildRentPlanText();
            if (order.getRentType() == 1 && !TextUtils.isEmpty(rentPlanText)) {
                orderDetailBinding.rentPlanLayout.setVisibility(View.VISIBLE);
                orderDetailBinding.rentPlanText.setText(rentPlanText);
            }

            // umbrella no
            if (hasUmbrellaNo()) {
                orderDetailBinding.umbrellaNoLayout.setVisibility(View.VISIBLE);
                orderDetailBinding.umbrellaNoText.setText(order.getUmbrellaNo().getNumber());
            } else {
                orderDetailBinding.umbrellaNoLayout.setVisibility(View.GONE);
            }

            // rent fee
            if (hasRentFee()) {
                orderDetailBinding.rentFeeLayout.setVisibility(View.VISIBLE);
                orderDetailBinding.rentFeeText.setText(getString(R.string.currency_amount, order.getRentFee()));
            } else {
                orderDetailBinding.rentFeeLayout.setVisibility(View.GONE);
            }

            // deposit amount
            if (order.getStatus() == 3) {
                orderDetailBinding.depositLayout.setVisibility(View.VISIBLE);
                orderDetailBinding.depositLabel.setText(R.string.deposit_paid_amount);
                orderDetailBinding.depositAmountText.setText(getString(R.string.currency_amount, order.getDepositAmount()));
            } else if (order.getStatus() == 4) {
                orderDetailBinding.depositLayout.setVisibility(View.VISIBLE);
                orderDetailBinding.depositLabel.setText(R.string.deposit_remain_amount);
                orderDetailBinding.depositAmountText.setText(getString(R.string.currency_amount, order.getDepositAmount()));
            } else {
                orderDetailBinding.depositLayout.setVisibility(View.GONE);
            }
        }

        if (order.getStatus() == 1) {
            // Order info is hidden only in status 1; status 8 keeps it even though its rental
            // sections are hidden.
            orderDetailBinding.orderInfoLayout.setVisibility(View.GONE);
        } else {
            orderDetailBinding.orderInfoLayout.setVisibility(View.VISIBLE);
        }

        // startPolling(1) disposes any running interval and starts a new one whose first tick is a
        // minute away, so each load in status 3, poll results included, moves the next request a
        // full minute out.
        if (order.getStatus() == 3) {
            // start or restart polling
            startPolling(1);
        }

        String statusText = buildStatusText();
        // showCountdown is skipped when no status text applies, for example in status 3 with a
        // rent type other than 1.
        if (!TextUtils.isEmpty(statusText)) {
            showCountdown(statusText);
        }
    }

    /**
     * Joins location and name with a newline and skips whichever is empty: location "A" and name
     * "B" give "A\nB", a name alone gives "B", and neither gives an empty builder. Returns null
     * only for a null cabinet.
     */
    private CharSequence buildCabinetAddress(@Nullable UmbrellaCabinet cabinet) {
        if (cabinet != null) {
            StringBuilder address = new StringBuilder();
            if (!TextUtils.isEmpty(cabinet.getLocation())) {
                address.append(cabinet.getLocation());
            }

            if (!TextUtils.isEmpty(cabinet.getName())) {
                if (!TextUtils.isEmpty(address)) {
                    address.append("\n");
                }

                address.append(cabinet.getName());
            }

            return address;
        }

        return null;
    }

    /**
     * Each listed status picks a message with a date built from epoch milliseconds in dd/MM/yyyy
     * HH:mm form. Status 3 with a rent type other than 1, and every status not listed, fall
     * through to null.
     */
    private String buildStatusText() {
        if (order.getStatus() == 2) {
            return getString(R.string.support_canceled_umbrella);
        } else if (order.getStatus() == 3) {
            if (order.getRentType() == 1) {
                return getString(R.string.pick_up_umbrella_due, DateTimeUtils.formatWithPattern(new Date(order.getPickupDeadline()), "dd/MM/yyyy HH:mm"));
            }
        } else if (order.getStatus() == 4) {
            return getString(R.string.umbrella_return_due, DateTimeUtils.formatWithPattern(new Date(order.getReturnDeadline()), "dd/MM/yyyy HH:mm"));
        } else if (order.getStatus() == 7) {
            return getString(R.string.order_canceled_due, DateTimeUtils.formatWithPattern(new Date(order.getCancelTime()), "dd/MM/yyyy HH:mm"));
        }

        return null;
    }

    /**
     * Feedback, contact and the canceled-order navigation all need this name to be non-empty.
     */
    private String getCabinetName() {
        if (order.getPickupCabinet() != null) {
            return order.getPickupCabinet().getName();
        }

        return null;
    }

    /**
     * Polling runs only while this is true: the page has resumed (null counts as not resumed), is
     * not finishing, and the state view reports view state 0.
     */
    private boolean isPageActive() {
        return Boolean.TRUE.equals(isResumed) &&
                !isFinishing() &&
                stateView.getViewState() == 0;
    }

    /**
     * Example: rent type 1, status 4 and a fee of 3.0 give true; the same order with a fee of 0.0,
     * or in status 2, gives false.
     */
    private boolean hasRentFee() {
        return order.getRentType() == 1 &&
                (order.getStatus() == 3 ||
                        order.getStatus() == 4 ||
                        order.getStatus() == 7) &&
                order.getRentFee() > 0.0;

    }

    /**
     * The number shows for statuses 3, 4, 7 and 9, and only when both the umbrella number object
     * and its number text are present.
     */
    private boolean hasUmbrellaNo() {
        if (order.getStatus() == 3 ||
                order.getStatus() == 4 ||
                order.getStatus() == 7 ||
                order.getStatus() == 9) {
            UmbrellaNo umbrellaNo = order.getUmbrellaNo();
            return umbrellaNo != null && !TextUtils.isEmpty(umbrellaNo.getNumber());
        }

        return false;
    }

    /**
     * Returns null when the plan, its price, plan type or duration is missing, or when the
     * duration is not positive. Plan type 1 gets the price text followed by " / " and the duration
     * text; other plan types show the price alone.
     */
    private String buildRentPlanText() {
        RentPlan rentPlan = order.getRentPlan();
        if (rentPlan == null || rentPlan.getPrice() == null || rentPlan.getPlanType() == null
                || rentPlan.getDuration() == null || rentPlan.getDuration() <= 0) {
            return null;
        }

        StringBuilder planText = new StringBuilder(getString(R.string.currency_amount, rentPlan.getPrice()));

        if (rentPlan.getPlanType() == 1) {
            planText.append(" / ").append(getString(R.string.rent_duration, rentPlan.getDuration()));
        }

        return planText.toString();
    }

    /**
     * Static because it needs only the view's context.
     */
    private static void onRentHelpClick(View view) {
        DeepLinkNavigator.openReturnGuide(view.getContext());
    }

    private void onContactClick(View view) {
        if (!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(getCabinetName())) {
            DeepLinkNavigator.openUmbrellaCabinet(view.getContext(), orderNo, getCabinetName());
        }
    }

    private void onCancelClick(View view) {
        showCancelDialog();
    }

    /**
     * Share reuses the feedback flow, so the same order-number and cabinet-name checks apply.
     */
    private void onShareClick(View view) {
        onFeedbackAction();
    }

    /**
     * Uses the coordinates of the cabinet captured when updateViews last bound the button.
     */
    private static void onPickupCabinetClick(UmbrellaCabinet cabinet, View view) {
        DeepLinkNavigator.openDirections(view.getContext(),
                cabinet.getLatitude(), cabinet.getLongitude());
    }

    private static void onReturnCabinetClick(UmbrellaCabinet cabinet, View view) {
        DeepLinkNavigator.openDirections(view.getContext(),
                cabinet.getLatitude(), cabinet.getLongitude());
    }

    /**
     * Discard has a null listener, so it only closes the dialog; confirm goes on to
     * cancelRentOrder2.
     */
    private void showCancelDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.umbrella_cancel_confirm_title)
                .setMessage(R.string.umbrella_cancel_confirm_content)
                .setPositiveButton(R.string.confirm, this::onCancelConfirmed)
                .setNegativeButton(R.string.discard, null)
                .show();
    }

    private void onCancelConfirmed(DialogInterface dialog, int which) {
        cancelRentOrder2();
    }

    /**
     * The loading dialog shows before the request, and both the success and error handlers hide it
     * on the main thread; the subscription is passed to disposeOnDestroy.
     */
    private void cancelRentOrder2() {
        showLoadingDialog();
        disposeOnDestroy(RetrofitProvider.getService(UmbrellaApi.class).cancelRentOrder(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCancelOrderResponse,
                        this::onCancelOrderError));
    }

    private void onCancelOrderResponse(Response response) throws Exception {
        hideLoadingDialog();

        // Navigates to the canceled-umbrella page only for a successful HTTP status with both the
        // order number and the cabinet name present; any other response just closes the loading
        // dialog and leaves the page as it was.
        if (response.isSuccessful() && !TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(getCabinetName())) {
            DeepLinkNavigator.openCanceledUmbrella(this, orderNo, getCabinetName());
        }
    }

    private void onCancelOrderError(Throwable ex) throws Exception {
        // Any request failure ends here, with the loading dialog closed and a generic error shown.
        hideLoadingDialog();
        DialogHelper.showError(this);
    }

    /**
     * Does nothing before the first poll has started.
     */
    private void stopPolling() {
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
    }

    /**
     * delay is the first tick's delay in minutes, and ticks follow once a minute after it. Any
     * running poll is disposed first, so pollDisposable holds only one interval at a time.
     */
    private void startPolling(int delay) {
        if (!isPageActive()) {
            return;
        }

        stopPolling();

        // onBackpressureDrop discards ticks that arrive while the previous request is still being
        // processed, instead of queueing them.
        pollDisposable = Flowable.interval(delay, 1L, TimeUnit.MINUTES)
                .onBackpressureDrop()
                .flatMap(this::pollOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOrderLoaded,
                        this::onOrderLoadError);
    }

    private Flowable<UmbrellaOrder> pollOrder(Long count) throws Exception {
        // Checked at every tick, so the poll is disposed once the page stops being active.
        if (!isPageActive()) {
            stopPolling();
        }

        return RetrofitProvider.getService(UmbrellaApi.class).getOrder(orderNo).toFlowable(BackpressureStrategy.DROP);
    }

    private void onOrderLoaded(UmbrellaOrder order) throws Exception {
        // Replaces the order and redraws; in status 3, updateViews restarts the interval one
        // minute out.
        this.order = order;
        updateViews();

        if (order.getStatus() != 3) {
            // stop polling once the status changes
            stopPolling();
        }
    }

    private void onOrderLoadError(Throwable ex) throws Exception {
        // Uses the last order that loaded, because the failed request returned none.
        if (order.getStatus() != 3) {
            // stop polling once the status changes
            stopPolling();
        } else {
            // the error ended the interval, so schedule the next poll
            startPolling(1);
        }
    }

    public static void start(Context context, String orderNo, boolean isBackHome) {
        // Opens with no order number from the list and a status of 0.
        startFromOrders(context, orderNo, null, 0, isBackHome);
    }

    public static void startFromOrders(Context context, String orderNo, String orderNoFromOrders, int status, boolean isBackHome) {
        // Packs the arguments into extras under fixed keys; start uses the same keys with null and
        // 0.
        Intent intent = new Intent(context, UmbrellaOrderDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        intent.putExtra("extra_order_no_from_orders", orderNoFromOrders);
        intent.putExtra("extra_order_status_from_orders", status);
        intent.putExtra("extra_is_back_to_app_home", isBackHome);
        context.startActivity(intent);
    }
}
