/*
 * Shows one shipping order's details by filling the shared order-detail screen of
 * BaseOrderDetailActivityNew from a ShippingOrder. inflateBinding creates the ProfileBinding,
 * bindViews hands its views to the base class's generic slots, fetchOrder loads the order over
 * Retrofit, and setOrder stores it. updateViews and the getters then read that stored order.
 * Status 1 is the payable state, and status 3 swaps which buttons are shown. A RefreshOrderEvent
 * or loadOrder reloads the order through refreshOrder.
 */
package com.solnevel.android.usercenter.myorder

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.viewbinding.ViewBinding
import app.common.HelpUrls
import app.net.RetrofitProvider
import com.solnevel.android.core.feedback.activity.ActivityFeedback
import com.solnevel.android.core.util.ShippingHelpTab
import com.solnevel.android.core.webview.ActivityWebView
import com.solnevel.android.restfulapi.payment.event.RefreshOrderEvent
import com.solnevel.android.restfulapi.payment.model.PayNow
import com.solnevel.android.restfulapi.shipping.api.ShippingApi
import com.solnevel.android.restfulapi.shipping.model.ShippingOrder
import com.solnevel.android.usercenter.R
import com.solnevel.android.usercenter.activity.ActivityBalanceAccount
import usercenter.databinding.ProfileBinding
import deeplink.DeepLinkNavigator
import imageloader.ImageLoader
import java.util.Locale
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.Observable

class ShippingOrderDetailActivity : BaseOrderDetailActivityNew<ShippingOrder>() {

    private lateinit var binding: ProfileBinding

    /**
     * start puts all four values into extras under fixed keys. startSimple passes null for the
     * orders-list order number and 0 for its status.
     */
    companion object Launcher {
        @JvmStatic
        fun start(context: Context, orderNo: String?,
                  orderNoFromOrders: String?, orderStatusFromOrders: Int, isBackToAppHome: Boolean) {
            val intent = Intent(context, ShippingOrderDetailActivity::class.java)
            intent.putExtra("extra_order_no", orderNo)
            intent.putExtra("extra_order_no_from_orders", orderNoFromOrders)
            intent.putExtra("extra_order_status_from_orders", orderStatusFromOrders)
            intent.putExtra("extra_is_back_to_app_home", isBackToAppHome)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startSimple(context: Context, orderNo: String?, isBackToAppHome: Boolean) {
            start(context, orderNo, null, 0, isBackToAppHome);
        }
    }

    /**
     * Assigned only in setOrder. updateViews and every getter read it, so calling them before
     * setOrder throws UninitializedPropertyAccessException.
     */
    private lateinit var order: ShippingOrder

    @SuppressLint("SetTextI18n")
    override fun updateViews() {
        super.updateViews();

        // At status 3 the edit button takes over the feedback role and calls onFeedbackAction.
        if (order.status == 3) {
            binding.editButton.visibility = View.VISIBLE;
            binding!!.editButton.setOnClickListener { onFeedbackAction(); }
        } else {
            binding.editButton.visibility = View.GONE;
        }

        // logoutButton is the view bindViews assigns to feedbackButton, so it is hidden exactly
        // when editButton offers feedback instead.
        if (order.status == 3) {
            binding.logoutButton.visibility = View.GONE;
        } else {
            binding.logoutButton.visibility = View.VISIBLE;
        }

        // Reset to GONE first so the button does not stay visible after a refresh moves the order
        // away from status 3.
        binding.loginButton.visibility = View.GONE;
        if (order.status == 3) {
            binding.loginButton.visibility = View.VISIBLE;
            binding.loginButton!!.setOnClickListener { v -> ActivityBalanceAccount.launch(v.context); }
        }

        val photo = order.coverPhoto
        // A missing photo or an empty URL shows the placeholder directly, and a failed load falls
        // back to the same drawable.
        if (photo != null && !TextUtils.isEmpty(photo.url)) {
            ImageLoader.with(this).url(photo.url)
                    .disableResize().error(R.drawable.order_cover_placeholder)
                    .placeholder(R.drawable.order_cover_placeholder)
                    .into(binding.avatarImage!!)

        } else {
            binding.avatarImage.setImageResource(R.drawable.order_cover_placeholder);
        }

        // Consolidation label followed by its transport mode
        val trackingOrder = order.consolidate
        if (trackingOrder != null) {
            // Produces the consolidation label, a dash, then the label for the transport mode. A
            // null consolidate clears the text so a value from an earlier load does not linger.
            binding.nameText.text = "${getString(R.string.shipping_consolidation)} - ${MyOrderHelper.getStatusLabel(this, trackingOrder.transportation)}";
        } else {
            binding.nameText.text = null;
        }

        binding.titleText.text = getString(R.string.price_format, getTotalAmount());

        // When statusMsg is empty, showCountdown is not called and the countdown view is left
        // untouched here.
        if (!TextUtils.isEmpty(order.statusMsg)) {
            showCountdown(order.statusMsg);
        }

        // Check the voucher amount
        if (order.voucherAmount > 0) {
            binding.extraGroup.visibility = View.VISIBLE;
            binding.bioText.text = getString(R.string.deduction_amount_format,
                    order.voucherAmount);
        } else {
            binding.extraGroup.visibility = View.GONE;
        }

        // Check the point
        val pointAmount = order.pointDeductionAmount
        // Only a positive amount shows the group, and zero or a negative value hides it. The same
        // rule applies to the voucher and refund groups.
        if (pointAmount > 0) {
            binding.actionGroup.visibility = View.VISIBLE;
            binding.positionText.text = getString(R.string.deduction_amount_format, pointAmount);
        } else {
            binding.actionGroup.visibility = View.GONE;
        }

        // Check refund
        if (order.refundAmount > 0) {
            binding.footerGroup.visibility = View.VISIBLE;
            binding.countryText.text = getString(R.string.price_format, order.refundAmount);
        } else {
            binding.footerGroup.visibility = View.GONE;
        }
    }

    /**
     * Must run before bindViews and updateViews, because both read the lateinit binding.
     */
    override fun inflateBinding(): ViewBinding {
        binding = ProfileBinding.inflate(layoutInflater);
        return binding;
    }

    override fun getOrderRemark(): String? {
        return order.customerService;
    }

    override fun onTertiaryAction() {
        // Go to shipping home
        DeepLinkNavigator.openShippingHome(this);
    }

    override fun fetchOrder(orderNo: String): Observable<ShippingOrder> {
        return RetrofitProvider.getService(ShippingApi::class.java).loadOrderDetail(orderNo);
    }

    /**
     * Maps the base class's generic view slots onto ProfileBinding views whose ids do not match
     * their roles. For example, deleteButton becomes the pay button and genderText the countdown.
     */
    override fun bindViews() {
        swipeRefresh = binding.refreshLayout;
        stateView = binding.statusView;
        statusText = binding.idText;
        countdownText = binding.genderText;

        payButton = binding.deleteButton;
        actionButton = binding.saveButton;
        feedbackButton = binding.logoutButton;
        extraButton = binding.resetButton;
        copyButton = binding.registerButton;
        descriptionLabel = binding.ageText;
        descriptionWebView = binding.webView;
        supportButton = binding.subtitleText;

        orderNoText = binding.occupationText;
        orderNoCopyView = binding.levelText;
        dateText = binding.phoneText;
        priceText = binding.heightText;
        discountGroup = binding.infoGroup;
        discountText = binding.addressText;
        noteGroup = binding.detailGroup;
        noteText = binding.companyText
    }

    override fun getDiscount(): Double {
        // Get the discount
        return order.discountByGateway;
    }

    override fun getOrderTime(): Long {
        // Get the order time
        return order.createTime;
    }

    override fun getQuantity(): Int {
        // Always reports a quantity of zero.
        return 0;
    }

    override fun getStatusText(): CharSequence {
        // Delegates to MyOrderHelper with the constant 13 and the current status.
        return MyOrderHelper.getStatusText(this, 13, order.status);
    }

    override fun getDescriptionHtml(): String? {
        return order.tips;
    }

    override fun getTotalAmount(): Double {
        return order.totalAmount;
    }

    override fun getPayNow(): PayNow? {
        return order.payNow;
    }

    override fun getPayWidgetStatus(): PayWidgetStatus {
        // Only status 1 yields PAY, and every other status gets NONE.
        if (order.status == 1) {
            // Pending payment
            return PayWidgetStatus.PAY;
        }

        return PayWidgetStatus.NONE;
    }

    override fun getPayCountdownMillis(): Long {
        return order.remainingTime;
    }

    override fun getNoteText(): String? {
        // Show the payment currency name
        var result: String? = null;
        // The note is built only when status is not 1 and a currency name is present, so it
        // returns null otherwise. For example, name "USD" and tradingAmount 12.5 give "USD 12.50".
        // Locale.US keeps the decimal point a dot.
        if (order.status != 1) {
            if (!TextUtils.isEmpty(order.tradingCurrencyName)) {
                result = String.format(Locale.US, "${order.tradingCurrencyName} %.2f",
                        order.tradingAmount);
            }
        }

        return result;
    }

    override fun isPayButtonVisible(): Boolean {
        // The pay button needs both pay data and status 1. Status 1 with a null payNow still hides
        // it.
        return getPayNow() != null && order.status == 1;
    }

    override fun onExtraAction() {
        // Show the help
        val options = ActivityWebView.Options();
        options.url = HelpUrls.getShippingHelpUrl(this, ShippingHelpTab.FAQ);
        options.titleResId = R.string.help;
        options.navigationStyle = 2;
        ActivityWebView.start(this, options);
    }

    override fun onFeedbackAction() {
        // Passes "shipping" as the first label, an empty string, and this order's number.
        ActivityFeedback.launch(this,
                "shipping", "", order.orderNo);
    }

    override fun onPayAction() {
        DeepLinkNavigator.payShippingOrder(this, order);
    }

    override fun setOrder(order: ShippingOrder) {
        this.order = order;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshOrderEvent(event: RefreshOrderEvent?) {
        // Runs on the main thread because the reload ends in view updates. It ignores the event's
        // contents, which may be null, and always forces a refresh.
        refreshOrder(orderNo, true);
    }

    override fun loadOrder(refresh: Boolean) {
        // Passes the caller's refresh flag through unchanged, unlike the event handler, which
        // always forces a refresh.
        refreshOrder(orderNo, refresh);
    }
}
