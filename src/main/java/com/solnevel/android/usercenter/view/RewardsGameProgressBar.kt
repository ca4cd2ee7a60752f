/*
 * Draws a fill bar whose width is the progress/max share of the view's own width, tinted by
 * whether progress has reached threshold, with an optional text label. Every property setter
 * stores its value and calls updateUi. updateUi posts the resize and tint work to run later, so it
 * reads the measured width and the latest values of all properties.
 */
package com.solnevel.android.usercenter.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import com.solnevel.android.usercenter.R
import usercenter.databinding.RewardsGameProgressBarBinding

class RewardsGameProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding = RewardsGameProgressBarBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Each setter queues its own refresh, so setting several properties in a row queues several
     * passes, and each pass reads all current values when it runs.
     */
    var progress = 0
        set(value) {
            field = value
            updateUi()
        }
    var max = 100
        set(value) {
            field = value
            updateUi()
        }
    var min = 0
        set(value) {
            field = value
            updateUi()
        }
    /**
     * Progress equal to the threshold already counts as reached.
     */
    var threshold = 80
        set(value) {
            field = value
            updateUi()
        }
    var text: String? = null
        set(value) {
            field = value
            updateUi()
        }
    var isTextVisible = false
        set(value) {
            field = value
            // Toggles visibility, then refreshes; the label text is written by updateUi, and only
            // while visible.
            binding.label.isGone = value.not()
            updateUi()
        }

    init {
        background = ContextCompat.getDrawable(context, R.drawable.r_game_progress_bg)
        // Attributes are read only when the view is inflated from XML, and the typed array is
        // recycled once the flag is read.
        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.NUCRewardsProgressBar)
            isTextVisible = attributes.getBoolean(R.styleable.NUCRewardsProgressBar_textVisible, false)
            attributes.recycle()
            updateUi()
        }
    }

    private fun updateUi() {
        // Posting defers the work to the view's message queue, so width is normally the laid-out
        // width rather than 0 during construction.
        post {
            // A max of 0 or below gives an empty bar instead of dividing by zero.
            val progressWidthRatio = if (max <= 0) {
                0.0
            } else {
                progress / max.toDouble()
            }

            // Example: progress 40, max 100 and a 500 px wide view give a ratio of 0.4 and a 200
            // px bar.
            val width = (width * progressWidthRatio).toInt()
            binding.bar.layoutParams.apply {
                this.width = width
                binding.bar.layoutParams = this
            }

            binding.bar.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    if (progress >= threshold) R.color.rewards_progress_reached else R.color.rewards_progress_below
                )
            )

            // A hidden label keeps whatever text it last had.
            if (isTextVisible) {
                binding.label.text = text
            }
        }
    }
}
