/*
 * Shows one hunting-game order. It fetches the order by number from the Retrofit PointApiKt
 * service and keeps it through setOrder. It then fills a shared page layout with the game, the
 * amounts, the cover photo and buttons that depend on the order status. The class fills in the
 * BaseOrderDetailActivityNew overrides: simple getters expose the order's fields, and bindViews
 * maps the generic view slots onto this layout. Status 1 turns on the pay widget and the pay
 * button, and status 3 shows the feedback and balance buttons. A RefreshOrderEvent forces a reload
 * on the main thread.
 */
package com.solnevel.android.usercenter.myorder

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.viewbinding.ViewBinding
import com.solnevel.android.core.feedback.activity.ActivityFeedback
import com.solnevel.android.core.webview.ActivityWebView
import com.solnevel.android.restfulapi.payment.event.RefreshOrderEvent
import com.solnevel.android.restfulapi.payment.model.PayNow
import com.solnevel.android.restfulapi.usercenter.point.api.PointApiKt
import com.solnevel.android.restfulapi.usercenter.point.model.HuntingGameOrder
import com.solnevel.android.usercenter.R
import com.solnevel.android.usercenter.activity.ActivityBalanceAccount
import app.currency.formatSgd
import usercenter.databinding.UserCenterPageBinding
import deeplink.DeepLinkNavigator
import app.common.HelpUrls
import imageloader.ImageLoader
import app.net.RetrofitProvider
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.Observable
import java.math.BigDecimal
import java.util.Locale

class HuntingGameOrderDetailActivity : BaseOrderDetailActivityNew<HuntingGameOrder>() {
    /**
     * Set only in inflateBinding, so bindViews and updateViews throw
     * UninitializedPropertyAccessException if they run before it.
     */
    private lateinit var binding: UserCenterPageBinding
    /**
     * Set only in setOrder. Almost every override reads it, so calling any of them before an order
     * has been stored throws.
     */
    private lateinit var order: HuntingGameOrder

    @SuppressLint("SetTextI18n")
    override fun updateViews() {
        super.updateViews()

        // Only status 3 shows the third button, wired to onFeedbackAction; every other status
        // hides it.
        if (order.status == 3) {
            binding.thirdButton.visibility = View.VISIBLE
            binding.thirdButton.setOnClickListener { onFeedbackAction() }
        } else {
            binding.thirdButton.visibility = View.GONE
        }

        // Hidden by default and shown again only for status 3. The click opens the balance account
        // screen using the clicked view's context.
        binding.primaryButton.visibility = View.GONE
        if (order.status == 3) {
            binding.primaryButton.visibility = View.VISIBLE
            binding.primaryButton.setOnClickListener {
                view -> ActivityBalanceAccount.launch(view.context)
            }
        }
        val coverPhoto = order.coverPhoto

        // TextUtils.isEmpty treats a null url as empty, so a missing photo and a blank url both
        // show the placeholder without a load request.
        if (coverPhoto == null || TextUtils.isEmpty(coverPhoto.url)) {
            binding.avatar.setImageResource(R.drawable.order_cover_placeholder)
        } else {
            // The same placeholder also covers the loading state and load errors, so the cover
            // never stays blank.
            ImageLoader.with(this)
                .url(coverPhoto.url)
                .disableResize()
                .error(R.drawable.order_cover_placeholder)
                .placeholder(R.drawable.order_cover_placeholder)
                .into(
                    binding.avatar
                )
        }
        binding.summaryText.text = order.game.treasureName
        binding.infoText.text = getString(R.string.hunting_game_subtitle_format,
            order.game.drawNo
        )
        // All money fields go through formatSgd, which takes this activity as the context.
        binding.titleText.text = order.game.price.formatSgd(
            this
        )
        binding.valueSix.text = getString(R.string.order_quantity_format,
            order.quantity
        )
        binding.valueTwelve.text = order.ticketAmount.formatSgd(
            this
        )
        binding.valueSeventeen.text = order.handlingFee.formatSgd(
            this
        )

        // The refund row is shown only when refundAmount is non-null; otherwise the whole group is
        // hidden.
        if (order.refundAmount != null) {
            order.refundAmount?.let {
                binding.groupThird.visibility = View.VISIBLE
                binding.valueNine.text = it.formatSgd(
                    this
                )
            }
        } else {
            binding.groupThird.visibility = View.GONE
        }
    }


    override fun getOrderRemark(): String? = order.customerService

    override fun setOrder(order: HuntingGameOrder) {
        this.order = order
    }

    override fun fetchOrder(orderNo: String): Observable<HuntingGameOrder> {
        return RetrofitProvider.getService(PointApiKt::class.java).getOrderObservable(orderNo).map { it }.toObservable()
    }

    override fun getDiscount(): Double {
            // A null gateway discount counts as zero, so the value returned is 0.0 rather than a
            // null.
            val discount = order.discountByGateway ?: BigDecimal.ZERO
            return discount.toDouble()
        }

    override fun getOrderTime(): Long = order.createTime

    override fun getQuantity(): Int = order.quantity

    override fun getStatusText(): CharSequence? = MyOrderHelper.getStatusText(
            this,
            14,
            order.status
        )

    override fun getDescriptionHtml(): String? = order.tips

    override fun getTotalAmount(): Double = order.amount.toDouble()

    override fun getPayNow(): PayNow? = order.payNow

    /**
     * Only status 1 gets the PAY widget; all other statuses get NONE.
     */
    override fun getPayWidgetStatus(): PayWidgetStatus = if (order.status == 1) PayWidgetStatus.PAY else PayWidgetStatus.NONE

    override fun getPayCountdownMillis(): Long = order.remainingTime

    /**
     * Both conditions are needed: status 1 with no PayNow data still hides the button.
     */
    override fun isPayButtonVisible(): Boolean = getPayNow() != null && order.status == 1

    override fun inflateBinding(): ViewBinding {
        binding = UserCenterPageBinding.inflate(layoutInflater)
        return binding
    }

    override fun getNoteText(): String? {
            // Status 1 never shows a note, even if trading data is present.
            if (order.status == 1) {
                return null
            }
            // Locale.US keeps a dot as the decimal separator. For example, a currency name "USD"
            // with tradingAmount 12.5 gives "USD 12.50". An empty or null currency name gives no
            // note.
            return if (!TextUtils.isEmpty(order.tradingCurrencyName)) {
                String.format(
                    Locale.US,
                    "${order.tradingCurrencyName} %.2f",
                    order.tradingAmount
                )
            } else null
        }

    override fun onTertiaryAction() {
        //do nothing
    }

    override fun bindViews() {
        // Maps the base class's generic view slots onto this layout's views, which needs binding
        // to already be inflated.
        swipeRefresh = binding.refreshLayout
        stateView = binding.stateView
        statusText = binding.valueEleven
        countdownText = binding.valueFour
        payButton = binding.fifthButton
        actionButton = binding.fourthButton
        extraButton = binding.secondaryButton
        descriptionLabel = binding.valueFourteen
        descriptionWebView = binding.webView
        supportButton = binding.subtitleText
        orderNoText = binding.valueFive
        orderNoCopyView = binding.detailText
        dateText = binding.captionText
        priceText = binding.valueFifteen
        discountGroup = binding.groupFirst
        discountText = binding.valueTwo
        noteGroup = binding.groupSecond
        noteText = binding.valueSeven
    }

    /**
     * EventBus delivers this on the main thread. Whatever the event holds, the current orderNo is
     * reloaded with refresh set to true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshOrderEvent(event: RefreshOrderEvent?) {
        refreshOrder(
            orderNo,
            true
        )
    }

    /**
     * Passes the caller's refresh flag straight through for the same order number.
     */
    protected override fun loadOrder(refresh: Boolean) {
        refreshOrder(
            orderNo,
            refresh
        )
    }

    override fun onExtraAction() {
        val options =
            ActivityWebView.Options()
        // Opens the help page inside the in-app web view, titled with help_title.
        options.url =
            HelpUrls.getAboutUrl(this)
        options.titleResId =
            R.string.help_title
        options.navigationStyle = 2
        ActivityWebView.start(
            this,
            options
        )
    }

    override fun onFeedbackAction() {
        // Starts feedback tagged "hunting_game" with an empty second argument and this order's
        // number.
        ActivityFeedback.launch(
            this, "hunting_game", "", order.orderNo
        )
    }

    override fun onPayAction() {
        DeepLinkNavigator.payHuntingGameOrder(
            this,
            order
        )
    }

    companion object {
        @JvmStatic
        fun launchSimple(context: Context, orderNo: String?, isBackToAppHome: Boolean) {
            launch(
                context,
                orderNo,
                null,
                0,
                isBackToAppHome
            )
        }

        @JvmStatic
        fun launch(
            context: Context, orderNo: String?, orderNoFromOrders: String?,
            orderStatusFromOrders: Int, isBackToAppHome: Boolean
        ) {
            val intent = Intent(
                context, HuntingGameOrderDetailActivity::class.java
            )
            // These extra keys are the contract with whatever reads the intent. Renaming one here
            // breaks that reader.
            intent.putExtra("extra_order_no", orderNo)
            intent.putExtra("extra_order_no_from_orders", orderNoFromOrders)
            intent.putExtra("extra_order_status_from_orders", orderStatusFromOrders)
            intent.putExtra("extra_is_back_to_app_home", isBackToAppHome)
            context.startActivity(intent)
        }
    }
}
