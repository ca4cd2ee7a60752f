/*
 * An EditText that shows emoji names as image spans and reroutes some keyboard deletions.
 * Attributes are read once in init, which sets the optional length filter and the emoji size and
 * calls EmojiManager.init before any lookup. insertEmoji wraps one name in an EmojiSpan at the
 * cursor. setRichText and setRichHint hand whole strings to EmojiManager.replaceWithEmojis, and
 * both paths use the same size. onCreateInputConnection wraps the keyboard connection so that
 * backspaces and negative deletions pass through EmojiInputConnection.
 */
package com.solnevel.android.review.emoji

import android.content.Context
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.solnevel.android.review.R

class EmojiEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    /**
     * -1 means no limit; a value of 0 or more installs a LengthFilter and also caps insertEmoji.
     */
    private var maxLength = -1

    private var emojiSize = 0

    init {
        applyAttributes(attrs)
    }

    internal fun applyAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.NRWEmojiText)
            maxLength = a.getInteger(R.styleable.NRWEmojiText_maxLength, maxLength)
            if (maxLength >= 0) {
                // Assigning filters replaces every filter set before, including any declared in
                // XML.
                filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            }
            emojiSize = a.getDimensionPixelOffset(R.styleable.NRWEmojiText_emojiSize, emojiSize)
            a.recycle()
        }
        // This fallback covers both a missing AttributeSet and an unset or zero emojiSize
        // attribute.
        if (emojiSize <= 0) {
            emojiSize = lineHeight
        }
        EmojiManager.init()
    }

    fun insertEmoji(name: String) {
        // The span keeps the name as text, so the name's full length counts, not one per emoji.
        // With a max of 10, 8 characters of text and a 3-character name make 11, so nothing is
        // inserted.
        if (maxLength >= 0 && (text.toString().length + name.length) > maxLength) {
            return
        }
        val resId = EmojiManager.findResId(name)
        // If no drawable is found for the resource id, the call does nothing.
        ContextCompat.getDrawable(context, resId)?.let { drawable ->
            drawable.setBounds(0, 0, emojiSize, emojiSize)
            val spannable = Spannable.Factory.getInstance().newSpannable(name)

            val span = EmojiSpan(drawable)
            // EXCLUSIVE_EXCLUSIVE keeps text typed next to the emoji from being pulled into its
            // span.
            spannable.setSpan(span, 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // selectionStart is -1 when there is no selection, so it is clamped to insert at the
            // start.
            val start = Math.max(selectionStart, 0)
            val builder = SpannableStringBuilder(text)

            builder.insert(start, spannable);
            // setText replaces the content and resets the cursor, so the selection is moved to
            // just after the inserted name.
            setText(builder)
            setSelection(start + spannable.length)

        }
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        val conn = super.onCreateInputConnection(outAttrs)
        // Every connection the keyboard gets is wrapped so that deleteSurroundingText below
        // intercepts its deletions.
        return EmojiInputConnection(conn, true, this)
    }

    /**
     * InputConnectionWrapper that sends a single-character backspace as DEL key events.
     */
    inner class EmojiInputConnection(target: InputConnection?, mutable: Boolean, private val editText: EditText) : InputConnectionWrapper(target, mutable) {

        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            // A one-character backspace becomes a DEL key press and release. The result is true
            // only if both events were sent.
            if (beforeLength == 1 && afterLength == 0) {
                // backspace
                return (sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)))
            }
            // With a negative beforeLength and no selection, the cursor moves forward by that
            // amount and the same count is deleted behind it, removing text after the cursor. For
            // example, cursor 4 and beforeLength -2 move the cursor to 6 and delete 2 characters.
            if (beforeLength < 0 && afterLength == 0) {
                // negative length: move the cursor forward, then delete backwards
                val selStart = editText.selectionStart
                val selEnd = editText.selectionEnd
                if (selStart == selEnd) {
                    setSelection(selStart - beforeLength, selStart - beforeLength)
                    return super.deleteSurroundingText(-beforeLength, afterLength)
                }
            }
            return super.deleteSurroundingText(beforeLength, afterLength)

        }
    }

    /**
     * A null hint is ignored and leaves the current hint unchanged.
     */
    fun setRichHint(hint: String?) {
        hint?.let {
            setHint(EmojiManager.replaceWithEmojis(context, hint, emojiSize))
        }
    }

    /**
     * A null text is ignored and leaves the current content unchanged.
     */
    fun setRichText(text: String?) {
        text?.let {
            setText(EmojiManager.replaceWithEmojis(context, it, emojiSize))
        }
    }
}
