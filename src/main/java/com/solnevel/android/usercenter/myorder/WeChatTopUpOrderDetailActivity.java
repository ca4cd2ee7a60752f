/*
 * Shows one WeChat top-up product order on top of the generic order-detail base class. The
 * overrides give the base the loaded order's status, amounts, pay details and countdown, and
 * updateViews adds the product card, the voucher line and the buttons that depend on status. The
 * pay button shows only when a PayNow exists and the status is 1 or 4, and the pay widget mode
 * follows the status. A RefreshOrderEvent forces a reload of the same order number.
 */
package com.solnevel.android.usercenter.myorder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.payment.event.RefreshOrderEvent;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.android.restfulapi.topup.api.WeChatTopUpApi;
import com.solnevel.android.restfulapi.topup.model.TopUpProductOrder;
import com.solnevel.android.usercenter.R;

import usercenter.databinding.UserCenterBinding2;

import deeplink.DeepLinkNavigator;

import org.greenrobot.eventbus.Subscribe;

import imageloader.ImageLoader;

import java.util.Locale;

import app.net.RetrofitProvider;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;

import androidx.viewbinding.ViewBinding;

public class WeChatTopUpOrderDetailActivity extends BaseOrderDetailActivityNew<TopUpProductOrder> {
    /**
     * Kept from inflateBinding so updateViews can reach the product, voucher and attachment views
     * that the base fields don't cover.
     */
    private UserCenterBinding2 orderDetailBinding;
    private TopUpProductOrder order;

    @Override
    protected ViewBinding inflateBinding() {
        return orderDetailBinding = UserCenterBinding2.inflate(getLayoutInflater());
    }

    @Override
    protected void bindViews() {
        swipeRefresh = orderDetailBinding.swipeRefresh;
        stateView = orderDetailBinding.stateView;
        statusText = orderDetailBinding.statusText;
        countdownText = orderDetailBinding.countdownText;
        // Unlike the umbrella screen, the action, pay, replace and price views are assigned here
        // too.
        actionButton = orderDetailBinding.actionButton;
        payButton = orderDetailBinding.payButton;
        replaceButton = orderDetailBinding.replaceButton;
        feedbackButton = orderDetailBinding.feedbackButton;
        addressButton = orderDetailBinding.addressButton;
        copyButton = orderDetailBinding.copyButton;
        descriptionLabel = orderDetailBinding.descriptionLabel;
        descriptionWebView = orderDetailBinding.descriptionWebView;
        supportButton = orderDetailBinding.supportButton;
        orderNoText = orderDetailBinding.orderNoText;
        orderNoCopyView = orderDetailBinding.orderNoCopyView;
        dateText = orderDetailBinding.dateText;
        priceText = orderDetailBinding.priceText;
        discountGroup = orderDetailBinding.discountGroup;
        discountText = orderDetailBinding.discountText;
        noteGroup = orderDetailBinding.noteGroup;
        noteText = orderDetailBinding.noteText;
    }

    @Override
    protected boolean isPayButtonVisible() {
        // Example: a PayNow with status 4 shows the button; status 1 without a PayNow, or status 3
        // with one, hides it.
        return getPayNow() != null &&
                (order.getStatus() == 1 ||
                        order.getStatus() == 4);
    }

    /**
     * Delivered on the main thread; forces a reload of the current order number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrderEvent(RefreshOrderEvent event) {
        refreshOrder(orderNo, true);
    }

    @Override
    protected void setOrder(TopUpProductOrder order) {
        this.order = order;
    }

    @Override
    protected void loadOrder(boolean force) {
        refreshOrder(orderNo, force);
    }

    @Override
    protected Observable<TopUpProductOrder> fetchOrder(String orderNo) {
        return RetrofitProvider.getService(WeChatTopUpApi.class).getOrder(orderNo);
    }


    @Override
    protected void onFeedbackAction() {
        // Sends an empty related id and takes the order number from the loaded order, not from the
        // launch extra.
        ActivityFeedback.startWithRelatedIdAndOrderNo(this, "wechat_topup", "", order.getOrderNo());
    }

    @Override
    protected void onExtraAction() {
        // do nothing
    }

    @Override
    protected void onTertiaryAction() {
        DeepLinkNavigator.openWechatPayment(this);
    }

    @Override
    protected void onPayAction() {
        // Passes the whole loaded order to the payment deep link.
        DeepLinkNavigator.payWechatTopUp(this, order);
    }

    @Override
    protected CharSequence getStatusText() {
        return MyOrderHelper.getStatusText(this, 4, order.getStatus());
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
    protected double getDiscount() {
        return order.getDiscountByGateway();
    }

    @Override
    protected long getOrderTime() {
        return order.getCreateTime();
    }

    @Override
    protected PayNow getPayNow() {
        return order.getPayNow();
    }

    @Override
    protected PayWidgetStatus getPayWidgetStatus() {
        // Status 1 offers payment, statuses 4, 5 and 7 show no widget, and every other status,
        // such as 2, 3 or 6, offers a replacement order.
        if (order.getStatus() == 1) {
            return PayWidgetStatus.PAY;
        } else if (order.getStatus() == 4 ||
                order.getStatus() == 5 ||
                order.getStatus() == 7) {
            return PayWidgetStatus.NONE;
        } else {
            return PayWidgetStatus.REPLACE_ORDER;
        }
    }

    @Override
    protected int getQuantity() {
        return order.getQuantity();
    }

    @Override
    protected long getPayCountdownMillis() {
        // The order's remaining time is what the base class receives as the pay countdown.
        return order.getRemainingTime();
    }

    @Override
    protected String getOrderRemark() {
        return order.getCustomerService();
    }

    @Override
    protected String getNoteText() {
        // Left out for statuses 1 and 4, the two statuses in which the pay button can show;
        // otherwise it is formatted like the umbrella note, for example "X 12.50".
        if (order.getStatus() != 1 && order.getStatus() != 4 &&
                !TextUtils.isEmpty(order.getTradingCurrencyName())) {
            return String.format(Locale.US, order.getTradingCurrencyName() + " %.2f", order.getTradingAmount());
        }

        return null;
    }

    @Override
    protected void updateViews() {
        super.updateViews();

        // Resets the three status-dependent views first, so each call starts from the same
        // defaults before the status branches below.
        orderDetailBinding.contactButton.setVisibility(View.GONE);
        orderDetailBinding.feedbackButton.setVisibility(View.VISIBLE);
        orderDetailBinding.attachmentLayout.setVisibility(View.GONE);
        // Status 3 shows the attachment only when there is a ticket URL; statuses 4 and 5 replace
        // feedback with a customer-service button that still opens feedback.
        if (order.getStatus() == 3 && !TextUtils.isEmpty(order.getTicketUrl())) {
            orderDetailBinding.attachmentLayout.setVisibility(View.VISIBLE);
            orderDetailBinding.attachmentButton.setOnClickListener(this::onAttachmentClick);
        } else if (order.getStatus() == 4 || order.getStatus() == 5) {
            orderDetailBinding.contactButton.setVisibility(View.VISIBLE);
            orderDetailBinding.contactButton.setText(R.string.contact_customer_service);
            orderDetailBinding.contactButton.setOnClickListener(this::onContactClick);
            orderDetailBinding.feedbackButton.setVisibility(View.GONE);
        }

        // cover photo
        Photo coverPhoto = order.getCoverPhoto();
        if (coverPhoto == null || TextUtils.isEmpty(coverPhoto.getUrl())) {
            // Clears any image already in the view when there is no cover URL.
            orderDetailBinding.coverImage.setImageDrawable(null);
        } else {
            ImageLoader.with(this)
                    .url(coverPhoto.getUrl())
                    .disableResize()
                    .into(orderDetailBinding.coverImage);
        }

        // name
        orderDetailBinding.titleText.setText(order.getTitle());

        // price
        orderDetailBinding.productPriceText.setText(getString(R.string.currency_amount, getTotalAmount()));

        // quantity
        orderDetailBinding.quantityText.setText(getString(R.string.quantity_pattern, order.getQuantity()));

        // voucher
        if (order.getVoucherAmount() > 0.0) {
            // The voucher line appears only for a positive voucher amount.
            orderDetailBinding.voucherLayout.setVisibility(View.VISIBLE);
            orderDetailBinding.voucherText.setText(getString(R.string.use_voucher, order.getVoucherAmount()));
        } else {
            orderDetailBinding.voucherLayout.setVisibility(View.GONE);
        }

        // When the order has a status message, it goes to the countdown area.
        if (!TextUtils.isEmpty(order.getStatusMsg())) {
            showCountdown(order.getStatusMsg());
        }
    }

    private void onAttachmentClick(View view) {
        // String.matches must match the whole URL, so the URL has to end in one of the listed
        // extensions, in all-lower or all-upper case: "x/a.png" opens as an image, while
        // "x/a.png?v=1" or "x/a.Png" take the document path.
        if (order.getTicketUrl().matches(".*?(jpg|JPG|jpeg|JPEG|png|PNG|webp|WEBP|gif|GIF|bmp|BMP)")) {
            ActivityWebView.startWithUrl(view.getContext(), order.getTicketUrl(), null);
        } else {
            // non-image document
            ActivityWebView.Options options = new ActivityWebView.Options();
            options.setUrl(order.getTicketUrl());
            options.setDocumentUrl(true);
            ActivityWebView.start(view.getContext(), options);
        }
    }

    private void onContactClick(View view) {
        // Opens the same flow as the feedback button it replaces.
        onFeedbackAction();
    }

    public static void start(Context context, String orderNo, boolean isBackHome) {
        // Opens with no order number from the list and a status of 0, using the same extras as
        // startFromOrders.
        startFromOrders(context, orderNo, null, 0, isBackHome);
    }

    public static void startFromOrders(Context context, String orderNo, String orderNoFromOrders, int status, boolean isBackHome) {
        Intent intent = new Intent(context, WeChatTopUpOrderDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        intent.putExtra("extra_order_no_from_orders", orderNoFromOrders);
        intent.putExtra("extra_order_status_from_orders", status);
        intent.putExtra("extra_is_back_to_app_home", isBackHome);
        context.startActivity(intent);
    }
}
