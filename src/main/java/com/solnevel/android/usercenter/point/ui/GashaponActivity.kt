/*
 * Runs the lucky-draw screen. It loads gashapon data through the view model and shows the price,
 * prize pool, rules and a scrolling list of recent winners, and it lets the user draw once or five
 * times. A draw starts a five-second card-swing animation and the draw request together. A
 * successful result waits in pendingPrizes and is shown once both the response has arrived and the
 * animation flag has cleared, whichever comes later. onDestroy removes the handler's pending
 * callback, so the delayed prize display cannot fire after the screen is destroyed.
 */
package com.solnevel.android.usercenter.point.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.restfulapi.usercenter.point.model.Gashapon
import com.solnevel.android.restfulapi.usercenter.point.model.LuckyDrawPrize
import com.solnevel.android.usercenter.R
import com.solnevel.android.usercenter.point.viewmodel.GashaponViewModel
import com.solnevel.android.uikit.statusview.setOnTapToRetryViewClickListener
import usercenter.databinding.AvatarBinding
import usercenter.databinding.GashaponBinding
import app.util.ResponseUtils
import app.helpers.PointFormatter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.fondesa.recyclerviewdivider.dividerBuilder
import imageloader.ImageLoader
import transform.CenterCropTransform
import listener.CircleCropTransform
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GashaponActivity : BaseActivity() {
    private lateinit var binding: GashaponBinding
    /**
     * Holds the latest successful draw result until the animation ends; null means nothing is
     * waiting. showPrizes always resets it.
     */
    private var pendingPrizes: List<LuckyDrawPrize>? = null
    /**
     * True from startAnimation until the 5-second handler callback; while set, it blocks new draws
     * and defers the prize dialog.
     */
    private var animating = false

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Each drawable appears twice, giving ten card views. populateCardViews shuffles the list in
     * place, so the card order differs for each activity instance.
     */
    private val imageResources = arrayListOf(
        R.drawable.u,
        R.drawable.u,
        R.drawable.v,
        R.drawable.v,
        R.drawable.w,
        R.drawable.w,
        R.drawable.x,
        R.drawable.x,
        R.drawable.y,
        R.drawable.y
    )
    private val prizeAdapter = PrizeAdapter()

    private val viewModel by viewModels<GashaponViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GashaponBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only menu item R.id.L3 is handled: it opens the draw record list with argument 1. Other
        // items return false so they are passed on.
        initToolbar {
            if (it.itemId == R.id.L3) {
                DrawRecordListActivity.start(this, 1)
                return@initToolbar true
            }
            return@initToolbar false
        }

        binding.multiStateView
            .setOnTapToRetryViewClickListener {
                binding.multiStateView.showLoading()
                viewModel.loadGashapon()
            }

        val decoration = dividerBuilder()
            .size(resources.getDimensionPixelSize(R.dimen.g))
            .asSpace()
            .build()
        decoration.addTo(binding.recyclerViewPrizePool)

        binding.recyclerViewPrizePool.adapter = prizeAdapter
        populateCardViews()

        // A null value is treated as a failed load. bindGashapon runs on every emission, so click
        // listeners are reattached and the adapter list is replaced each time.
        viewModel.gashaponLiveData.observe(this) {
            if (it == null) {
                binding.multiStateView.showError()
                return@observe
            }
            binding.multiStateView.showContent()
            bindGashapon(it)
        }

        // Null means the request itself failed. A successful body is shown at once only if the
        // animation has already finished; otherwise the callback in startAnimation shows it. A 400
        // shows the server's error message; any other error code shows the generic dialog.
        viewModel.drawResultLiveData.observe(this) {
            if (it == null) {
                showErrorDialog()
                return@observe
            }

            if (it.isSuccessful) {
                pendingPrizes = it.body()
                if (animating.not()) showPrizes()
            } else {
                if (it.code() == 400) {
                    ResponseUtils.showErrorMessage(it, this)
                } else {
                    showErrorDialog()
                }
            }
        }


        viewModel.loadGashapon()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Taps are ignored while animating, so a new draw cannot start until the previous animation
     * ends. The animation begins before the request is sent.
     */
    private fun drawGashapon(count: Int) {
        if (animating.not()) {
            startAnimation()

            viewModel.drawGashapon(count)
        }
    }

    private fun populateCardViews() {
        // Adds one ImageView per entry to animationView, centred horizontally and tagged R.id.e4 =
        // true.
        imageResources.shuffle()
        imageResources.forEach {
            val cardView = ImageView(this)
            cardView.setImageResource(it)
            cardView.setTag(R.id.e4, true)
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL
            )
            binding.animationView.addView(cardView, params)
        }
    }

    private fun bindGashapon(gashapon: Gashapon) {
        if (gashapon.recentlyWinners.isNullOrEmpty()) {
            binding.marqueeText.visibility = View.GONE
        } else {
            binding.marqueeText.visibility = View.VISIBLE
            // post defers setting the text until the view has been laid out.
            binding.marqueeText.post { setWinnersText(gashapon) }
        }

        binding.frameLeft.setOnClickListener {
            drawGashapon(1)
        }
        binding.frameRight.setOnClickListener {
            drawGashapon(5)
        }

        // The left frame shows the single-draw price and the right frame shows the five-draw
        // price, matching counts 1 and 5 above.
        binding.titleText.text = PointFormatter.format(gashapon.singleDeductions, this)
        binding.subtitleText.text = PointFormatter.format(gashapon.fiveDeductions, this)

        val prizePool = gashapon.prizePool
        if (prizePool.isNullOrEmpty()) {
            binding.groupSecond.visibility = View.GONE
        } else {
            binding.groupSecond.visibility = View.VISIBLE
            prizeAdapter.setItems(prizePool)
        }

        val drawRules = gashapon.drawRules
        if (drawRules.isNullOrEmpty()) {
            binding.groupFirst.visibility = View.GONE
        } else {
            binding.groupFirst.visibility = View.VISIBLE
            // Each rule is followed by a blank line, so ["A", "B"] gives "A\n\nB\n\n" and the text
            // ends with two newlines.
            val builder = StringBuilder()
            drawRules.forEach {
                builder.append(it)
                    .append("\n\n")
            }
            binding.timeText.text = builder
        }
    }

    private fun setWinnersText(gashapon: Gashapon) {
        val builder = StringBuilder()
        // Names are separated by four spaces, and a trailing separator is left after the last
        // name.
        gashapon.recentlyWinners?.forEach { builder.append(it).append("    ") }
        binding.marqueeText.text = builder
    }

    private fun showPrizes() {
        // Copies the result into a new ArrayList for the dialog; if nothing is pending, no dialog
        // appears. The reset below runs in both cases, so one result cannot be shown twice.
        pendingPrizes?.let {
            val prizes = ArrayList<LuckyDrawPrize>()
            prizes.addAll(it)
            PrizeListDialogFragment.newInstance(prizes).show(supportFragmentManager, null)
        }

        pendingPrizes = null
    }

    private fun showErrorDialog() {
        MaterialAlertDialogBuilder(this)
            .setMessage(R.string.g4)
            .setPositiveButton(R.string.J, null)
            .show()
    }

    private fun startAnimation() {
        animating = true
        // Once the animation is over, show any prizes that arrived meanwhile
        handler.postDelayed({
            animating = false
            showPrizes()
        }, 5_000)

        // Runs in lifecycleScope, so the loop is cancelled with the activity. The first argument
        // alternates 400, -400, 400, -400, 400 while the second stays -400. Five swings one second
        // apart roughly fill the 5_000 ms window above.
        lifecycleScope.launch {
            val offset = 400f
            var radius = offset

            // Swing the cards from side to side five times, one second apart
            for (i in 0 until 5) {
                binding.animationView.playAnimation(radius, -offset)
                radius = -radius
                delay(1_000)
            }
        }
    }

    /**
     * Loads the prize image with a centre-crop transform and passes CircleCropTransform as the
     * listener.
     */
    private class PrizeViewHolder(private val binding: AvatarBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(prize: LuckyDrawPrize) {
            ImageLoader.with(itemView.context)
                .url(prize.image.url)
                .transform(CenterCropTransform())
                .setListener(CircleCropTransform())
                .into(binding.image)
        }

    }

    private class PrizeAdapter : RecyclerView.Adapter<PrizeViewHolder>() {

        private val prizeItemList = ArrayList<LuckyDrawPrize>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrizeViewHolder {
            val binding = AvatarBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return PrizeViewHolder(binding)
        }

        override fun onBindViewHolder(holder: PrizeViewHolder, position: Int) {
            val prize = prizeItemList[position]
            holder.bind(prize)
        }

        override fun getItemCount() = prizeItemList.size

        /**
         * Replaces the whole list and redraws every row; an empty list leaves the pool blank.
         */
        fun setItems(items: List<LuckyDrawPrize>) {
            prizeItemList.clear()
            prizeItemList.addAll(items)
            notifyDataSetChanged()
        }

    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, GashaponActivity::class.java))
        }

    }
}
