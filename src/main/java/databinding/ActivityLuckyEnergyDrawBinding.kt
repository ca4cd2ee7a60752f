/*
 * View binding for the lucky energy draw screen, as a Kotlin class whose properties are looked up
 * from the root when an instance is built. It holds a state view, texts for the balances,
 * deductions, rules and recent winners, and two draw buttons. It also holds twelve prize slots,
 * each a frame and an image numbered 0 to 11. The companion's inflate is the only way to build
 * one.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.solnevel.android.uikit.statusview.MultiStateView
import com.solnevel.android.usercenter.R

/** Binding for R.layout.activity_lucky_energy_draw: the energy wheel of twelve prize slots, the balances and the draw buttons. */
class ActivityLuckyEnergyDrawBinding private constructor(private val root: View) : ViewBinding {
    override fun getRoot(): View = root
    /**
     * Properties initialise in declaration order during construction. Each has a non-null Kotlin
     * type, so an id missing from the layout throws a NullPointerException at that point rather
     * than leaving a null.
     */
    val msv: MultiStateView = root.findViewById(R.id.msv)
    val tvStore: TextView = root.findViewById(R.id.tv_store)
    val btnDraw1: Button = root.findViewById(R.id.btn_draw_1)
    val btnDraw5: Button = root.findViewById(R.id.btn_draw_5)
    val tvLuckyEnergy: TextView = root.findViewById(R.id.tv_lucky_energy)
    val tvLuckyEnergyTotal: TextView = root.findViewById(R.id.tv_lucky_energy_total)
    val tvEnergyStone: TextView = root.findViewById(R.id.tv_energy_stone)
    val tvSingleDeductions: TextView = root.findViewById(R.id.tv_single_deductions)
    val tvFiveDeductions: TextView = root.findViewById(R.id.tv_five_deductions)
    val tvDrawRules: TextView = root.findViewById(R.id.tv_draw_rules)
    val tvRecentWinners: TextView = root.findViewById(R.id.tv_recent_winners)
    /**
     * Slots pair by suffix: flPrizeN is the frame and ivPrizeN its image, for N from 0 to 11.
     */
    val flPrize0: FrameLayout = root.findViewById(R.id.fl_prize_0)
    val ivPrize0: ImageView = root.findViewById(R.id.iv_prize_0)
    val flPrize1: FrameLayout = root.findViewById(R.id.fl_prize_1)
    val ivPrize1: ImageView = root.findViewById(R.id.iv_prize_1)
    val flPrize2: FrameLayout = root.findViewById(R.id.fl_prize_2)
    val ivPrize2: ImageView = root.findViewById(R.id.iv_prize_2)
    val flPrize3: FrameLayout = root.findViewById(R.id.fl_prize_3)
    val ivPrize3: ImageView = root.findViewById(R.id.iv_prize_3)
    val flPrize4: FrameLayout = root.findViewById(R.id.fl_prize_4)
    val ivPrize4: ImageView = root.findViewById(R.id.iv_prize_4)
    val flPrize5: FrameLayout = root.findViewById(R.id.fl_prize_5)
    val ivPrize5: ImageView = root.findViewById(R.id.iv_prize_5)
    val flPrize6: FrameLayout = root.findViewById(R.id.fl_prize_6)
    val ivPrize6: ImageView = root.findViewById(R.id.iv_prize_6)
    val flPrize7: FrameLayout = root.findViewById(R.id.fl_prize_7)
    val ivPrize7: ImageView = root.findViewById(R.id.iv_prize_7)
    val flPrize8: FrameLayout = root.findViewById(R.id.fl_prize_8)
    val ivPrize8: ImageView = root.findViewById(R.id.iv_prize_8)
    val flPrize9: FrameLayout = root.findViewById(R.id.fl_prize_9)
    val ivPrize9: ImageView = root.findViewById(R.id.iv_prize_9)
    val flPrize10: FrameLayout = root.findViewById(R.id.fl_prize_10)
    val ivPrize10: ImageView = root.findViewById(R.id.iv_prize_10)
    val flPrize11: FrameLayout = root.findViewById(R.id.fl_prize_11)
    val ivPrize11: ImageView = root.findViewById(R.id.iv_prize_11)

    companion object {
        // JvmStatic lets Java call inflate on the class directly. The layout is inflated with a
        // null parent, so its root layout params are dropped and the caller must attach the root.
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityLuckyEnergyDrawBinding(inflater.inflate(R.layout.activity_lucky_energy_draw, null, false))
    }
}
