/*
 * Coupon order detail screen built on the base order detail activity, with GrouponOrder as its
 * model. Static start helpers pack the intent extras that the base onCreate reads, and loadOrder
 * goes straight to the base refreshOrder, which fetches the order through the promotion API. The
 * getters map order status to the base widgets: status 1 is payable with a countdown, 3, 4, 5 and
 * 7 show neither button, and any other status offers a replace order that opens the promotion. The
 * updateViews override then fills the coupon views: feedback buttons, the first groupon's code and
 * QR image, cover, title, validity, totals and voucher.
 */
package com.solnevel.android.usercenter.myorder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.android.restfulapi.promotion.api.PromotionApiRx;
import com.solnevel.android.restfulapi.promotion.model.order.Groupon;
import com.solnevel.android.restfulapi.promotion.model.order.GrouponOrder;
import com.solnevel.android.restfulapi.promotion.model.order.ValidTime;
import com.solnevel.android.usercenter.R;
import com.solnevel.imagegallery.model.Image;
import com.solnevel.imagegallery.ImageGalleryBuilder;

import app.util.DateTimeUtils;
import app.net.RetrofitProvider;
import deeplink.DeepLinkNavigator;
import imageloader.ImageLoader;
import usercenter.databinding.UserCenterBinding;

import java.util.ArrayList;
import java.util.Locale;

public class CouponOrderDetailActivity extends BaseOrderDetailActivityNew<GrouponOrder> {

    /**
     * Set by setOrder after each fetch; every getter dereferences it, so none may run before the
     * first successful load.
     */
    private GrouponOrder order;
    /**
     * Created in inflateBinding, which the base onCreate calls before bindViews.
     */
    private UserCenterBinding binding;

    /**
     * @param orderNo                       coupon order no
     * @param isBackToAppHomeAfterFinish  is back to main page
     */
    public static void startWithStatus(Context context, String orderNo, String orderNoFromOrders,
                                       int orderStatusFromOrders, boolean isBackToAppHomeAfterFinish) {
        // The extra keys match those read in the base onCreate; status 2 with a non-empty
        // orderNoFromOrders enables the receipt button.
        Intent intent = new Intent(context, CouponOrderDetailActivity.class);
        intent.putExtra("extra_order_no", orderNo);
        intent.putExtra("extra_order_no_from_orders", orderNoFromOrders);
        intent.putExtra("extra_order_status_from_orders", orderStatusFromOrders);
        intent.putExtra("extra_is_back_to_app_home", isBackToAppHomeAfterFinish);
        context.startActivity(intent);
    }

    /**
     * @param orderNo                       coupon order no
     */
    public static void start(Context context, String orderNo, boolean isBackToAppHomeAfterFinish) {
        // Passes null and status 0, so the receipt button stays hidden.
        startWithStatus(context, orderNo, null, 0, isBackToAppHomeAfterFinish);
    }

    /**
     * The base class has an identical method, but it is private and so not reachable from here.
     */
    private void onFeedbackAreaClick(View v) {
        onFeedbackAction();
    }

    @Override
    protected void updateViews() {
        // The base pass runs first and sets the shared rows and state view; the coupon views below
        // read the same order field.
        super.updateViews();

        // Statuses 3, 4 and 5 swap the plain feedback button for the feedback area button, and
        // both lead to onFeedbackAction.
        if (order.getStatus() == 3
                || order.getStatus() == 4
                || order.getStatus() == 5) {
            binding.feedbackAreaButton.setVisibility(View.VISIBLE);
            binding.feedbackAreaButton.setOnClickListener(this::onFeedbackAreaClick);
            binding.feedbackButton.setVisibility(View.GONE);
        } else {
            binding.feedbackAreaButton.setVisibility(View.GONE);
            binding.feedbackButton.setVisibility(View.VISIBLE);
        }

        // The code block appears only for status 2 with at least one groupon, and only the first
        // groupon is used.
        if (order.getStatus() == 2
                && order.getGroupons() != null
                && order.getGroupons().size() > 0) {
            Groupon groupon = order.getGroupons().get(0);
            binding.grouponCodeGroup.setVisibility(View.VISIBLE);
            binding.grouponCodeText.setText(CardNumberFormatter.formatCardNumber(groupon.getCode()));

            // Groupon status 2 shows the used icon, removes the click handler and disables the
            // code text. Otherwise the image from getQcode is loaded and tapping it opens the
            // image full screen.
            if (groupon.getStatus() == 2) {
                binding.grouponQrImage.setImageResource(R.drawable.ic_coupon_used);
                binding.grouponQrImage.setOnClickListener(null);
                binding.grouponCodeText.setEnabled(false);
            } else {
                ImageLoader.with(this)
                        .url(groupon.getQcode())
                        .disableResize()
                        .into(binding.grouponQrImage);

                binding.grouponQrImage.setOnClickListener(v -> showGrouponImage(groupon, v));
                binding.grouponCodeText.setEnabled(true);
            }
        } else {
            binding.grouponCodeGroup.setVisibility(View.GONE);
        }

        Photo photo = order.getCoverPhoto();
        if (photo != null && !TextUtils.isEmpty(photo.getUrl())) {
            ImageLoader.with(this)
                    .url(photo.getUrl())
                    .disableResize()
                    .into(binding.coverImage);
        } else {
            // Cleared so that a cover from an earlier refresh does not remain.
            binding.coverImage.setImageDrawable(null);
        }

        binding.titleText.setText(order.getTitle());


        ValidTime validTime = order.getValidTime();
        if (validTime == null) {
            binding.validTimeText.setVisibility(View.GONE);
        } else {
            StringBuilder sb = new StringBuilder(getString(R.string.coupon_valid_time));
            // Long-term validity appends a fixed label; otherwise only the start date is appended
            // after the prefix.
            if (validTime.isLongTerm()) {
                sb.append(getString(R.string.coupon_long_term));
            } else {
                sb.append(DateTimeUtils.formatMillis(validTime.getStartDate(), "dd/MM/yyyy"));
            }

            binding.validTimeText.setVisibility(View.VISIBLE);
            binding.validTimeText.setText(sb);
        }

        // getTotalAmount() is the total amount, so this matches the base priceText.
        binding.totalPriceText.setText(getString(R.string.order_price, getTotalAmount()));
        // Quantity goes into the binding's own quantityText with a formatted string. The base
        // quantityText field is never bound here, so the base skips it.
        binding.quantityText.setText(getString(R.string.order_quantity, order.getQuantity()));

        // The voucher row uses the same discount string as the base discount row and is shown only
        // when the voucher amount is above zero.
        if (order.getVoucherAmount() > 0) {
            binding.voucherGroup.setVisibility(View.VISIBLE);
            binding.voucherText.setText(getString(R.string.order_discount, order.getVoucherAmount()));
        } else {
            binding.voucherGroup.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getOrderRemark() {
        return order.getCustomerService();
    }

    @Override
    protected io.reactivex.Observable<GrouponOrder> fetchOrder(String orderNo) {
        // refreshOrder subscribes to this only after refreshOrderNO completes.
        return RetrofitProvider.getService(PromotionApiRx.class)
                .getGrouponOrderById(orderNo).toObservable();
    }

    @Override
    protected double getDiscount() {
        return order.getDiscountByGateway();
    }

    @Override
    protected void setOrder(GrouponOrder order) {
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
        // The fixed 1 is passed together with the order status to MyOrderHelper, which builds the
        // text.
        return MyOrderHelper.getStatusText(this,
                1, order.getStatus());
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
        // Always null, so in the PAY state the base shows the action button, which leads to coupon
        // payment.
        return null;
    }

    @Override
    protected PayWidgetStatus getPayWidgetStatus() {
        // For example, status 1 gives PAY, status 7 gives NONE, and status 2 or 6 falls through to
        // REPLACE_ORDER, whose button opens the promotion.
        if (order.getStatus() == 1) {
            return PayWidgetStatus.PAY;
        } else if (order.getStatus() == 3
                || order.getStatus() == 4
                || order.getStatus() == 5
                || order.getStatus() == 7) {
            return PayWidgetStatus.NONE;
        } else {
            return PayWidgetStatus.REPLACE_ORDER;
        }
    }

    @Override
    protected long getPayCountdownMillis() {
        // The remaining time is multiplied by 1000 to give milliseconds; for example, 120 becomes
        // 120000, a two-minute countdown, while 0 or less starts none.
        return order.getRemainingTime() * 1000L;
    }

    @Override
    protected String getNoteText() {
        // No note for statuses 1 and 4 or when there is no currency name. Otherwise the name is
        // followed by the amount to two decimals; for example, 12.5 is shown as 12.50.
        if (order.getStatus() == 1
                || order.getStatus() == 4
                || TextUtils.isEmpty(order.getTradingCurrencyName())) {
            return null;
        } else {
            return String.format(Locale.US, order.getTradingCurrencyName() + " %.2f", order.getTradingAmount());
        }
    }

    @Override
    protected ViewBinding inflateBinding() {
        // Stored in the field before returning because bindViews reads it next.
        binding = UserCenterBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onTertiaryAction() {
        // do nothing
    }

    @Override
    protected void onFeedbackAction() {
        // Feedback is filed under the promotion category with an empty related id and this order's
        // number.
        ActivityFeedback.startWithRelatedIdAndOrderNo(this,
                "promotion", "", order.getOrderNo());
    }

    @Override
    protected void onSecondaryAction() {
        DeepLinkNavigator.openPromotion(this, order.getPromotionId());
    }

    @Override
    protected void onPayAction() {
        DeepLinkNavigator.payCoupon(this, order);
    }

    @Override
    protected void bindViews() {
        // extraButton and quantityText are not bound and stay null, so the base skips the
        // extra-button wiring and the quantity text.
        swipeRefresh = binding.refreshLayout;
        stateView = binding.stateView;

        statusText = binding.statusText;
        countdownText = binding.countdownText;
        payButton = binding.payButton;
        actionButton = binding.actionButton;
        replaceButton = binding.replaceButton;
        feedbackButton = binding.feedbackButton;
        addressButton = binding.addressButton;
        copyButton = binding.copyButton;
        descriptionLabel = binding.descriptionLabel;
        descriptionWebView = binding.webView;
        supportButton = binding.supportButton;

        orderNoText = binding.orderNoText;
        orderNoCopyView = binding.orderNoCopyView;
        dateText = binding.dateText;

        priceText = binding.priceText;
        discountGroup = binding.discountGroup;
        discountText = binding.discountText;

        noteGroup = binding.noteGroup;
        noteText = binding.noteText;
    }

    @Override
    protected boolean isPayButtonVisible() {
        // The base pay button stays hidden for coupon orders; payment goes through the action
        // button instead.
        return false;
    }

    @Override
    protected void loadOrder(boolean showErrorState) {
        // Every load, including the first, goes through refreshOrder and so calls refreshOrderNO
        // before fetching.
        refreshOrder(orderNo, showErrorState);
    }

    @Override
    protected void onExtraAction() {
        // do nothing
    }

    /**
     * Opens a one-image full-screen gallery of the groupon's QR URL, starting at that image.
     */
    private static void showGrouponImage(Groupon groupon, View view) {
        ArrayList<Image> images = new ArrayList<>();

        Image image = new Image();
        image.setUrl(groupon.getQcode());
        images.add(image);

        ImageGalleryBuilder.create()
                .images(images)
                .startPosition(0)
                .fullScreen()
                .start(view.getContext());
    }
}
