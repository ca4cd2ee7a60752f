/*
 * A TextView that draws emoji names in its text as images through EmojiManager.replaceWithEmojis.
 * Their size comes from the emojiSize attribute, or from the line height when that is unset or
 * zero. applyAttributes runs in init and also calls EmojiManager.init, so lookups are ready before
 * setRichText is used.
 */
package com.solnevel.android.review.emoji

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.solnevel.android.review.R

class EmojiTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private var emojiSize = 0

    init {
        applyAttributes(attrs)
    }

    internal fun applyAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.NRWEmojiText)
            emojiSize = a.getDimensionPixelSize(R.styleable.NRWEmojiText_emojiSize, emojiSize)
            a.recycle()
        }
        if (emojiSize <= 0) {
            emojiSize = lineHeight
        }
        EmojiManager.init()
    }

    fun setRichText(text: String?) {
        text?.let {
            // The SPANNABLE buffer type keeps the emoji spans in the stored text. A null text is
            // ignored.
            setText(EmojiManager.replaceWithEmojis(context, it, emojiSize), TextView.BufferType.SPANNABLE)
        }
    }
}
