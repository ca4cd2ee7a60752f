/*
 * Shows one hunting game's detail screen and lets the user join it. The game id arrives as an
 * intent extra, onCreate asks the view model for the detail, and each emitted detail is passed to
 * the render methods, which switch views on game status, pricingType, kind and joinState. The
 * primary button leads to one of three paths. Points go through showPriceDialog to
 * joinHuntingGameByPoints and the join-result observer. Cash goes through showQuantityDialog to a
 * payment deep link, whose PaymentSuccessEvent comes back over EventBus and becomes an order
 * lookup; a third path opens a confirm dialog that leads to the wallet profile. Both completed
 * joins end in showTicketsDialog, whose button reloads the detail, as does the countdown timer
 * when it finishes.
 */
package com.solnevel.android.usercenter.point.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.restfulapi.payment.event.PaymentSuccessEvent
import com.solnevel.android.restfulapi.usercenter.point.model.HuntingGameDetailResponse
import com.solnevel.android.restfulapi.usercenter.point.model.HuntingGameIntentObj
import com.solnevel.android.restfulapi.usercenter.point.model.JoinByPointsRequest
import com.solnevel.android.usercenter.R
import com.solnevel.android.usercenter.point.viewmodel.HuntingGamesViewModel
import currency.formatSgd
import usercenter.databinding.ListItemTextBinding
import usercenter.databinding.ListPanelBinding
import usercenter.databinding.ListWithButtonBinding
import usercenter.databinding.NumberPickerBinding
import usercenter.databinding.RewardsFragmentBinding
import usercenter.databinding.SingleTextBinding
import imageloader.ImageLoader
import deeplink.DeepLinkNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.helpers.PointFormatter
import transform.CenterCropTransform
import transform.CircleTransform as CircleCropTransform
import transform.NormalCornersTransform as RoundedCornersTransform
import app.util.AppUtils
import app.util.ResponseUtils
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.solnevel.android.uikit.statusview.configure
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

class HuntingGamesDetailActivity : BaseActivity() {
    /**
     * Comes from viewModels(), so it is scoped to this activity and outlives configuration
     * changes, while binding, timer and the id are rebuilt with each new activity instance.
     */
    private val viewModel: HuntingGamesViewModel by viewModels()

    /**
     * Entry point for other screens: the id is stored under the same extra key that onCreate reads
     * back, so the two strings must stay identical.
     */
    companion object Launcher {
        @JvmStatic
        fun start(context: Context, huntingGameId: Int) {
            context.startActivity(
                Intent(context, HuntingGamesDetailActivity::class.java)
                    .apply {
                        putExtra("INTENT_KEY_HUNTING_GAME_ID", huntingGameId)
                    }
            )
        }
    }

    /**
     * Assigned in onCreate before anything reads it; RemainingTimer also writes into it on every
     * tick.
     */
    private lateinit var binding: RewardsFragmentBinding
    /**
     * Zero when the extra is absent, because onCreate reads it with 0 as the default; every load,
     * join and reload uses this value.
     */
    private var huntingGameId = 0
    private var detail: HuntingGameDetailResponse? = null
    /**
     * At most one countdown runs: renderActionButton cancels the old one before starting another,
     * and onDestroy cancels whatever is left.
     */
    private var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must stay paired with the unregister in onDestroy; greenrobot EventBus throws if the
        // same subscriber registers twice, and it accepts the registration only because a
        // @Subscribe method exists below.
        EventBus.getDefault().register(this)

        binding = RewardsFragmentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only menu item O3 is handled: it opens HuntingGamesActivity at tab 1 and returns true to
        // consume the click, while any other item returns false so default handling runs.
        initToolbar { item ->
            when (item.itemId) {
                R.id.O3 -> {
                    HuntingGamesActivity.startWithTab(this, 1)
                    true
                }
                else -> false
            }
        }

        huntingGameId = intent.getIntExtra("INTENT_KEY_HUNTING_GAME_ID", 0)

        // The state view's retry action repeats the same load as the end of onCreate, so an error
        // screen retries with the same id.
        binding.stateView.configure { viewModel.loadHuntingGameDetail(huntingGameId) }

        // Every detail emission re-renders the whole screen; a null value counts as a failed load
        // and only switches the state view to its error state, leaving the other views as they
        // were.
        viewModel.getHuntingGameDetail().observe(this) { detail ->
            if (detail == null) {
                binding.stateView.showError()
                return@observe
            }

            this.detail = detail

            binding.stateView.showContent()

            // The cover is cropped to a circle, with drawable U shown if loading fails.
            ImageLoader
                .with(this)
                .transform(CircleCropTransform())
                .error(R.drawable.U)
                .url(detail.game.cover.url)
                .into(binding.image1)

            binding.text13.text = detail.game.subtitle

            // These methods write disjoint sets of views, so their order does not change the
            // result; renderActionButton also calls renderParticipants itself.
            renderPriceLabel(detail)
            renderFullness(detail)
            renderProgress(detail)
            renderTicketCount(detail)
            renderJoinButton(detail)
            renderActionButton(detail)
            renderProduct(detail)
            renderWinner(detail)
        }

        // Second half of the cash-payment path: after onPaymentSuccessEvent asks for the order, an
        // order carrying a joinResult opens the ticket dialog, and an order without one is
        // ignored.
        viewModel.getOrder().observe(this) {
            val joinResult = it?.joinResult
            if (joinResult != null) {
                showTicketsDialog(joinResult.tickets)
            }
        }

        // Result of the points join started in showPriceDialog: an error response is shown through
        // ResponseUtils, otherwise the returned ticket numbers open the ticket dialog; a success
        // with a null body shows nothing.
        viewModel.getJoinResult().observe(this) {
            if (it != null) {
                if (ResponseUtils.isError(it)) {
                    ResponseUtils.showError(it, this)
                } else {
                    it.body()?.let { data ->
                        showTicketsDialog(data.tickets)
                    }
                }
            }
        }

        // Fires after the text10 click in renderTicketCount requests this game's tickets; each
        // non-null emission inflates and shows a fresh panel dialog.
        viewModel.getMyTickets().observe(this) { tickets ->
            if (tickets != null) {
                // Inflated with a null parent because the dialog becomes its parent; the header
                // shows the ticket count through string r1.
                val auxBinding = ListPanelBinding.inflate(layoutInflater, null, false)
                auxBinding.emptyText.text = getString(R.string.r1, tickets.size)

                val adapter = TicketListAdapter()
                auxBinding.itemList.adapter = adapter
                adapter.submitTickets(tickets)

                // Spacing between the ticket rows
                this.dividerBuilder()
                    .size(resources.getDimensionPixelSize(R.dimen.g))
                    .asSpace()
                    .build()
                    .addTo(auxBinding.itemList)

                // This dialog stays cancelable by back or an outside touch, and the action button
                // is another way to close it.
                val auxDialog = MaterialAlertDialogBuilder(this)
                    .setView(auxBinding.root)
                    .create()

                auxBinding.actionButton.setOnClickListener { auxDialog.dismiss() }

                auxDialog.show()
            }
        }

        // Initial load; results arrive through the detail observer registered above, so every
        // observer is attached before the first value.
        viewModel.loadHuntingGameDetail(huntingGameId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further onTick calls from writing into the binding of a finished
        // activity.
        timer?.cancel()
        EventBus.getDefault().unregister(this)
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread; the order number it carries is passed
     * to getOrder, whose observer in onCreate then opens the ticket dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentSuccessEvent(event: PaymentSuccessEvent) {
        viewModel.getOrder(event.orderNo)
    }

    /**
     * Shows the ticket numbers from a completed join, reached from both the points path and the
     * order path.
     */
    private fun showTicketsDialog(ticketNoList: List<String>) {
        val ticketsBinding = ListWithButtonBinding
            .inflate(layoutInflater, null, false)

        // Not cancelable, so the button below is the only way out, which guarantees the reload
        // runs.
        val auxDialog = MaterialAlertDialogBuilder(this)
            .setView(ticketsBinding.root)
            .setCancelable(false)
            .create()

        val ticketsAdapter = TicketDialogAdapter()
        ticketsBinding.recyclerView.adapter = ticketsAdapter
        ticketsAdapter.submitTickets(ticketNoList)

        val divider = this.dividerBuilder()
            .size(AppUtils.dpToPx(this, 4f))
            .asSpace()
            .build()

        divider.addTo(ticketsBinding.recyclerView)

        // Reloading after dismissal makes ticket count, progress and button state reflect the new
        // join.
        ticketsBinding.button.setOnClickListener {
            auxDialog.dismiss()
            viewModel.loadHuntingGameDetail(huntingGameId)
        }

        auxDialog.show()
    }

    /**
     * For status 1 the headline uses string P1 with the title alone. Otherwise, while joined is at
     * or below target, the target is appended, formatted as points when pricingType is 1 and as
     * SGD for any other value. Target 500 with joined 500 still shows the target, while joined 501
     * falls to x1.
     */
    private fun renderPriceLabel(detail: HuntingGameDetailResponse) {
        when (detail.game.status) {
            1 -> {
                binding.text2.text = getString(R.string.P1, detail.game.title)
            }
            else -> {
                // Once the target is exceeded only the title is shown
                if (detail.game.progress.joined > detail.game.target) {
                    binding.text2.text = getString(R.string.x1, detail.game.title)
                } else {
                    if (detail.game.pricingType == 1) {
                        binding.text2.text = getString(
                            R.string.K1,
                            detail.game.title,
                            PointFormatter.format(detail.game.target, this)
                        )
                    } else {
                        binding.text2.text = getString(
                            R.string.w1,
                            detail.game.title,
                            formatSgd(detail.game.target, this)
                        )
                    }
                }
            }
        }
    }

    /**
     * Fills the bar from 0 to target, capping the bar at target while the label keeps the real
     * joined figure: with target 100 and joined 120 the bar sits at 100 but the text receives 120
     * and 100.
     */
    private fun renderProgress(detail: HuntingGameDetailResponse) {
        binding.progressBar.min = 0
        // toInt drops any fractional part of target, so max, the capped progress and threshold all
        // use the truncated value.
        binding.progressBar.max = detail.game.target.toInt()

        if (detail.game.progress.joined > detail.game.target) {
            binding.progressBar.progress = detail.game.target.toInt()
        } else {
            binding.progressBar.progress = detail.game.progress.joined.toInt()
        }

        binding.progressBar.threshold = detail.game.target.toInt()

        // Points games pass whole numbers to string u1; other games pass doubles to v1, so cash
        // amounts keep their fraction.
        if (detail.game.pricingType == 1) {
            binding.progressBar.text = getString(
                R.string.u1,
                detail.game.progress.joined.toInt(),
                detail.game.target.toInt()
            )
        } else {
            binding.progressBar.text = getString(
                R.string.v1,
                detail.game.progress.joined.toDouble(),
                detail.game.target.toDouble()
            )
        }

        binding.progressBar.isTextVisible = true
    }

    /**
     * The ticket count becomes clickable only when it is positive; with zero tickets the text
     * switches to I1 and no listener is set here.
     */
    private fun renderTicketCount(detail: HuntingGameDetailResponse) {
        if (detail.game.ticketCount > 0) {
            binding.text10.text = getString(R.string.B1, detail.game.ticketCount)
            binding.text10.setOnClickListener { viewModel.getMyTickets(detail.game.id) }
        } else {
            binding.text10.text = getString(R.string.I1)
        }

        // The prize amount follows the same pricingType rule as the headline: 1 means
        // PointFormatter, anything else formatSgd.
        if (detail.game.pricingType == 1) {
            binding.text1.text = getString(
                R.string.G1,
                PointFormatter.format(detail.game.prizeAmount, this)
            )
        } else {
            binding.text1.text = getString(
                R.string.F1,
                formatSgd(detail.game.prizeAmount, this)
            )
        }
    }

    /**
     * Visibility is decided by participantCount, while the label shows totalParticipants and the
     * avatars come from the participants list.
     */
    private fun renderParticipants(detail: HuntingGameDetailResponse) {
        if (detail.game.progress.participantCount > 0) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.text5.visibility = View.VISIBLE
            binding.text5.text = getString(R.string.J1, detail.game.progress.totalParticipants)

            // Old avatars are removed only when a list is present, so a re-render with a null list
            // keeps the previous avatars.
            detail.game.progress.participants?.let { participants ->
                binding.contentLayout.removeAllViews()

                // take(8) caps the strip: with 12 participants only the first 8 avatars are added,
                // while the label still shows the full total.
                participants.take(8).forEachIndexed { index, item ->
                    val image = LayoutInflater
                        .from(this)
                        .inflate(R.layout.q1, binding.contentLayout, false) as ImageView

                    // Every avatar after the first overlaps the previous one
                    if (index != 0) {
                        (image.layoutParams as LinearLayout.LayoutParams)
                            .apply {
                                marginStart = AppUtils.dpToPx(this@HuntingGamesDetailActivity, -8f)
                            }
                            .also {
                                image.layoutParams = it
                            }
                    }

                    binding.contentLayout.addView(image)

                    // Each avatar is loaded as a thumbnail at the square size of dimen f, with
                    // drawable j used both while loading and on failure.
                    val dimension = resources.getDimensionPixelSize(R.dimen.f)

                    ImageLoader
                        .with(this)
                        .url(item.avatar)
                        .override(dimension, dimension)
                        .asThumbnail()
                        .error(R.drawable.j)
                        .placeholder(R.drawable.j)
                        .into(image)
                }
            }
        } else {
            binding.contentLayout.visibility = View.GONE
            binding.text5.visibility = View.GONE
        }
    }

    /**
     * Uses >= where renderPriceLabel and renderProgress use >, so with joined equal to target
     * image4 appears while the headline still shows the target.
     */
    private fun renderFullness(detail: HuntingGameDetailResponse) {
        if (
            detail.game.progress.joined >= detail.game.target
        ) {
            binding.image4.visibility = View.VISIBLE
        } else {
            binding.image4.visibility = View.GONE
        }
    }

    /**
     * Status 1 shows the price with the button disabled, status 2 enables it and chooses a click
     * path, status 3 enables it with text z1, and any other status hides group1.
     */
    private fun renderJoinButton(detail: HuntingGameDetailResponse) {
        when (detail.game.status) {
            1 -> {
                binding.group1.visibility = View.VISIBLE
                binding.primaryButton.isEnabled = false

                if (detail.game.pricingType == 1) {
                    // In status 1 a points game whose price is above maxQuantity shows H1 instead
                    // of the price; maxQuantity is converted with toBigDecimal so both sides
                    // compare as decimals.
                    if (detail.game.price > detail.game.maxQuantity.toBigDecimal()) {
                        binding.primaryButton.text = getString(R.string.H1)
                    } else {
                        binding.primaryButton.text = getString(
                            R.string.D1,
                            PointFormatter.format(detail.game.price, this)
                        )
                    }
                } else {
                    binding.primaryButton.text = getString(
                        R.string.C1,
                        formatSgd(detail.game.price, this)
                    )
                }

                binding.text12.text = getString(R.string.U1)
            }
            // The only branch that sets click listeners. A points game with joinState 3 is
            // disabled with text H1. Otherwise kind 3 with joinState 2 opens the confirm dialog;
            // any other case opens the points dialog, or the quantity dialog for non-points games.
            2 -> {
                binding.group1.visibility = View.VISIBLE
                binding.primaryButton.isEnabled = true

                if (detail.game.pricingType == 1) {
                    if (detail.game.joinState == 3) {
                        binding.primaryButton.isEnabled = false
                        binding.primaryButton.text = getString(R.string.H1)
                    } else {
                        binding.primaryButton.isEnabled = true
                        binding.primaryButton.text = getString(
                            R.string.D1,
                            PointFormatter.format(detail.game.price, this)
                        )

                        if (detail.game.kind == 3 && detail.game.joinState == 2) {
                            binding.primaryButton.setOnClickListener { showConfirmDialog() }
                        } else {
                            binding.primaryButton.setOnClickListener { showPriceDialog(detail) }
                        }
                    }
                } else {
                    binding.primaryButton.text = getString(
                        R.string.C1,
                        formatSgd(detail.game.price, this)
                    )

                    if (detail.game.kind == 3 && detail.game.joinState == 2) {
                        binding.primaryButton.setOnClickListener { showConfirmDialog() }
                    } else {
                        binding.primaryButton.setOnClickListener { showQuantityDialog(detail) }
                    }
                }

                binding.text12.text = getString(R.string.U1)
            }
            // Status 3 sets the button text to z1 and the caption to V1.
            3 -> {
                binding.group1.visibility = View.VISIBLE
                binding.primaryButton.isEnabled = true
                binding.primaryButton.text = getString(R.string.z1)
                binding.text12.text = getString(R.string.V1)
            }
            else -> {
                binding.group1.visibility = View.GONE
            }
        }
    }

    /**
     * Status 1 shows the draw time, status 2 runs a countdown to endTime, and any other status
     * shows T1; every branch then renders the participants.
     */
    private fun renderActionButton(detail: HuntingGameDetailResponse) {
        when (detail.game.status) {
            1 -> {
                binding.timerView.visibility = View.GONE

                // drawTime is read as epoch milliseconds and shown in the device's default zone,
                // using the formatter shared from HuntingGamesFragment.
                val date = ZonedDateTime.ofInstant(
                    Instant.ofEpochMilli(detail.game.drawTime),
                    ZoneId.systemDefault()
                )
                val text = HuntingGamesFragment.dateFormatter.format(date)
                binding.text3.text = getString(R.string.R1, text)
                renderParticipants(detail)
            }
            2 -> {
                binding.text3.text = getString(R.string.y1)
                renderParticipants(detail)

                // Milliseconds left by the device clock: an endTime 90 000 ms ahead starts a timer
                // that ticks about once a second for 90 seconds and then reloads the detail.
                val remaining = detail.game.endTime - System.currentTimeMillis()
                if (remaining > 0) {
                    binding.timerView.time = remaining
                    // Cancelling before replacing keeps a re-render during status 2 from leaving
                    // two timers writing to timerView.
                    timer?.cancel()
                    timer = RemainingTimer(remaining, this)
                    timer?.start()
                } else {
                    // When the end has already passed, the view shows zero and no timer starts, so
                    // no automatic reload follows.
                    binding.timerView.time = 0L
                }
            }
            else -> {
                binding.timerView.visibility = View.GONE
                binding.text3.text = getString(R.string.T1)
                renderParticipants(detail)
            }
        }
    }

    /**
     * Status 4 reveals image6 and splits on whether the winner is the current user, status 5 shows
     * text4 and image5, and any other status hides all five views.
     */
    private fun renderWinner(detail: HuntingGameDetailResponse) {
        when (detail.game.status) {
            4 -> {
                binding.image6.visibility = View.VISIBLE
                binding.text4.visibility = View.GONE
                binding.image5.visibility = View.GONE

                // A missing winner counts as not the user's own, leading to the group4 branch,
                // which then fills nothing because winner is null.
                val isMine = detail.game.winner?.isOwn ?: false
                if (isMine) {
                    binding.group5.visibility = View.VISIBLE
                    binding.group4.visibility = View.GONE

                    detail.game.winner?.apply {
                        binding.text11.text = getString(R.string.S1, ticketNo)
                    }

                    // Only kind 2 gets the secondary button. A treasureRedeemStatus of 2 disables
                    // it with text C0; any other value enables it to open the points-redeem deep
                    // link with 2 and the game id.
                    if (detail.game.kind == 2) {
                        binding.secondaryButton.visibility = View.VISIBLE
                        binding.text9.visibility = View.GONE

                        detail.game.winner?.let { winner ->
                            if (winner.treasureRedeemStatus != 2) {
                                binding.secondaryButton.isEnabled = true
                                binding.secondaryButton.text = getString(R.string.N1)
                                binding.secondaryButton.setOnClickListener {
                                    DeepLinkNavigator.openPointsRedeem(
                                        this,
                                        2,
                                        detail.game.id
                                    )
                                }
                            } else {
                                binding.secondaryButton.isEnabled = false
                                binding.secondaryButton.text = getString(R.string.C0)
                            }
                        }
                    } else {
                        binding.secondaryButton.visibility = View.GONE
                        binding.text9.visibility = View.VISIBLE

                        // Kind 1 gets M1; every other kind reaching here, so neither 1 nor 2, gets
                        // L1.
                        if (detail.game.kind == 1) {
                            binding.text9.text = getString(R.string.M1)
                        } else {
                            binding.text9.text = getString(R.string.L1)
                        }
                    }
                } else {
                    binding.group5.visibility = View.GONE
                    binding.group4.visibility = View.VISIBLE

                    // Another user's win: the avatar is loaded at full size, center-cropped and
                    // then corner-rounded, beside the name and the ticket number through the same
                    // S1 string used for an own win.
                    detail.game.winner?.let { winner ->
                        ImageLoader
                            .with(this)
                            .url(winner.avatar)
                            .disableResize()
                            .transform(CenterCropTransform(), RoundedCornersTransform())
                            .error(R.drawable.j)
                            .placeholder(R.drawable.j)
                            .into(binding.image7)

                        binding.text17.text = winner.name
                        binding.text18.text = getString(R.string.S1, winner.ticketNo)
                    }
                }
            }
            5 -> {
                binding.image6.visibility = View.GONE
                binding.text4.visibility = View.VISIBLE
                binding.image5.visibility = View.VISIBLE
                binding.group4.visibility = View.GONE
                binding.group5.visibility = View.GONE
            }
            else -> {
                binding.image6.visibility = View.GONE
                binding.text4.visibility = View.GONE
                binding.image5.visibility = View.GONE
                binding.group4.visibility = View.GONE
                binding.group5.visibility = View.GONE
            }
        }
    }

    /**
     * Kinds 1 and 3 read virtualProduct, kind 2 reads the nested product.content, and each part is
     * shown only when its string is non-null.
     */
    private fun renderProduct(detail: HuntingGameDetailResponse) {
        when (detail.game.kind) {
            1, 3 -> {
                // For kinds 1 and 3 the content check drives only text7's visibility, while the
                // text itself goes into text6.
                if (detail.virtualProduct?.content != null) {
                    binding.text7.visibility = View.VISIBLE
                    binding.text6.text = detail.virtualProduct?.content
                } else {
                    binding.text7.visibility = View.GONE
                }

                if (detail.virtualProduct?.condition != null) {
                    binding.group3.visibility = View.VISIBLE
                    binding.text14.text = detail.virtualProduct?.condition
                } else {
                    binding.group3.visibility = View.GONE
                }
            }
            2 -> {
                // A null product.content hides both groups; a present one sets group2 and group3
                // separately from its content and condition.
                if (detail.product?.content != null) {
                    if (detail.product?.content?.content != null) {
                        binding.group2.visibility = View.VISIBLE
                        binding.text7.visibility = View.GONE
                        binding.text6.text = detail.product?.content?.content
                    } else {
                        binding.group2.visibility = View.GONE
                        binding.text7.visibility = View.GONE
                    }

                    if (detail.product?.content?.condition != null) {
                        binding.group3.visibility = View.VISIBLE
                        binding.text14.text = detail.product?.content?.condition
                    } else {
                        binding.group3.visibility = View.GONE
                    }
                } else {
                    binding.group2.visibility = View.GONE
                    binding.group3.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Cash purchase: the total is price × (1 + feeRate) × quantity, and confirming sends the game
     * id, quantity and total to the payment deep link. With price 10, feeRate 0.05 and quantity 3
     * the total is 31.50, and the label shows 5 as the fee percent.
     */
    private fun showQuantityDialog(detail: HuntingGameDetailResponse) {
        val numberPickerBinding = NumberPickerBinding
            .inflate(layoutInflater, null, false)

        // A null feeRate counts as zero, which selects the p1 label without a fee.
        val fee = detail.game.feeRate ?: 0.toBigDecimal()

        numberPickerBinding.picker.minValue = 1
        // The listener fires only on changes, so the text for the starting value is written
        // separately below.
        numberPickerBinding.picker.setOnValueChangeListener { _, newVal ->
            val subTotal = detail.game.price
                .multiply(1.toBigDecimal().add(fee))
                .multiply(newVal.toBigDecimal())

            // toInt truncates the fee percent: a feeRate of 0.125 shows 12.
            if (fee > 0.toBigDecimal()) {
                numberPickerBinding.textView.text = getString(
                    R.string.q1,
                    formatSgd(subTotal, this),
                    (fee * 100.toBigDecimal()).toInt()
                )
            } else {
                numberPickerBinding.textView.text = getString(
                    R.string.p1,
                    formatSgd(subTotal, this)
                )
            }
        }

        // The text for a single item, matching the picker's minimum of 1.
        val subTotal = detail.game.price
            .multiply(1.toBigDecimal().add(fee))

        if (fee > 0.toBigDecimal()) {
            numberPickerBinding.textView.text = getString(
                R.string.q1,
                formatSgd(subTotal, this),
                (fee * 100.toBigDecimal()).toInt()
            )
        } else {
            numberPickerBinding.textView.text = getString(
                R.string.p1,
                formatSgd(subTotal, this)
            )
        }

        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.E1)
            .setView(numberPickerBinding.root)
            .setPositiveButton(R.string.t1) { _, _ ->
                val quantity = numberPickerBinding.picker.value
                // Recomputed from the picker's value when the user confirms, with the same formula
                // as the listener, rather than read from the label.
                val total = detail.game.price
                    .multiply(1.toBigDecimal().add(fee))
                    .multiply(quantity.toBigDecimal())

                // Hands off to payment; the outcome comes back later through PaymentSuccessEvent
                // and the getOrder observer.
                DeepLinkNavigator.payHuntingGameIntent(
                    this,
                    HuntingGameIntentObj(detail.game.id, quantity, total)
                )
            }
            .setNegativeButton(R.string.m1, null)
            .setCancelable(false)
            .show()
    }

    /**
     * Points purchase: the total is price × quantity with no fee, shown through PointFormatter, so
     * price 200 and quantity 3 show 600.
     */
    private fun showPriceDialog(detail: HuntingGameDetailResponse) {
        val numberPickerBinding = NumberPickerBinding
            .inflate(layoutInflater, null, false)

        numberPickerBinding.picker.minValue = 1
        numberPickerBinding.picker.setOnValueChangeListener { _, newVal ->
            val total = detail.game.price.multiply(newVal.toBigDecimal())

            numberPickerBinding.textView.text = getString(
                R.string.o1,
                PointFormatter.format(total, this)
            )
        }

        // The starting text uses the price alone, which is the total for one item.
        numberPickerBinding.textView.text = getString(
            R.string.o1,
            PointFormatter.format(detail.game.price, this)
        )

        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.E1)
            .setView(numberPickerBinding.root)
            .setPositiveButton(R.string.n1) { _, _ ->
                val quantity = numberPickerBinding.picker.value
                // Joins directly by points with the chosen quantity; the outcome arrives through
                // the getJoinResult observer.
                viewModel.joinHuntingGameByPoints(huntingGameId, JoinByPointsRequest(quantity))
            }
            .setNegativeButton(R.string.m1, null)
            .setCancelable(false)
            .show()
    }

    /**
     * Reached for kind 3 games with joinState 2: instead of joining, it only offers a way to the
     * wallet profile.
     */
    private fun showConfirmDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.E1)
            .setMessage(R.string.s1)
            .setPositiveButton(R.string.l1) { _, _ ->
                DeepLinkNavigator.openWalletProfile(this)
            }
            .setNegativeButton(R.string.m1, null)
            .setCancelable(false)
            .show()
    }

    /**
     * Ticks once per second and reads the activity's binding, viewModel and huntingGameId
     * directly, so it relies on onCreate having run.
     */
    class RemainingTimer(millis: Long, private val activity: HuntingGamesDetailActivity) : CountDownTimer(millis, 1000L) {
        /**
         * Reloading at zero makes the detail observer re-render with whatever status the response
         * now carries.
         */
        override fun onFinish() {
            activity.viewModel.loadHuntingGameDetail(activity.huntingGameId)
        }

        /**
         * remaining is the milliseconds left, which timerView displays.
         */
        override fun onTick(remaining: Long) {
            activity.binding.timerView.time = remaining
        }
    }

    /**
     * Backs the ticket dialog shown after a join, with one SingleTextBinding row per ticket
     * number.
     */
    private class TicketDialogAdapter : RecyclerView.Adapter<TicketDialogViewHolder>() {
        private val tickets = arrayListOf<String>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketDialogViewHolder {
            val itemBinding = SingleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TicketDialogViewHolder(itemBinding)
        }

        override fun getItemCount() = tickets.size

        override fun onBindViewHolder(holder: TicketDialogViewHolder, position: Int) {
            holder.bind(tickets[position])
        }

        /**
         * Replaces the whole list, keeping duplicates; an empty list gives no rows.
         */
        fun submitTickets(ticketNoList: List<String>) {
            tickets.clear()
            tickets.addAll(ticketNoList)
            notifyDataSetChanged()
        }
    }

    /**
     * Writes one ticket number as the row's text.
     */
    private class TicketDialogViewHolder(private val binding: SingleTextBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(ticketNo: String) {
            binding.textView.text = ticketNo
        }
    }

    /**
     * Backs the my-tickets panel with ListItemTextBinding rows and the same list handling as
     * TicketDialogAdapter.
     */
    private class TicketListAdapter : RecyclerView.Adapter<TicketListViewHolder>() {
        private val tickets = arrayListOf<String>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketListViewHolder {
            val itemBinding = ListItemTextBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)

            return TicketListViewHolder(itemBinding)
        }

        override fun getItemCount() = tickets.size

        override fun onBindViewHolder(holder: TicketListViewHolder, position: Int) {
            holder.bind(tickets[position])
        }

        /**
         * Clears and refills, then redraws every row through notifyDataSetChanged.
         */
        fun submitTickets(ticketNoList: List<String>) {
            tickets.clear()
            tickets.addAll(ticketNoList)
            notifyDataSetChanged()
        }
    }

    private class TicketListViewHolder(private val binding: ListItemTextBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(ticketNo: String) {
            binding.textView.text = ticketNo
        }
    }
}
