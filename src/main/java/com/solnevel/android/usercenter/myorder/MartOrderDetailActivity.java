/*
 * Shows one mart order in the shared order-detail screen. loadOrder goes straight to refreshOrder,
 * and the overrides hand the inherited screen its order data and actions. updateViews shows only
 * the deduction rows with positive amounts. It then picks one of two layouts from the first shop:
 * a ticket layout when that shop has ticket products, otherwise a per-shop list. Callbacks from
 * the shop list open the QR, refund and finish dialogs. A confirmed refund or finish sends the
 * order number with the shop's position and reloads the order on success.
 */
package com.solnevel.android.usercenter.myorder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.restfulapi.mart.api.MartApi;
import com.solnevel.android.restfulapi.mart.model.MartOrder;
import com.solnevel.android.restfulapi.mart.model.MartShop;
import com.solnevel.android.restfulapi.mart.model.TicketAddress;
import com.solnevel.android.restfulapi.mart.model.TicketItem;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.android.usercenter.R;

import androidx.viewbinding.ViewBinding;

import usercenter.databinding.UserCenterBinding3;
import usercenter.databinding.UserItemBinding;

import deeplink.DeepLinkNavigator;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.fondesa.recyclerviewdivider.Divider;
import com.fondesa.recyclerviewdivider.Grid;

import app.currency.DensityUtils;
import app.currency.DialogHelper;

import imageloader.ImageLoader;

import app.net.RetrofitProvider;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import usercenter.ui.TicketAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.util.CollectionUtils;

import app.common.HelpUrls;

import java.util.Locale;

/**
 * Mart order detail page.
 */
public class MartOrderDetailActivity extends BaseOrderDetailActivityNew<MartOrder> {

    /**
     * Stored by setOrder; most overrides dereference it without a null check.
     */
    private MartOrder order;
    private UserCenterBinding3 binding;
    /**
     * Created anew each time updateViews takes the shop-item branch; getItemOffset reads it when
     * sizing dividers.
     */
    private MartShopListAdapter shopAdapter;

    /**
     * The extras use the same keys as the other order-detail pages.
     */
    public static void launch(Context context, String martOrderId, String orderNoFromOldServer, int orderTag, boolean isBackToAppHome) {
        Intent intent = new Intent(context, MartOrderDetailActivity.class);
        intent.putExtra("extra_order_no", martOrderId);
        intent.putExtra("extra_order_no_from_orders", orderNoFromOldServer);
        intent.putExtra("extra_order_status_from_orders", orderTag);
        intent.putExtra("extra_is_back_to_app_home", isBackToAppHome);
        context.startActivity(intent);
    }

    /**
     * Passes a null old-server number and tag 0.
     */
    public static void launchSimple(Context context, String martOrderId, boolean isBackToAppHome) {
        launch(context, martOrderId, null, 0, isBackToAppHome);
    }

    /**
     * shopPosition is the position the adapter reported to onShopDetailClick, carried unchanged
     * through the refund dialog to the request.
     */
    private void refundOrder2(int shopPosition) {
        showLoadingDialog();
        disposeOnDestroy(RetrofitProvider.getService(MartApi.class).refundOrder(order.getOrderNo(), shopPosition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefundSuccess, this::onRefundError));
    }

    /**
     * Reloads non-quietly so the refreshed order replaces the shop list.
     */
    private void onRefundSuccess() {
        hideLoadingDialog();
        loadOrder(false);
    }

    private void onRefundError(Throwable error) {
        hideLoadingDialog();
        DialogHelper.showError(this);
    }

    @Override
    protected boolean isPayButtonVisible() {
        // Visible only with pay-now data and status 1 or 4.
        return getPayNow() != null && (order.getStatus() == 1
                || order.getStatus() == 4);
    }

    @Override
    protected void bindViews() {
        // Maps the base class's shared view fields onto this layout; extraButton is secondButton
        // and feedbackButton is thirdButton.
        swipeRefresh = binding.refreshLayout;
        stateView = binding.stateView;

        statusText = binding.textView14;
        countdownText = binding.textView6;
        payButton = binding.sixthButton;
        actionButton = binding.fifthButton;
        feedbackButton = binding.thirdButton;
        extraButton = binding.secondButton;
        addressButton = binding.seventhButton;
        copyButton = binding.firstButton;

        descriptionLabel = binding.textView19;
        descriptionWebView = binding.webView;

        orderNoText = binding.textView7;
        orderNoCopyView = binding.textView1;
        dateText = binding.textView2;

        priceText = binding.textView20;

        discountGroup = binding.firstGroup;
        discountText = binding.textView4;

        noteGroup = binding.secondGroup;
        noteText = binding.textView8;

        // Draws divider-colored lines inset 16dp on both sides; their thickness comes from
        // getItemOffset.
        new DividerBuilder(this)
                .color(ContextCompat.getColor(this, R.color.divider))
                .insets(DensityUtils.dpToPx(this, 16), DensityUtils.dpToPx(this, 16))
                .sizeProvider(this::getItemOffset)
                .build()
                .addTo(binding.listView);
    }

    /**
     * Returns 1dp only when the item and the item before it both have view type 2, otherwise 0.
     * For example, positions 4 and 5 both of type 2 give a line before item 5.
     */
    private int getItemOffset(Grid parent, Divider item, Drawable drawable) {
        if (shopAdapter.getItemViewType(item.getPosition() - 1) == 2
                && shopAdapter.getItemViewType(item.getPosition()) == 2) {
            return DensityUtils.dpToPx(this, 1);
        }
        return 0;
    }

    @Override
    protected void updateViews() {
        // The inherited views are filled first.
        super.updateViews();

        // always show
        binding.fourthButton.setVisibility(View.VISIBLE);
        // Statuses 4 and 5 make fourthButton the feedback button, show secondButton and hide
        // thirdButton. Other statuses make it the help button, hide secondButton and show
        // thirdButton.
        if (order.getStatus() == 4 || order.getStatus() == 5) {
            binding.fourthButton.setText(R.string.feedback);
            binding.fourthButton.setOnClickListener(this::openFeedbackClick);
            binding.thirdButton.setVisibility(View.GONE);
            binding.secondButton.setVisibility(View.VISIBLE);
        } else {
            binding.fourthButton.setText(R.string.help);
            binding.fourthButton.setOnClickListener(this::openHelpClick);
            binding.secondButton.setVisibility(View.GONE);
            binding.thirdButton.setVisibility(View.VISIBLE);
        }

        // discount amount
        if (order.getVoucherAmount() > 0) {
            // Each deduction row appears only for an amount above zero.
            binding.lastGroup.setVisibility(View.VISIBLE);
            binding.textView22.setText(getString(R.string.amount_deduction, order.getVoucherAmount()));
        } else {
            binding.lastGroup.setVisibility(View.GONE);
        }

        // point deduction
        if (order.getPointDeductionAmount() > 0) {
            // Point deduction uses the same amount_deduction format as the voucher row.
            binding.thirdGroup.setVisibility(View.VISIBLE);
            binding.textView10.setText(getString(R.string.amount_deduction, order.getPointDeductionAmount()));
        } else {
            binding.thirdGroup.setVisibility(View.GONE);
        }

        // shop discount
        if (order.getShopDiscountSum() > 0) {
            // The shop discount sum uses its own shop_discount string.
            binding.fourthGroup.setVisibility(View.VISIBLE);
            binding.textView12.setText(getString(R.string.shop_discount, order.getShopDiscountSum()));
        } else {
            binding.fourthGroup.setVisibility(View.GONE);
        }

        // All four list sections are hidden first, so only the branch below re-shows them; an
        // order with no shops keeps them all hidden.
        binding.fifthView.setVisibility(View.GONE);
        binding.listView.setVisibility(View.GONE);
        binding.fifthGroup.setVisibility(View.GONE);
        binding.sixthGroup.setVisibility(View.GONE);

        if (!CollectionUtils.isNullOrEmpty(order.getShops())) {
            // Only the first shop decides between the ticket layout and the shop-item layout.
            MartShop shop = order.getShops().get(0);
            if (!CollectionUtils.isNullOrEmpty(shop.getTicketProducts())) {
                // Ticket order
                TicketAddress address = shop.getTicketProducts().get(0).getPoi();
                // The venue row comes from the first ticket's location; tapping the image opens
                // directions to its latitude and longitude.
                binding.fifthGroup.setVisibility(address != null ? View.VISIBLE : View.GONE);
                if (address != null) {
                    binding.textView17.setText(address.getName());
                    binding.textView15.setText(address.getAddress());
                    binding.imageView.setOnClickListener(v -> openAddressMap(address, v));
                }
                // The ticket list shows every ticket product of the first shop; tapping one opens
                // its product.
                binding.sixthGroup.setVisibility(View.VISIBLE);
                TicketAdapter adapter = new TicketAdapter();
                adapter.setTickets(shop.getTicketProducts());
                adapter.setOnTicketClickListener(this::openProduct);
                binding.secondListView.setAdapter(adapter);
            } else {
                // Shop item order
                binding.fifthView.setVisibility(View.VISIBLE);
                binding.listView.setVisibility(View.VISIBLE);

                // Adapter callbacks map detail to the refund dialog, shop to the QR dialog, and
                // other to the finish dialog, each carrying the shop's position or the shop
                // itself.
                shopAdapter = new MartShopListAdapter();
                binding.listView.setAdapter(shopAdapter);
                shopAdapter.setShopListener(new MartShopListAdapter.OnShopActionListener() {
                    @Override
                    public void onShopDetailClick(int position) {
                        showRefundDialog(position);
                    }

                    @Override
                    public void onShopClick(MartShop shop) {
                        showImageDialog(shop.getQcodeUrl(), shop.getCode());
                    }

                    @Override
                    public void onShopOtherClick(int position) {
                        showFinishDialog(position);
                    }
                });
                shopAdapter.setProductClickListener(this::openProductById);

                // The full shop list is given to the adapter, and notifyDataSetChanged redraws it.
                shopAdapter.setShops(order.getShops());
                shopAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Static because it needs only the tapped view's context and the address coordinates.
     */
    private static void openAddressMap(TicketAddress address, View v) {
        DeepLinkNavigator.openDirections(v.getContext(), address.getLat(), address.getLng());
    }

    /**
     * Ticket taps open the product by the ticket's product id; shop-list taps pass the id
     * directly.
     */
    private void openProduct(TicketItem item) {
        DeepLinkNavigator.openMartProduct(this, item.getProductId());
    }

    private void openProductById(int id) {
        DeepLinkNavigator.openMartProduct(this, id);
    }

    @Override
    protected ViewBinding inflateBinding() {
        binding = UserCenterBinding3.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onTertiaryAction() {
    }

    @Override
    protected void onExtraAction() {
        // Opens the agreement URL in the web view, titled with the help string.
        ActivityWebView.startWithUrl(this, HelpUrls.getAgreementUrl(this), getString(R.string.help));
    }

    @Override
    protected void onFeedbackAction() {
        // Sends "mart" as the type with an empty related id.
        ActivityFeedback.startWithRelatedIdAndOrderNo(this, "mart", "", order.getOrderNo());
    }

    @Override
    protected void onPayAction() {
        DeepLinkNavigator.payMartOrder(this, order);
    }

    @Override
    protected void setOrder(MartOrder order) {
        this.order = order;
    }

    @Override
    protected PayWidgetStatus getPayWidgetStatus() {
        // Only status 1 offers payment; every other status shows no pay widget.
        if (order.getStatus() == 1) {
            return PayWidgetStatus.PAY;
        } else {
            return PayWidgetStatus.NONE;
        }
    }

    @Override
    protected long getPayCountdownMillis() {
        return order.getRemainingTime();
    }

    @Override
    protected int getQuantity() {
        // Always 0 for mart orders.
        return 0;
    }

    @Override
    protected long getOrderTime() {
        return order.getCreateTime();
    }

    @Override
    protected double getDiscount() {
        return order.getDiscountByGateway();
    }

    @Override
    protected double getTotalAmount() {
        return order.getTotalAmount();
    }

    @Override
    protected String getOrderRemark() {
        return order.getCustomerService();
    }

    @Override
    protected String getDescriptionHtml() {
        // The description HTML comes from the order's tips.
        return order.getTips();
    }

    @Override
    protected PayNow getPayNow() {
        return order.getPayNow();
    }

    @Override
    protected String getNoteText() {
        // Same rule as elsewhere: statuses other than 1 and 4, and a non-empty currency name, give
        // "NAME 0.00"-style text.
        if (order.getStatus() != 1 && order.getStatus() != 4
                && !TextUtils.isEmpty(order.getTradingCurrencyName())) {
            return String.format(Locale.US, order.getTradingCurrencyName() + " %.2f", order.getTradingAmount());
        }
        return null;
    }

    @Override
    protected CharSequence getStatusText() {
        // Category 9 is passed to MyOrderHelper together with the status.
        return MyOrderHelper.getStatusText(this, 9, order.getStatus());
    }

    @Override
    protected Observable<MartOrder> fetchOrder(String orderNo) {
        return RetrofitProvider.getService(MartApi.class).getOrder(orderNo);
    }

    /**
     * The placeholder is set at once, and the loader replaces it with the QR image or falls back
     * to it on error. The verification code goes through CardNumberFormatter.
     */
    private void showImageDialog(String photoUrl, String shopVerifyCode) {
        UserItemBinding body = UserItemBinding.inflate(LayoutInflater.from(this), null, false);
        body.avatar.setImageResource(R.drawable.ic_qrcode_placeholder);
        ImageLoader.with(this)
                .url(photoUrl)
                .disableResize()
                .error(R.drawable.ic_qrcode_placeholder)
                .placeholder(R.drawable.ic_qrcode_placeholder)
                .into(body.avatar);
        body.nameText.setText(CardNumberFormatter.formatCardNumber(shopVerifyCode));
        new MaterialAlertDialogBuilder(this)
                .setView(body.getRoot())
                .show();
    }

    /**
     * Confirming finishes only the shop at shopPosition, not the whole order.
     */
    private void showFinishDialog(int shopPosition) {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.finish_shop_order_title)
                .setMessage(R.string.finish_shop_order_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> onFinishConfirmed(shopPosition, dialog, which))
                .show();
    }

    private void onFinishConfirmed(int shopPosition, DialogInterface dialog, int which) {
        finishOrder3(shopPosition);
    }

    /**
     * The dialog has no title; the dismiss button only closes it.
     */
    private void showRefundDialog(int shopPosition) {
        new MaterialAlertDialogBuilder(this)
                .setTitle(null)
                .setMessage(R.string.refund_message)
                .setNegativeButton(R.string.refund_dismiss, null)
                .setPositiveButton(R.string.confirm, (dialog, which1) -> onRefundConfirmed(shopPosition, dialog, which1))
                .show();
    }

    private void onRefundConfirmed(int shopPosition, DialogInterface dialog, int which) {
        refundOrder2(shopPosition);
    }

    /**
     * Same flow as refunding: a loading dialog, a per-shop request, then a reload or an error
     * dialog.
     */
    private void finishOrder3(int shopPosition) {
        showLoadingDialog();
        disposeOnDestroy(RetrofitProvider.getService(MartApi.class).finishOrder(order.getOrderNo(), shopPosition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFinishOrderSuccess, this::onFinishOrderError));
    }

    private void onFinishOrderSuccess() {
        hideLoadingDialog();
        loadOrder(false);
    }

    private void onFinishOrderError(Throwable error) {
        hideLoadingDialog();
        DialogHelper.showError(this);
    }

    /**
     * Both click handlers reuse the action overrides.
     */
    private void openHelpClick(View v) {
        onExtraAction();
    }

    private void openFeedbackClick(View v) {
        onFeedbackAction();
    }

    @Override
    protected void loadOrder(boolean isQuiet) {
        refreshOrder(orderNo, isQuiet);
    }
}
