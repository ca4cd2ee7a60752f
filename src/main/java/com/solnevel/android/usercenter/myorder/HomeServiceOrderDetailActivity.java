/*
 * Shows one home-service (aircon) order in the shared order-detail screen. loadOrder first fetches
 * the aircon option config and stores it. Only then does it call refreshOrder, so every reload
 * also refreshes the config. The overrides hand the inherited screen its order data, views and
 * actions. updateViews fills the status-dependent buttons, the code and QR image, the three option
 * rows, photos, address and service time. The option titles come from the stored config, while the
 * chosen option names come from the order. Finishing an order goes through a confirm dialog, a
 * finish request and a fresh loadOrder.
 */
package com.solnevel.android.usercenter.myorder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.solnevel.android.core.address.AddressView;
import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.android.restfulapi.poi.api.HomeServiceApi;
import com.solnevel.android.restfulapi.poi.model.AirconConfig;
import com.solnevel.android.restfulapi.poi.model.AirconOption;
import com.solnevel.android.restfulapi.poi.model.AirconOptionData;
import com.solnevel.android.restfulapi.poi.model.HomeServiceOrder;
import com.solnevel.android.restfulapi.usercenter.point.model.Address;
import com.solnevel.android.review.ui.RatingbarReviewActivity;
import com.solnevel.android.usercenter.R;
import com.solnevel.imagegallery.model.Image;

import androidx.viewbinding.ViewBinding;

import usercenter.databinding.AddressPageBinding;

import deeplink.DeepLinkNavigator;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import divider.DividerBuilder;

import gallery.ImageGalleryBuilder;

import app.currency.DensityUtils;
import app.currency.DialogHelper;

import imageloader.ImageLoader;

import app.net.RetrofitProvider;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Home service order detail page.
 */
public class HomeServiceOrderDetailActivity extends BaseOrderDetailActivityNew<HomeServiceOrder> {

    /**
     * Set in inflateBinding; bindViews and updateViews reach every view through it, so it must be
     * inflated before either runs.
     */
    protected AddressPageBinding binding;

    /**
     * Stored by setOrder and dereferenced by nearly every override, so those calls throw
     * NullPointerException if they run before an order has been set.
     */
    private HomeServiceOrder order;
    /**
     * Stays null until the config request succeeds; the option-title helpers and the priceText
     * line check for null instead of failing.
     */
    private AirconConfig airconConfig;

    /**
     * orderNoFromOldServer and orderTag go in under the "from_orders" extras; isBackToAppHome
     * travels as its own boolean extra.
     */
    public static void launch(Context context, String orderId, String orderNoFromOldServer, int orderTag,
                              boolean isBackToAppHome) {
        Intent intent = new Intent(context, HomeServiceOrderDetailActivity.class);
        intent.putExtra("extra_order_no", orderId);
        intent.putExtra("extra_order_no_from_orders", orderNoFromOldServer);
        intent.putExtra("extra_order_status_from_orders", orderTag);
        intent.putExtra("extra_is_back_to_app_home", isBackToAppHome);
        context.startActivity(intent);
    }

    /**
     * Passes a null old-server order number and tag 0 for callers that only know the order id.
     */
    public static void launchSimple(Context context, String orderId, boolean isBackToAppHome) {
        launch(context, orderId, null, 0, isBackToAppHome);
    }

    @Override
    protected void loadOrder(boolean isQuiet) {
        // The request runs on the io scheduler, its result arrives on the main thread, and the
        // subscription is handed to disposeOnDestroy. The order itself is requested only from the
        // success path, so a config failure means no order fetch on this call.
        disposeOnDestroy(RetrofitProvider.getService(HomeServiceApi.class)
                .getHomeServiceAirconConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(airConConfig -> onConfigLoaded(isQuiet, airConConfig), error -> onLoadConfigError(error)));
    }

    /**
     * Only showLoadingState runs here, with no refreshOrder call, so the order stays unloaded
     * until loadOrder is called again.
     */
    private void onLoadConfigError(Throwable error) {
        showLoadingState();
    }

    /**
     * The config is stored before refreshOrder so that the option titles can read it when the
     * order views are filled.
     */
    private void onConfigLoaded(boolean isQuiet, AirconConfig config) {
        airconConfig = config;
        refreshOrder(orderNo, isQuiet);
    }

    @Override
    protected boolean isPayButtonVisible() {
        // Requires pay-now data and status 1 or 4. For example, status 4 with pay-now gives true,
        // while status 2 with pay-now gives false.
        return getPayNow() != null && (order.getStatus() == 1
                || order.getStatus() == 4);
    }

    /**
     * Title of the config's service section, shown as the label of the footer row; null when the
     * config or the section is missing.
     */
    private String getAirconOption1Name() {
        if (airconConfig != null) {
            AirconOptionData option1 = airconConfig.getService();
            if (option1 != null) {
                return option1.getTitle();
            }
        }
        return null;
    }

    /**
     * Title of the config's aircon-type section, used as the label for the order's air type.
     */
    private String getAirconOption2Name() {
        if (airconConfig != null) {
            AirconOptionData option2 = airconConfig.getAirconType();
            if (option2 != null) {
                return option2.getTitle();
            }
        }
        return null;
    }

    /**
     * Title of the config's problem section, used as the label for the order's problem option.
     */
    private String getAirconOption3Name() {
        if (airconConfig != null) {
            AirconOptionData option3 = airconConfig.getProblem();
            if (option3 != null) {
                return option3.getTitle();
            }
        }
        return null;
    }

    @Override
    protected void bindViews() {
        // Maps the base class's shared view fields onto this layout; note that feedbackButton
        // points at the cancelButton view.
        swipeRefresh = binding.refreshLayout;
        stateView = binding.stateView;

        statusText = binding.orderStatusText;
        countdownText = binding.countdownText;
        payButton = binding.payButton;
        actionButton = binding.actionButton;
        replaceButton = binding.replaceButton;
        addressButton = binding.addressButton;
        copyButton = binding.copyButton;
        feedbackButton = binding.cancelButton;

        descriptionLabel = binding.descriptionLabel;
        descriptionWebView = binding.descriptionWebView;
        supportButton = binding.supportButton;

        orderNoText = binding.orderNoText;
        orderNoCopyView = binding.orderNoCopyView;
        dateText = binding.dateText;

        priceText = binding.totalPriceText;

        discountGroup = binding.discountGroup;
        discountText = binding.discountText;

        noteGroup = binding.noteGroup;
        noteText = binding.noteText;

        // Puts an 8dp transparent gap between the photos in the recycler view.
        new DividerBuilder(this)
                .size(DensityUtils.dpToPx(this, 8))
                .transparent()
                .build()
                .attachTo(binding.recyclerView);
    }

    @Override
    protected void updateViews() {
        // The inherited views are filled first, then the parts specific to this order type.
        super.updateViews();

        // A receivable order turns deleteButton into Finish; this flag then pushes the
        // status-specific action onto another button.
        boolean hasPrimaryAction = false;
        if (order.isReceivable()) {
            hasPrimaryAction = true;
            binding.deleteButton.setVisibility(View.VISIBLE);
            binding.deleteButton.setText(R.string.finish_order);
            binding.deleteButton.setOnClickListener(this::onFinishButtonClick);
        }

        // status specific
        switch (order.getStatus()) {
            // Status 3: with Finish showing, review moves to nextButton; otherwise deleteButton
            // itself becomes the review button and nextButton hides.
            case 3:
                if (hasPrimaryAction) {
                    binding.nextButton.setOnClickListener(this::onReviewClick);
                    binding.nextButton.setVisibility(View.VISIBLE);
                } else {
                    binding.deleteButton.setVisibility(View.VISIBLE);
                    binding.deleteButton.setText(R.string.review);
                    binding.deleteButton.setOnClickListener(this::onReviewAgainClick);
                    binding.nextButton.setVisibility(View.GONE);
                }
                binding.cancelButton.setVisibility(View.VISIBLE);
                break;

            // Statuses 4 and 5: feedback goes on cancelButton when Finish holds deleteButton,
            // otherwise on deleteButton with cancelButton hidden.
            case 4:
            case 5:
                if (hasPrimaryAction) {
                    binding.cancelButton.setOnClickListener(this::onFeedbackClick2);
                    binding.cancelButton.setVisibility(View.VISIBLE);
                } else {
                    binding.deleteButton.setVisibility(View.VISIBLE);
                    binding.deleteButton.setText(R.string.feedback);
                    binding.deleteButton.setOnClickListener(this::onFeedbackAgainClick);
                    binding.cancelButton.setVisibility(View.GONE);
                }
                binding.nextButton.setVisibility(View.GONE);
                break;

            // Any other status: deleteButton shows only when Finish was set up above.
            default:
                binding.deleteButton.setVisibility(hasPrimaryAction ? View.VISIBLE : View.GONE);
                binding.nextButton.setVisibility(View.GONE);
                binding.cancelButton.setVisibility(View.VISIBLE);
                break;
        }

        // discount amount
        if (order.getVoucherAmount() > 0) {
            // The voucher row appears only for an amount above zero; zero or a negative amount
            // hides it.
            binding.voucherGroup.setVisibility(View.VISIBLE);
            binding.weightText.setText(getString(R.string.amount_deduction, order.getVoucherAmount()));
        } else {
            binding.voucherGroup.setVisibility(View.GONE);
        }

        // Shown by default and hidden again in the final else branch below for statuses other than
        // 2, 3 and 6.
        binding.listGroup.setVisibility(View.VISIBLE);
        // Shows the order code passed through CardNumberFormatter.
        binding.statusText.setText(CardNumberFormatter.formatCardNumber(order.getCode()));

        // Statuses 2 and 6 load the QR image full size, make it open the gallery, and enable the
        // code text. Status 3 shows the used icon, removes the click and disables the text.
        if (order.getStatus() == 2 || order.getStatus() == 6) {
            ImageLoader.with(this)
                    .url(order.getQcodeUrl())
                    .disableResize()
                    .into(binding.coverImage);
            binding.coverImage.setOnClickListener(this::onPhotoClick);
            binding.statusText.setEnabled(true);
        } else if (order.getStatus() == 3) {
            binding.coverImage.setImageResource(R.drawable.ic_qrcode_used);
            binding.coverImage.setOnClickListener(null);
            binding.statusText.setEnabled(false);
        } else {
            binding.listGroup.setVisibility(View.GONE);
        }

        // Each of the three option rows pairs a config title with the order's chosen option name
        // and hides when the order has no such option. With the config missing, the label is null
        // while the name still shows.
        AirconOption service = order.getAirType();
        if (service != null) {
            binding.contentGroup.setVisibility(View.VISIBLE);
            binding.totalText.setText(getAirconOption2Name());
            binding.quantityText.setText(service.getName());
        } else {
            binding.contentGroup.setVisibility(View.GONE);
        }

        AirconOption serviceItem = order.getService();
        if (serviceItem != null) {
            binding.footerGroup.setVisibility(View.VISIBLE);
            binding.remarkText.setText(getAirconOption1Name());
            binding.receiverText.setText(serviceItem.getName());
        } else {
            binding.footerGroup.setVisibility(View.GONE);
        }

        AirconOption serviceType = order.getProblem();
        if (serviceType != null) {
            binding.emptyGroup.setVisibility(View.VISIBLE);
            binding.summaryText.setText(getAirconOption3Name());
            binding.codeText.setText(serviceType.getName());
        } else {
            binding.emptyGroup.setVisibility(View.GONE);
        }

        // Text from the config, or null when the config never loaded.
        binding.priceText.setText(airconConfig != null ? airconConfig.getNoOfAirconText() : null);

        // The order quantity is shown as plain digits.
        binding.subtitleText.setText(String.valueOf(order.getQuantity()));
        // The same details string is also returned by getDescriptionHtml; here an empty or null
        // value hides the row.
        String description = order.getDetails();
        if (!TextUtils.isEmpty(description)) {
            binding.errorGroup.setVisibility(View.VISIBLE);
            binding.labelText.setText(description);
        } else {
            binding.errorGroup.setVisibility(View.GONE);
        }

        // The photo list hides for both a null and an empty list.
        List<Photo> photos = order.getImages();
        if (photos != null && !photos.isEmpty()) {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.recyclerView.setAdapter(new PhotoAdapter(photos));
        } else {
            binding.recyclerView.setVisibility(View.GONE);
        }

        // The address is shown read-only, with its title and edit button hidden.
        Address address = order.getAddressInfo();
        if (address != null) {
            binding.addressGroup.setVisibility(View.VISIBLE);
            binding.addressView.setTitleVisible(false);
            binding.addressView.setEditButtonVisible(false);
            binding.addressView.bind(address, true, AddressView.AddressDisplayType.ADDRESS);
        } else {
            binding.addressGroup.setVisibility(View.GONE);
        }

        // Builds "date slot". A missing date with slot "AM" gives " AM" with a leading space; both
        // missing gives an empty string.
        StringBuilder timeText = new StringBuilder();
        String serviceDate = order.getServiceDate();
        if (!TextUtils.isEmpty(serviceDate)) {
            timeText.append(serviceDate);
        }

        AirconOption serviceTime = order.getServiceTime();
        if (serviceTime != null && !TextUtils.isEmpty(serviceTime.getName())) {
            timeText.append(" ").append(serviceTime.getName());
        }
        // The StringBuilder is passed as the format argument, so its text is formatted into the
        // service_time string.
        binding.addressText.setText(getString(R.string.service_time, timeText));
    }

    @Override
    protected ViewBinding inflateBinding() {
        // Keeps the inflated binding in the field so bindViews and updateViews can use the same
        // instance.
        binding = AddressPageBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onTertiaryAction() {
        // The tertiary action opens the aircon service through a deep link.
        DeepLinkNavigator.openAirconService(this);
    }

    /**
     * Intentionally does nothing for this order type.
     */
    @Override
    protected void onExtraAction() {
    }

    @Override
    protected void onFeedbackAction() {
        // Sends "homeservice" as the type, with an empty related id and this order's number.
        ActivityFeedback.startWithRelatedIdAndOrderNo(this,
                "homeservice", "", order.getOrderNo());
    }

    @Override
    protected void onPayAction() {
        DeepLinkNavigator.payHomeServiceOrder(this, order);
    }

    @Override
    public void setOrder(HomeServiceOrder order) {
        this.order = order;
    }

    @Override
    protected PayWidgetStatus getPayWidgetStatus() {
        // Status 1 maps to PAY; statuses 4 and 5 map to NONE; every other status maps to
        // REPLACE_ORDER.
        if (order.getStatus() == 1) {
            return PayWidgetStatus.PAY;
        } else if (order.getStatus() == 4
                || order.getStatus() == 5) {
            return PayWidgetStatus.NONE;
        }
        return PayWidgetStatus.REPLACE_ORDER;
    }

    @Override
    protected long getPayCountdownMillis() {
        return order.getRemainingTime();
    }

    @Override
    protected int getQuantity() {
        return order.getQuantity();
    }

    @Override
    protected long getOrderTime() {
        return order.getCreateTime();
    }

    @Override
    protected double getDiscount() {
        // The discount shown by the inherited price area is the gateway discount.
        return order.getDiscountByGateway();
    }

    @Override
    protected double getTotalAmount() {
        return order.getTotalAmount();
    }

    @Override
    protected String getOrderRemark() {
        // The remark comes from the order's customer-service field.
        return order.getCustomerService();
    }

    @Override
    protected String getDescriptionHtml() {
        return order.getDetails();
    }

    @Override
    protected PayNow getPayNow() {
        return order.getPayNow();
    }

    @Override
    protected String getNoteText() {
        // Only for statuses other than 1 and 4, and only when a trading currency name exists. For
        // example, name "ABC" with amount 12.5 formats with Locale.US as "ABC 12.50".
        if (order.getStatus() != 1 && order.getStatus() != 4
                && !TextUtils.isEmpty(order.getTradingCurrencyName())) {
            return String.format(Locale.US, order.getTradingCurrencyName() + " %.2f", order.getTradingAmount());
        }
        return null;
    }

    @Override
    public CharSequence getStatusText() {
        // Category 8 is passed to MyOrderHelper together with the status.
        return MyOrderHelper.getStatusText(this, 8, order.getStatus());
    }

    @Override
    public Observable<HomeServiceOrder> fetchOrder(String orderNo) {
        // The inherited refresh logic uses this to get the order observable for a given order
        // number.
        return RetrofitProvider.getService(HomeServiceApi.class).getOrder(orderNo);
    }

    /**
     * Both review entry points open the rating screen with the order's home-service id.
     */
    private void onReviewClick(View v) {
        RatingbarReviewActivity.start(this, order.getHomeserviceId());
    }

    private void onReviewAgainClick(View v) {
        RatingbarReviewActivity.start(this, order.getHomeserviceId());
    }

    /**
     * Both feedback click handlers delegate to onFeedbackAction.
     */
    private void onFeedbackClick2(View v) {
        onFeedbackAction();
    }

    private void onFeedbackAgainClick(View v) {
        onFeedbackAction();
    }

    /**
     * Opens the gallery with a single image, the QR code URL, starting at position 0.
     */
    private void onPhotoClick(View v) {
        ArrayList<Image> images = new ArrayList<>();
        Image image = new Image();
        image.setUrl(order.getQcodeUrl());
        images.add(image);

        ImageGalleryBuilder.newBuilder()
                .setImages(images)
                .setPosition(0)
                .build()
                .start(v.getContext());
    }

    /**
     * The negative button has no listener and only closes the dialog; confirming calls
     * onFinishConfirmed.
     */
    private void showFinishConfirmDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.finish_order_title)
                .setMessage(R.string.finish_order_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, this::onFinishConfirmed)
                .show();
    }

    private void onFinishConfirmed(DialogInterface dialog, int which) {
        finishOrder2();
    }

    private void onFinishButtonClick(View v) {
        showFinishConfirmDialog();
    }

    /**
     * Shows a loading dialog, sends the finish request on the io scheduler, and handles the result
     * on the main thread.
     */
    private void finishOrder2() {
        showLoadingDialog();
        disposeOnDestroy(RetrofitProvider.getService(HomeServiceApi.class).finishOrder(order.getOrderNo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFinishOrderSuccess, this::onFinishOrderError));
    }

    /**
     * Reloads non-quietly; this goes back through loadOrder, so the config is fetched again before
     * the order.
     */
    private void onFinishOrderSuccess() {
        hideLoadingDialog();
        loadOrder(false);
    }

    /**
     * The loading dialog is hidden on both paths, so it never stays open after the request ends.
     */
    private void onFinishOrderError(Throwable error) {
        hideLoadingDialog();
        DialogHelper.showError(this);
    }
}
