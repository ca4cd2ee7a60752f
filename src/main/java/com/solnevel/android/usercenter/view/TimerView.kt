/*
 * Splits a millisecond duration into days, hours, minutes and seconds and writes each digit into
 * its own text view from the InfoTexts binding. Setting time recomputes and rewrites every digit
 * at once. unitTextColor recolours four other text views, textView9 to textView12. A colour given
 * in XML attributes is applied during init, and in the layout editor the time is set to zero so
 * the digits show 00.
 */
package com.solnevel.android.usercenter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.solnevel.android.usercenter.R
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import usercenter.databinding.InfoTextsBinding

/**
 * Shows a millisecond duration as at least two digits of days and two digits each of hours, minutes and seconds.
 */
class TimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding = InfoTextsBinding.inflate(LayoutInflater.from(context), this)

    var time: Long = 0
        set(value) {
            field = value
            updateTime(field)
        }

    /**
     * The initializer on the declaration does not run the setter, so without XML attributes those
     * four views keep their layout colour until this property is assigned.
     */
    var unitTextColor: Int = ContextCompat.getColor(context, R.color.timer_unit_text)
        set(value) {
            field = value
            binding.textView9.setTextColor(field)
            binding.textView10.setTextColor(field)
            binding.textView11.setTextColor(field)
            binding.textView12.setTextColor(field)
        }

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.NUCTimerView)
            unitTextColor =
                array.getColor(
                    R.styleable.NUCTimerView_unitTextColor,
                    ContextCompat.getColor(context, R.color.timer_unit_text)
                )
            array.recycle()
        }

        // Assigning time here fills the digit views with zeros in the editor preview; at run time
        // they stay as inflated until time is first set.
        if (isInEditMode) {
            time = 0
        }
    }

    private fun updateTime(time: Long) {
        // Zero or negative time makes every unit zero, since each later remainder is then also not
        // positive.
        val days = if (time > 0) {
            TimeUnit.MILLISECONDS.toDays(time)
        } else {
            0L
        }

        // Each unit is taken from what remains after subtracting the larger units, so hours stay
        // below 24 and minutes and seconds below 60; leftover milliseconds are dropped.
        val hours = if (time - TimeUnit.DAYS.toMillis(days) > 0) {
            TimeUnit.MILLISECONDS.toHours(time - TimeUnit.DAYS.toMillis(days))
        } else {
            0L
        }

        val minutes = if (time - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours) > 0) {
            TimeUnit.MILLISECONDS.toMinutes(time - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours))
        } else {
            0L
        }

        val seconds =
            if (time - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(
                    minutes
                ) > 0
            ) {
                TimeUnit.MILLISECONDS.toSeconds(
                    time - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(
                        minutes
                    )
                )
            } else {
                0L
            }

        // Each unit is shown as two digits, one per text view; any extra leading day digits share the first view
        DecimalFormat("00").apply {
            // Example: 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second, so every pair reads
            // 0 and 1; 123 days formats as 123, giving 12 in textView1 and 3 in textView2.
            format(days).apply {
                binding.textView1.text = substring(0, length - 1)
                binding.textView2.text = substring(length - 1)
            }
            // Hours, minutes and seconds never exceed two digits here, so fixed positions 0 and 1
            // cover them.
            format(hours).apply {
                binding.textView3.text = substring(0, 1)
                binding.textView4.text = substring(1, 2)
            }
            format(minutes).apply {
                binding.textView5.text = substring(0, 1)
                binding.textView6.text = substring(1, 2)
            }
            format(seconds).apply {
                binding.textView7.text = substring(0, 1)
                binding.textView8.text = substring(1, 2)
            }
        }
    }
}
