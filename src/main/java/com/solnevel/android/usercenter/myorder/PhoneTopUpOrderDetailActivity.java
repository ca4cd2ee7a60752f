/*
 * Shows a phone top-up order's detail screen on top of BaseOrderDetailActivityNew. This class
 * supplies the layout through inflateBinding, maps the layout's views onto the base class's
 * generic fields in bindViews, and fetches the order with TopUpApi. It keeps the loaded order
 * through setOrder, and almost every getter and action dereferences that field, so they assume an
 * order has been set. updateViews adjusts buttons, image, texts and voucher display by order
 * status. A RefreshOrderEvent from the event bus forces a reload.
 */
package com.solnevel.android.usercenter.myorder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.common.HelpUrls;
import app.net.RetrofitProvider;

import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.payment.event.RefreshOrderEvent;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.android.restfulapi.topup.api.TopUpApi;
import com.solnevel.android.restfulapi.topup.model.TopUpProductOrder;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.activity.ActivityBalanceAccount;

import deeplink.DeepLinkNavigator;

import imageloader.ImageLoader;

import usercenter.databinding.ProfilePageBinding;

import io.reactivex.Observable;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneTopUpOrderDetailActivity extends BaseOrderDetailActivityNew<TopUpProductOrder> {
    private ProfilePageBinding binding;
    private TopUpProductOrder order;

    /**
     * The contact button opens the same feedback flow as the feedback button.
     */
    private void onContactClick(View view) {
        onFeedbackAction();
    }

    private static void onBalanceClick(View view) {
        ActivityBalanceAccount.launch(view.getContext());
    }

    /**
     * Puts the order number, list order number, list status and the back-to-home flag into fixed
     * extra keys; whatever reads them must use the same strings.
     */
    public static void startFromOrders(Context context, String orderNo,
                                       String orderNoFromOrders, int orderStatus, boolean backToAppHome) {
        Intent intent = new Intent(context, PhoneTopUpOrderDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        intent.putExtra("extra_order_no_from_orders", orderNoFromOrders);
        intent.putExtra("extra_order_status_from_orders", orderStatus);
        intent.putExtra("extra_is_back_to_app_home", backToAppHome);
        context.startActivity(intent);
    }

    public static void start(Context context, String orderNo, boolean backToAppHome) {
        // Entry point outside the order list: passes no list order number and status 0.
        startFromOrders(context, orderNo, null, 0, backToAppHome);
    }

    @Override
    protected void updateViews() {
        super.updateViews();

        // Statuses 4 and 5 swap the feedback button for the contact button; both lead to feedback.
        if (order.getStatus() == 4 || order.getStatus() == 5) {
            binding.btnFifth.setVisibility(View.VISIBLE);
            binding.btnFifth.setOnClickListener(this::onContactClick);
            binding.btnFourth.setVisibility(View.GONE);
        } else {
            binding.btnFifth.setVisibility(View.GONE);
            binding.btnFourth.setVisibility(View.VISIBLE);
        }

        // Hidden by default and shown only for status 5, where it opens the balance account
        // screen.
        binding.btnFirst.setVisibility(View.GONE);
        if (order.getStatus() == 5) {
            binding.btnFirst.setVisibility(View.VISIBLE);
            binding.btnFirst.setOnClickListener(PhoneTopUpOrderDetailActivity::onBalanceClick);
        }

        Photo photo = order.getCoverPhoto();
        // A missing photo or empty URL clears the image, so no stale picture stays after a
        // refresh.
        if (photo == null || TextUtils.isEmpty(photo.getUrl())) {
            binding.avatarImage.setImageDrawable(null);
        } else {
            ImageLoader.with(this)
                    .url(photo.getUrl())
                    .disableResize()
                    .into(binding.avatarImage);
        }

        binding.text04.setText(order.getTitle());
        binding.text03.setText(String.format(Locale.US, "%s%s",
                getString(R.string.d3), order.getPhoneNoFormatted()));
        binding.text01.setText(getString(R.string.O5, getTotalAmount()));
        binding.text12.setText(getString(R.string.p3, order.getQuantity()));

        // The voucher row appears only for a positive voucher amount.
        if (order.getVoucherAmount() > 0) {
            binding.groupExtra.setVisibility(View.VISIBLE);
            binding.text19.setText(getString(R.string.x0, order.getVoucherAmount()));
        } else {
            binding.groupExtra.setVisibility(View.GONE);
        }

        // A non-empty status message is shown through the countdown display.
        if (!TextUtils.isEmpty(order.getStatusMsg())) {
            showCountdown(order.getStatusMsg());
        }
    }

    @Override
    protected String getOrderRemark() {
        return order.getCustomerService();
    }

    @Override
    protected Observable<TopUpProductOrder> fetchOrder(String orderNo) {
        return RetrofitProvider.getService(TopUpApi.class).getOrder(orderNo);
    }

    @Override
    protected double getDiscount() {
        return order.getDiscountByGateway();
    }

    @Override
    protected void setOrder(TopUpProductOrder order) {
        this.order = order;
    }

    @Override
    protected long getOrderTime() {
        return order.getCreateTime();
    }

    @Override
    protected int getQuantity() {
        return order.getQuantity();
    }

    @Override
    protected CharSequence getStatusText() {
        return MyOrderHelper.getStatusText(this,
                2, order.getStatus());
    }

    @Override
    protected String getDescriptionHtml() {
        return order.getTips();
    }

    @Override
    protected double getTotalAmount() {
        return order.getTotalAmount();
    }

    @Override
    protected PayNow getPayNow() {
        return order.getPayNow();
    }

    /**
     * Status 1 gives PAY; 4, 5 and 7 give NONE; any other status, for example 2 or 3, gives
     * REPLACE_ORDER.
     */
    @Override
    protected PayWidgetStatus getPayWidgetStatus() {
        if (order.getStatus() == 1) {
            return PayWidgetStatus.PAY;
        }
        if (order.getStatus() == 5 || order.getStatus() == 7
                || order.getStatus() == 4) {
            return PayWidgetStatus.NONE;
        } else {
            return PayWidgetStatus.REPLACE_ORDER;
        }
    }

    @Override
    protected long getPayCountdownMillis() {
        return order.getRemainingTime();
    }

    @Override
    protected String getNoteText() {
        // Shown only outside statuses 1 and 4 when a currency name exists. Example: a name of
        // "USD" with an amount of 12.5 gives "USD 12.50".
        if (order.getStatus() != 1
                && order.getStatus() != 4
                && !TextUtils.isEmpty(order.getTradingCurrencyName())) {
            return String.format(Locale.US, order.getTradingCurrencyName() + " %.2f",
                    order.getTradingAmount());
        } else {
            return null;
        }
    }

    @Override
    protected ViewBinding inflateBinding() {
        // Kept in a field because bindViews and updateViews read the views from it.
        binding = ProfilePageBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onTertiaryAction() {
        DeepLinkNavigator.openAppHome(this);
    }

    @Override
    protected void bindViews() {
        // Maps the base class's generic fields onto this layout's views; it needs the binding from
        // inflateBinding.
        swipeRefresh = binding.refreshLayout;
        stateView = binding.statusView;

        statusText = binding.text15;
        countdownText = binding.text10;
        payButton = binding.btnSeventh;
        actionButton = binding.btnSixth;
        addressButton = binding.btnEighth;
        replaceButton = binding.btnNinth;
        feedbackButton = binding.btnFourth;
        extraButton = binding.btnThird;
        copyButton = binding.btnSecond;
        descriptionLabel = binding.text16;
        descriptionWebView = binding.webView;
        supportButton = binding.text02;
        orderNoText = binding.text11;
        orderNoCopyView = binding.text05;
        dateText = binding.text06;
        priceText = binding.text17;
        discountGroup = binding.groupHeader;
        discountText = binding.text08;
        noteGroup = binding.groupFooter;
        noteText = binding.text13;
    }

    @Override
    protected boolean isPayButtonVisible() {
        // Needs a PayNow object and status 1 or 4.
        return getPayNow() != null && (order.getStatus() == 1
                || order.getStatus() == 4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrderEvent(RefreshOrderEvent event) {
        // Delivered on the main thread, and always forced.
        refreshOrder(orderNo, true);
    }

    @Override
    protected void loadOrder(boolean isForce) {
        refreshOrder(orderNo, isForce);
    }

    @Override
    protected void onExtraAction() {
        // Opens the help center page in the in-app web view.
        ActivityWebView.startWithUrl(this, HelpUrls.getHelpCenterUrl(this),
                getString(R.string.B4));
    }

    @Override
    protected void onFeedbackAction() {
        // Tags the feedback as a top-up with an empty related id and this order's number.
        ActivityFeedback.startWithRelatedIdAndOrderNo(this,
                "topup", "", order.getOrderNo());
    }

    @Override
    protected void onSecondaryAction() {
        // Does nothing when the order has no replace-order scheme.
        if (!TextUtils.isEmpty(order.getReplaceOrderScheme())) {
            DeepLinkNavigator.openUri(this, Uri.parse(order.getReplaceOrderScheme()));
        }
    }

    @Override
    protected void onPayAction() {
        DeepLinkNavigator.payTopUpOrder(this, order);
    }
}
