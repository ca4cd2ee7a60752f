/*
 * Shows the details of one remittance order: sender, recipient, exchange rate, fees, voucher,
 * amount received and payment time, plus buttons for feedback, invoice, a new transfer, and
 * sharing pickup instructions over WeChat. loadOrder only starts loading remittance options
 * through the view model. The observer set up in bindViews stores the options and then calls
 * refreshOrder, so bank and ID type names can be looked up once the order is shown. The order
 * itself comes from fetchOrder and is stored by setOrder, and updateViews fills the layout from
 * it. Numeric order status and receiver type codes decide which buttons show.
 */
package com.solnevel.android.usercenter.myorder

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import app.common.HelpUrls
import app.net.RetrofitProvider
import app.util.AppUtils
import app.util.DateTimeUtils
import com.solnevel.android.core.feedback.activity.ActivityFeedback
import com.solnevel.android.core.webview.ActivityWebView
import deeplink.DeepLinkNavigator
import com.solnevel.android.restfulapi.payment.model.PayNow
import com.solnevel.android.restfulapi.payment.model.RemittanceOptions
import com.solnevel.android.restfulapi.payment.model.RemittanceOrder
import com.solnevel.android.restfulapi.payment.model.RemittanceRecipient
import com.solnevel.android.restfulapi.payment.model.RemittanceSender
import com.solnevel.android.restfulapi.payment.model.findBank
import com.solnevel.android.restfulapi.topup.api.TopUpApi
import com.solnevel.android.usercenter.R
import usercenter.databinding.UserCenterBinding4
import com.solnevel.android.usercenter.viewmodel.RemittanceOptionsViewModel
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.core.WxApiHolder as WeChatApiProvider
import androidx.viewbinding.ViewBinding
import io.reactivex.Observable
import java.text.DecimalFormat
import java.util.Date
import java.util.Locale

class RemittanceOrderDetailActivity : BaseOrderDetailActivityNew<RemittanceOrder>() {

    /**
     * Assigned in inflateBinding; bindViews and updateViews read it, so it must be inflated before
     * either runs.
     */
    private lateinit var binding: UserCenterBinding4

    /**
     * Null until setOrder runs; the overridden getters then fall back to 0, 0.0 or null.
     */
    private var order: RemittanceOrder? = null

    private val viewModel: RemittanceOptionsViewModel by viewModels()

    /**
     * Cached from the latest non-null view model emission; while it is null the formatters leave
     * out bank and ID type names.
     */
    private var options: RemittanceOptions? = null

    /**
     * Held so the options observer can pass the same flag to refreshOrder, which runs later and
     * asynchronously.
     */
    private var backToAppHome2: Boolean = false

    override fun inflateBinding(): ViewBinding {
        binding = UserCenterBinding4.inflate(layoutInflater)
        return binding
    }

    override fun loadOrder(backToAppHome: Boolean) {
        this.backToAppHome2 = backToAppHome

        // The order is not fetched here; the options observer in bindViews triggers it.
        viewModel.loadRemittanceOptions()
    }

    override fun bindViews() {
        swipeRefresh = binding.swipeRefresh
        stateView = binding.stateView
        statusText = binding.textView26
        countdownText = binding.textView8
        payButton = binding.button6
        replaceButton = binding.button8
        feedbackButton = binding.button3
        extraButton = binding.button2
        addressButton = binding.button7
        copyButton = binding.button1
        descriptionLabel = binding.textView27
        descriptionWebView = binding.webView
        discountGroup = binding.group
        discountText = binding.textView6
        orderNoText = binding.textView9
        orderNoCopyView = binding.textView3
        dateText = binding.textView4

        // Each non-null emission calls refreshOrder again, so reloading the options also reloads
        // the order.
        viewModel.remittanceOptions.observe(this) { remittanceOptions ->
            if (remittanceOptions == null) {
                showLoadingState()
            } else {
                options = remittanceOptions

                refreshOrder(orderNo, backToAppHome2)
            }
        }
    }

    override fun getStatusText(): CharSequence? {
        return order?.let {
            // Passes 6 with the order status to choose the status colour.
            MyOrderHelper.createColoredText(it.statusDesc, MyOrderHelper.getStatusColor(this, 6, it.status))
        }
    }

    /**
     * 接收人
     */
    private fun formatRecipient(receiver: RemittanceRecipient): String {
        val result = StringBuilder()

        val receiveType = receiver.type

        // Any receiver type other than 2, including null, is formatted as a bank account; type 2
        // uses the cash service label and a phone number.
        if (receiveType != 2) {
            val bankId = receiver.bank
            val currentOptions = options
            // The bank name needs the receiver type, the bank id and loaded options; if any is
            // missing, the account number is shown alone.
            val bankName = if (receiveType != null && bankId != null && currentOptions != null) {
                currentOptions.findBank(receiveType, bankId)?.name
            } else {
                null
            }

            if (!bankName.isNullOrEmpty()) {
                result.append(bankName)
                result.append(" ")
            }

            val bankAccountNumber = receiver.bankAccount

            if (!bankAccountNumber.isNullOrEmpty()) {
                // The account number goes through AppUtils.digitsOnly and then
                // AppUtils.formatGrouped, and is wrapped in parentheses after the bank name.
                val group: String = AppUtils.formatGrouped(AppUtils.digitsOnly(bankAccountNumber), 1)

                result.append("(")
                result.append(group)
                result.append(")")
            }
        } else {
            result.append(getString(R.string.remittance_cash_service))

            // The phone number is appended in " (...)" only when it is non-empty, so a cash
            // receiver without one shows only the label.
            if (!TextUtils.isEmpty(receiver.phoneNumber)) {
                result.append(" (")
                result.append(AppUtils.formatGrouped(receiver.phoneNumber, 2))
                result.append(")")
            }
        }

        return result.toString()
    }

    /**
     * 转账人
     */
    private fun formatSender(sender: RemittanceSender?): String {
        val result = StringBuilder()

        if (sender != null) {
            val senderIdType = sender.idType

            // Uses the name of the first ID type whose value matches the sender's; with no match
            // or no options, only the ID number is shown.
            options?.idTypes?.apply {
                this.firstOrNull { it.value == senderIdType }?.apply {
                    result.append(this.name)
                    result.append(" ")
                }
            }

            if (!sender.idNumber.isNullOrEmpty()) {
                result.append(sender.idNumber)
            }
        }

        return result.toString()
    }

    override fun updateViews() {
        // The base class updates first, so the button visibility set below overrides whatever it
        // set for the same views.
        super.updateViews()

        order?.apply {
            // For statuses 4 and 5, button5 opens feedback and button3, also bound as
            // feedbackButton, is hidden.
            if (this.status == 4 || this.status == 5) {
                binding.button5.visibility = View.VISIBLE
                binding.button5.setOnClickListener {
                    onFeedbackClick(it)
                }

                binding.button3.visibility = View.GONE
            } else {
                binding.button5.visibility = View.GONE
                binding.button3.visibility = View.VISIBLE
            }


            // The share button shows only for a cash receiver (type 2) on a status 2 order with
            // pickup instructions, and it hides the replace button.
            if (receiver.type == 2 && status == 2 && !TextUtils.isEmpty(guideForReceiving)) {
                binding.button4.visibility = View.VISIBLE
                binding.button4.setOnClickListener {
                    onShareClick(it)
                }

                replaceButton.visibility = View.GONE
            } else {
                binding.button4.visibility = View.GONE
            }

            binding.textView24.text = sender?.name
            binding.textView23.text = formatSender(sender)
            binding.textView21.text = getString(R.string.amount_format, toAmountString(senderAmount))

            binding.textView15.text = receiver?.name
            binding.textView14.text = receiver?.let { formatRecipient(it) }
            binding.textView17.text = getString(R.string.exchange_rate_format, toRateString(exchangeRate), receiverCurrency)
            binding.textView12.text = getString(R.string.amount_format, toAmountString(paymentFee))
            binding.textView19.text = getString(R.string.amount_format, toAmountString(remittanceFee))

            // The voucher row shows only for a positive amount, prefixed with a minus sign; 5.5
            // becomes "-" followed by the amount_format text of "5.5".
            if (voucherAmount > 0.0) {
                binding.secondaryGroup.visibility = View.VISIBLE
                binding.textView30.text = String.format(Locale.US, "-%s", getString(R.string.amount_format, toAmountString(voucherAmount)))
            } else {
                binding.secondaryGroup.visibility = View.GONE
            }

            binding.textView28.text = getString(R.string.amount_format, toAmountString(payAmount))

            // A zero or negative received amount shows "-" before the currency instead of a
            // number.
            if (receiverAmount > 0.0) {
                binding.textView1.text = String.format("%s %s", toAmountString(receiverAmount), receiverCurrency)
            } else {
                binding.textView1.text = String.format("%s %s", "-", receiverCurrency)
            }

            // payTime is read as epoch milliseconds and printed as day/month/year with a 24-hour
            // time.
            binding.textView10.text = DateTimeUtils.formatWithPattern(Date(payTime), "dd/MM/yyyy HH:mm")
        }
    }

    override fun getOrderTime(): Long = order?.createTime ?: 0

    override fun getDiscount(): Double = order?.discountByGateway ?: 0.0

    fun extraAmount(): Double = 0.0

    override fun getOrderRemark(): String? = order?.customerService

    override fun setOrder(order: RemittanceOrder) {
        this.order = order
    }

    override fun getQuantity(): Int = 0

    override fun getPayNow(): PayNow? = this.order?.payNow

    override fun getPayCountdownMillis(): Long = this.order?.remainingTime ?: 0

    /**
     * A null order, or one with status 1, 2, 4 or 5, shows no pay widget; any other status, such
     * as 3, offers REPLACE_ORDER.
     */
    override fun getPayWidgetStatus(): PayWidgetStatus {
            return if (this.order != null) {
                if (order?.status == 1 || order?.status == 2 || order?.status == 4 || order?.status == 5) {
                    PayWidgetStatus.NONE
                } else {
                    PayWidgetStatus.REPLACE_ORDER
                }
            } else {
                PayWidgetStatus.NONE
            }
        }

    override fun getDescriptionHtml(): String? = order?.tips

    override fun getTotalAmount(): Double = order?.payAmount ?: 0.0

    override fun fetchOrder(orderNo: String): Observable<RemittanceOrder> {
        // Remittance orders are fetched through TopUpApi, using the service that RetrofitProvider
        // supplies.
        val topUpApi = RetrofitProvider.getService(TopUpApi::class.java)
        return topUpApi.getRemittanceOrder(orderNo)
    }

    override fun isPayButtonVisible(): Boolean
        = this.getPayNow() != null && (this.order?.status == 1 || this.order?.status == 4)

    override fun onExtraAction() {
        // Does nothing when HelpUrls has no invoice URL.
        HelpUrls.getInvoiceUrl(this)?.apply {
            ActivityWebView.startWithUrl(this@RemittanceOrderDetailActivity, this, getString(R.string.invoice_title))
        }
    }

    override fun onTertiaryAction() {
        // Defaults to receiver type 1 when the order or its receiver is missing.
        val type = order?.receiver?.type ?: 1

        DeepLinkNavigator.openTransferHome(this, type)
    }

    override fun getNoteText(): String? = null

    override fun onPayAction() {

    }

    override fun onFeedbackAction() {
        // Opens feedback in the "remittance" category for this order number, with an empty second
        // argument.
        ActivityFeedback.launch(this, "remittance", "", orderNo)
    }

    private fun onFeedbackClick(view: View) {
        onFeedbackAction()
    }

    private fun onShareClick(view: View) {
        showShareDialog()
    }

    private fun showShareDialog() {
        // The dialog opens only once an order is loaded; confirming it shares that order.
        order?.let { order ->
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.share_dialog_title)
                .setMessage(R.string.share_dialog_message)
                .setPositiveButton(R.string.share_dialog_confirm) { dialog, which ->
                    shareToWeChat(order, dialog, which)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }

    /**
     * 直接调用微信分享服务
     */
    private fun shareToWeChat(order: RemittanceOrder, dialog: DialogInterface, which: Int) {
        // The text combines the sender's name with the pickup instructions, which updateViews
        // required to be non-empty before showing the share button.
        val shareText = getString(R.string.remittance_share_text, order.sender.name, order.guideForReceiving)

        val wxMediaObject = WXTextObject(shareText)
        val msg = WXMediaMessage()

        msg.description = getString(R.string.remittance_share_description, order.sender.name)
        msg.mediaObject = wxMediaObject

        val req = SendMessageToWX.Req()

        req.message = msg
        // WXSceneSession sends the message to a WeChat chat rather than to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession

        WeChatApiProvider.getApi().sendReq(req)
    }


    companion object {
        private fun toAmountString(amount: Double): String {
            // Uses up to two decimals with grouping in the default locale; 1234.5 prints as
            // "1,234.5" and 1234.567 as "1,234.57".
            return DecimalFormat("#,###.##").format(amount)
        }

        private fun toRateString(exchangeRate: Float): String {
            // Up to four decimals and no grouping; a Float 7.2 widens to about 7.1999998 and still
            // prints as "7.2".
            return DecimalFormat("#.####").format(exchangeRate.toDouble())
        }

        @JvmStatic
        fun launch(context: Context, orderNo: String?, orderNoFromOrders: String?, orderStatusFromOrders: Int, isBackToAppHome: Boolean) {
            // Puts the order number, the number and status from the orders list, and the
            // back-to-home flag into the intent under these extra keys.
            val intent = Intent(context, RemittanceOrderDetailActivity::class.java)
            intent.putExtra("extra_order_no", orderNo)
            intent.putExtra("extra_order_no_from_orders", orderNoFromOrders)
            intent.putExtra("extra_order_status_from_orders", orderStatusFromOrders)
            intent.putExtra("extra_is_back_to_app_home", isBackToAppHome)

            context.startActivity(intent)
        }

        @JvmStatic
        fun launchFromOrderNo(context: Context, orderNo: String?, isBackToAppHome: Boolean) {
            // Opens from an order number alone, with no orders-list number and status 0.
            launch(context, orderNo, null, 0, isBackToAppHome)
        }
    }

}
