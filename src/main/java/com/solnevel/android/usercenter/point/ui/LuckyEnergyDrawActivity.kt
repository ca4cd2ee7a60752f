/*
 * Runs a twelve-cell prize wheel for lucky-energy draws. A load from the view model fills the cell
 * images and balances, then starts a slow, endless idle spin whose angle decides which cell is
 * highlighted. Pressing a draw button disables both buttons, cancels the idle spin (its end
 * listener switches to a fast accelerating spin) and calls drawLuckyEnergy with 1 or 5. When the
 * result arrives, the fast spin either finishes its cycle and lands on each won prize in turn, or
 * ends at once on failure and returns to idle. Every spin phase shares spinAnimator and swaps in
 * its own listeners; after the last landing a prize dialog opens and a reload resets the wheel.
 */
package com.solnevel.android.usercenter.point.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.helpers.PointFormatter
import app.util.ResponseUtils
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.restfulapi.usercenter.point.model.LuckyDrawPrize
import com.solnevel.android.restfulapi.usercenter.point.model.LuckyEnergyDraw
import com.solnevel.android.usercenter.R
import com.solnevel.android.usercenter.point.viewmodel.LuckyEnergyDrawViewModel
import imageloader.ImageLoader
import com.solnevel.android.uikit.statusview.configure
import retrofit2.Response
import databinding.ActivityLuckyEnergyDrawBinding
import transform.CircleTransform as CircleCrop
import java.util.concurrent.TimeUnit

class LuckyEnergyDrawActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LuckyEnergyDrawActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val viewModel: LuckyEnergyDrawViewModel by viewModels()
    private lateinit var binding: ActivityLuckyEnergyDrawBinding

    /**
     * Cell last highlighted by updateHighlight; it is deselected when the highlight moves on
     * unless it is a drawn prize.
     */
    private var selectedLayout: FrameLayout? = null
    /**
     * Cell index (0 to 11) under the current wheel angle; null until the first update.
     */
    private var selectedIndex: Int? = null
    /**
     * Wheel prizes from the last load; a prize's position in this list is its cell number for
     * findPrizeIndex and the angle math.
     */
    private var prizes: List<LuckyDrawPrize>? = null
    /**
     * True only after a successful draw result; cleared on each new result and by resetDrawState,
     * and read when the accelerating spin ends to choose between landing and returning to idle.
     */
    private var prizesLoaded = false
    /**
     * How many of drewPrizes have finished landing, which is also the index of the next prize to
     * spin to.
     */
    private var drawnCount = 0

    /**
     * Shared by the idle, accelerating and landing spins; each phase removes the previous phase's
     * listeners, or the old end callback would also run and start a second phase.
     */
    private val spinAnimator = ValueAnimator()
    /**
     * Only times the short flash on a landed cell; its values are never read.
     */
    private val highlightAnimator = ValueAnimator()

    /**
     * Prizes from the last successful draw, in landing order.
     */
    private val drewPrizes = ArrayList<LuckyDrawPrize>()
    /**
     * Cells already landed on; they stay selected while the highlight sweeps past.
     */
    private val drawnSeqs = HashSet<Int>()

    /**
     * Landing angle is three full turns plus the cell's offset: cell 4 gives 1080 + 120 = 1200,
     * and updateHighlight maps 1200 % 360 = 120 back to cell 4.
     */
    private fun getPrizeAngle(prizeIndex: Int): Float {
        return 1080f + getSegmentAngle(prizeIndex)
    }

    /**
     * Adds 1080 degrees (three turns) to the start; one cycle of the accelerating spin.
     */
    private fun addFullTurn(startValue: Float): Float {
        return 1080f + startValue
    }

    /**
     * Both buttons stay off from a draw request until a fresh load or a failed draw, so no second
     * request can start mid-spin.
     */
    private fun setControlsEnabled(enabled: Boolean) {
        binding.btnDraw1.isEnabled = enabled
        binding.btnDraw5.isEnabled = enabled
    }

    private fun setSeqSelected(seq: Int, selected: Boolean) {
        if (selected) {
            getPrizeLayout(seq)?.isSelected = true
        } else {
            getPrizeLayout(seq)?.isSelected = false
        }
    }

    /**
     * Clears the bookkeeping before a new round; drawn cells are deselected except the one under
     * the current highlight, so the highlight stays visible.
     */
    private fun resetDrawState() {
        for (seq in drawnSeqs) {
            if (seq != selectedIndex) {
                getPrizeLayout(seq)?.isSelected = false
            }
        }
        drewPrizes.clear()
        drawnSeqs.clear()
        drawnCount = 0
        prizesLoaded = false
    }

    /**
     * Cancelling the idle spin fires its end listener, which starts the accelerating spin that
     * keeps the wheel turning while the request runs.
     */
    private fun requestDraw(seq: Int) {
        spinAnimator.cancel()
        viewModel.drawLuckyEnergy(seq)
    }

    /**
     * Numbers outside 0 to 11 give null, so callers skip them.
     */
    private fun getPrizeLayout(seq: Int):FrameLayout? {
        return when(seq) {
            0 -> binding.flPrize0
            1 -> binding.flPrize1
            2 -> binding.flPrize2
            3 -> binding.flPrize3
            4 -> binding.flPrize4
            5 -> binding.flPrize5
            6 -> binding.flPrize6
            7 -> binding.flPrize7
            8 -> binding.flPrize8
            9 -> binding.flPrize9
            10 -> binding.flPrize10
            11 -> binding.flPrize11
            else -> {
                null
            }
        }
    }

    private fun getPrizeImage(seq: Int): ImageView? {
        return when(seq) {
            0 -> binding.ivPrize0
            1 -> binding.ivPrize1
            2 -> binding.ivPrize2
            3 -> binding.ivPrize3
            4 -> binding.ivPrize4
            5 -> binding.ivPrize5
            6 -> binding.ivPrize6
            7 -> binding.ivPrize7
            8 -> binding.ivPrize8
            9 -> binding.ivPrize9
            10 -> binding.ivPrize10
            11 -> binding.ivPrize11
            else -> {
                null
            }
        }
    }

    /**
     * Linear search by id; returns -1 when nothing matches or prizes is null.
     */
    private fun findPrizeIndex(prizeId: Int): Int {
        prizes?.forEachIndexed { index: Int, prize ->
            if (prize.id == prizeId) {
                return@findPrizeIndex index
            }
        }
        return -1
    }

    /**
     * Twelve cells share 360 degrees, 30 each: index 3 gives 90.
     */
    private fun getSegmentAngle(index: Int): Float {
        return (index * 360) / 12f
    }

    /**
     * Steps through drewPrizes one landing at a time; highlightPrize calls back here after each
     * flash, and once drawnCount reaches the list size the round ends with the dialog and a
     * reload. An empty result goes straight to that end.
     */
    private fun drawNextPrize() {
        val drawIndex = drawnCount
        if (drawIndex >= drewPrizes.size) {
            PrizeListDialogFragment.newInstance(drewPrizes).show(supportFragmentManager, "")
            viewModel.loadLuckyEnergyDraw()
            return
        }
        val drewPrize = drewPrizes[drawIndex]
        val prizeIndex = findPrizeIndex(drewPrize.id)
        spinToPrize(prizeIndex)
    }

    /**
     * Only the M3 item is handled, opening the draw record list; any other item returns false.
     */
    private fun onMenuItemSelected(item: MenuItem): Boolean {
        var handled = false
        if (item.itemId == R.id.M3) {
            DrawRecordListActivity.start(this, 2)
            handled = true
        }
        return handled
    }

    private fun onRetryClick() {
        binding.msv.showLoading()
        viewModel.loadLuckyEnergyDraw()
    }

    private fun onStoreClick(view: View) {
        LuckyEnergyStoreActivity.start(this)
    }

    private fun onDrawClick(view: View) {
        setControlsEnabled(false)
        requestDraw(1)
    }

    private fun onDraw5Click(view: View) {
        setControlsEnabled(false)
        requestDraw(5)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLuckyEnergyDrawBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initToolbar(this::onMenuItemSelected)
        // retry button
        binding.msv.configure {
            onRetryClick()
        }

        // store, draw, draw5 buttons
        binding.tvStore.setOnClickListener {
            onStoreClick(it)
        }
        binding.btnDraw1.setOnClickListener {
            onDrawClick(it)
        }
        binding.btnDraw5.setOnClickListener {
            onDraw5Click(it)
        }

        // live datas
        // lucky energy draw
        viewModel.luckyEnergyDrawLiveData.observe(this, Observer {
            // A null load shows the error state, whose retry action reloads.
            if (it == null) {
                binding.msv.showError()
                return@Observer
            }

            binding.msv.showContent()

            // Set prize images
            for (i in 0..(it.spinPrizes.size.coerceAtMost(12) - 1)) {
                val prize = it.spinPrizes[i]
                val prizeImage = getPrizeImage(i) ?: continue

                // Each image is circle-cropped, with a fallback drawable when loading fails.
                ImageLoader.with(this@LuckyEnergyDrawActivity)
                    .transform(CircleCrop())
                    .error(R.drawable.U)
                    .url(prize.image.url)
                    .into(prizeImage)
            }

            prizes = it.spinPrizes
            binding.tvLuckyEnergy.text = it.luckyEnergy.own.toString()
            binding.tvLuckyEnergyTotal.text = getString(R.string.Y3, it.luckyEnergy.fullValue)
            binding.tvEnergyStone.text = getString(R.string.a4, it.energyStone)
            binding.tvSingleDeductions.text = PointFormatter.format(it.singleDeductions, this)
            binding.tvFiveDeductions.text = PointFormatter.format(it.fiveDeductions, this)
            // A null rules or winners list leaves the text null.
            binding.tvDrawRules.text = it.drawRules?.joinToString("\n\n")
            binding.tvRecentWinners.text = it.recentlyWinners?.joinToString("    ")
            // Every load, including the one after a finished round, resets the bookkeeping,
            // restarts the idle spin and enables the buttons.
            resetDrawState()
            startIdleSpin()
            setControlsEnabled(true)
        })

        // draw result
        viewModel.drawResultLiveData.observe(this, Observer {
            // Cleared first so an error or a null body counts as not loaded.
            prizesLoaded = false
            if (ResponseUtils.isError(it)) {
                ResponseUtils.showError(it, this)
            } else {
                val data = it?.body()
                if (data != null) {
                    drewPrizes.clear()
                    drewPrizes.addAll(data)
                    prizesLoaded = true
                }
            }

            // With a result, dropping repeatCount to 0 lets the accelerating spin finish its
            // current cycle and end; without one, end() stops it at once. Either way its end
            // listener picks the next step.
            if (prizesLoaded) {
                spinAnimator.repeatCount = 0
            } else {
                spinAnimator.end()
            }
        })

        viewModel.loadLuckyEnergyDraw()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners go before end() so the end callbacks, which would start a spin, show a dialog
        // or reload, don't run for a destroyed activity.
        spinAnimator.removeAllListeners()
        spinAnimator.removeAllUpdateListeners()
        spinAnimator.setFloatValues(0f, 0f)
        spinAnimator.end()
        highlightAnimator.removeAllListeners()
        highlightAnimator.removeAllUpdateListeners()
        highlightAnimator.setFloatValues(0f, 0f)
        highlightAnimator.end()
    }

    override fun onResume() {
        super.onResume()
        // Reloads whenever the screen comes back to the front, such as after the store or record
        // screens.
        viewModel.loadLuckyEnergyDraw()
    }

    /**
     * Turns the spin angle into a cell: 1125 becomes 1125 % 360 = 45, and 45 / 30 gives cell 1.
     * The previous cell is deselected only if it is not a drawn prize, so landed prizes stay lit.
     */
    private fun updateHighlight(angle: Float) {
        var angle2 = angle.toInt()
        angle2 %= 360
        val index = (angle2 / 30f).toInt()

        val drawDone = drawnSeqs.contains(selectedIndex)
        getPrizeLayout(index)?.let {
            if (!drawDone) {
                selectedLayout?.isSelected = false
            }
            it.isSelected = true
            selectedLayout = it
        }

        selectedIndex = index
    }

    /**
     * Used when a draw returns exactly one prize: one 5-second decelerating spin onto it, then the
     * dialog and a reload. It records nothing in drawnCount or drawnSeqs.
     */
    private fun spinToLastPrize() {
        val start = spinAnimator.animatedValue as Float
        // Reduced below 360 so the target, at least 1080 plus an offset, lies ahead of the start.
        val startAngle = start % 360

        spinAnimator.interpolator = DecelerateInterpolator()
        spinAnimator.duration = TimeUnit.SECONDS.toMillis(5)
        spinAnimator.repeatCount = 0
        spinAnimator.removeAllListeners()
        spinAnimator.removeAllUpdateListeners()
        spinAnimator.addUpdateListener { animation ->
            val angle = animation.animatedValue as Float
            updateHighlight(angle)
        }
        spinAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                PrizeListDialogFragment.newInstance(drewPrizes)
                    .show(supportFragmentManager, "")
                viewModel.loadLuckyEnergyDraw()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        val angle = getPrizeAngle(findPrizeIndex(drewPrizes[0].id))
        spinAnimator.setFloatValues(startAngle, angle)
        spinAnimator.startDelay = 0
        spinAnimator.start()
    }

    /**
     * Lands on one cell of a multi-prize draw with a steady 2-second spin; on end the cell is
     * recorded as drawn, drawnCount advances, and highlightPrize flashes the cell before the next
     * landing.
     */
    private fun spinToPrize(prizeIndex: Int) {
        spinAnimator.interpolator = LinearInterpolator()
        spinAnimator.duration = TimeUnit.SECONDS.toMillis(2)
        spinAnimator.repeatCount = 0
        spinAnimator.removeAllListeners()
        spinAnimator.removeAllUpdateListeners()
        spinAnimator.addUpdateListener { animation ->
            val angle = animation.animatedValue as Float
            updateHighlight(angle)
        }

        // Starting from the current angle modulo 360 keeps the highlight from jumping when the new
        // range begins.
        val start = spinAnimator.animatedValue as Float
        val startAngle = start % 360
        val angle = getPrizeAngle(prizeIndex)
        spinAnimator.setFloatValues(startAngle, angle)
        spinAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                drawnCount++
                drawnSeqs.add(prizeIndex)
                highlightPrize(prizeIndex)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        spinAnimator.startDelay = 0
        spinAnimator.start()
    }

    /**
     * Flashes a landed cell: after a 300 ms delay it is deselected, reselected 100 ms later, and
     * only then does drawNextPrize start the next landing.
     */
    private fun highlightPrize(prizeIndex: Int) {
        highlightAnimator.interpolator = LinearInterpolator()
        highlightAnimator.duration = 100
        highlightAnimator.repeatCount = 0
        highlightAnimator.removeAllListeners()
        highlightAnimator.removeAllUpdateListeners()

        highlightAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                setSeqSelected(prizeIndex, false)
            }

            override fun onAnimationEnd(animation: Animator) {
                setSeqSelected(prizeIndex, true)
                drawNextPrize()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        highlightAnimator.setFloatValues(0f, 100f)
        highlightAnimator.startDelay = 300
        highlightAnimator.start()
    }

    /**
     * Slow rotation, one turn per 8 seconds, repeating forever, so it ends only through cancel()
     * or end(); its end listener then hands over to the accelerating spin.
     */
    private fun startIdleSpin() {
        spinAnimator.interpolator = LinearInterpolator()
        spinAnimator.duration = TimeUnit.SECONDS.toMillis(8)
        // animatedValue is null before any values were set, as on the very first start.
        val start = if (spinAnimator.animatedValue == null) {
            0f
        } else {
            spinAnimator.animatedValue as Float
        }
        val startValue = start % 360
        spinAnimator.setFloatValues(startValue, 360 + startValue)
        spinAnimator.repeatCount = ValueAnimator.INFINITE
        spinAnimator.removeAllListeners()
        spinAnimator.removeAllUpdateListeners()
        spinAnimator.addUpdateListener { animation ->
            val angle = animation.animatedValue as Float
            updateHighlight(angle)
        }
        spinAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                startAcceleratingSpin()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        spinAnimator.startDelay = 0
        spinAnimator.start()
    }

    /**
     * Fast spin of three turns per 2-second cycle, repeating until the draw result sets
     * repeatCount to 0 or calls end(). When it ends, one prize goes to spinToLastPrize, several or
     * none go to drawNextPrize, and no result resets to idle with the buttons enabled.
     */
    private fun startAcceleratingSpin() {
        val start = spinAnimator.animatedValue as Float
        val startAngle = start % 360

        spinAnimator.interpolator = AccelerateInterpolator()
        spinAnimator.duration = TimeUnit.SECONDS.toMillis(2)
        spinAnimator.repeatCount = ValueAnimator.INFINITE
        spinAnimator.removeAllListeners()
        spinAnimator.removeAllUpdateListeners()
        spinAnimator.addUpdateListener { animation ->
            val angle = animation.animatedValue as Float
            updateHighlight(angle)
        }
        spinAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (prizesLoaded) {
                    if (drewPrizes.size == 1) {
                        spinToLastPrize()
                    } else {
                        drawNextPrize()
                    }
                } else {
                    resetDrawState()
                    startIdleSpin()
                    setControlsEnabled(true)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        spinAnimator.setFloatValues(startAngle, addFullTurn(startAngle))
        spinAnimator.startDelay = 0
        spinAnimator.start()
    }
}
