/*
 * Keeps a registry that pairs emoji drawable ids with bracketed text codes, and converts between
 * the two forms. init fills the code map once and builds one literal regex per code. The lookup
 * and replacement methods only walk those regexes, so they find nothing until init has run.
 * replaceWithEmojis turns each code that occurs in a text into an EmojiSpan that draws the
 * matching drawable.
 */
package com.solnevel.android.review.emoji

import android.content.Context
import android.text.Spannable
import androidx.core.content.ContextCompat
import com.solnevel.android.review.R
import java.util.regex.Pattern

/** 表情管理类 */
object EmojiManager {
    // 存放表情
    private val emojiTexts = mutableMapOf<Int, String>()

    // 匹配模式
    private val textPatterns = mutableMapOf<Pattern, Int>()

    /**
     * The keys come from a LinkedHashMap, so their order follows the insertion order in init.
     */
    val resIds: List<Int>
        get() = emojiTexts.keys.toList()

    /**
     * Returns true when any code occurs anywhere in name, not only when name equals a code, so "hi
     * [OK]" counts. Null gives false.
     */
    fun containsEmoji(name: String?): Boolean {
        name?.let {
            for ((pattern, _) in textPatterns) {
                if (pattern.matcher(it).find()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns the id of the first code found in name, checked in init order. Null or no match
     * gives -1.
     */
    fun findResId(name: String?): Int {
        name?.let {
            for ((pattern, resId) in textPatterns) {
                if (pattern.matcher(it).find()) {
                    return resId
                }
            }
        }

        return -1
    }

    fun getEmojiText(resId: Int): String? = emojiTexts[resId]

    /**
     * Works code by code and marks every occurrence of each. For "a[OK][OK]", two spans cover 1..5
     * and 5..9. A positive size forces a size by size square, while zero or less keeps the
     * drawable's intrinsic size. A drawable that fails to load leaves that occurrence as plain
     * text.
     */
    fun replaceWithEmojis(context: Context, text: CharSequence, size: Int): Spannable {
        val spannable = Spannable.Factory.getInstance().newSpannable(text)

        for ((pattern, resId) in textPatterns) {
            val matcher = pattern.matcher(spannable)
            while (matcher.find()) {
                val d = ContextCompat.getDrawable(context, resId) ?: continue
                if (size <= 0) {
                    d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
                } else {
                    d.setBounds(0, 0, size, size)
                }
                // The exclusive flags stop text typed right next to a code from joining its span.
                spannable.setSpan(EmojiSpan(d), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }

    fun init() {
        // 已经初始化
        if (emojiTexts.isNotEmpty()) return

        emojiTexts[R.drawable.emoji_happy] = "[HAPPY]"
        emojiTexts[R.drawable.emoji_kiss] = "[KISS]"
        emojiTexts[R.drawable.emoji_tired] = "[TIRED]"
        emojiTexts[R.drawable.emoji_cool] = "[COOL]"
        emojiTexts[R.drawable.emoji_cry] = "[CRY]"
        emojiTexts[R.drawable.emoji_snicker] = "[SNICKER]"
        emojiTexts[R.drawable.emoji_sweat] = "[SWEAT]"
        emojiTexts[R.drawable.emoji_grin] = "[GRIN]"
        emojiTexts[R.drawable.emoji_lol] = "[LOL]"
        emojiTexts[R.drawable.emoji_rolling_eyes] = "[ROLLINGEYES]"
        emojiTexts[R.drawable.emoji_shy] = "[SHY]"
        emojiTexts[R.drawable.emoji_sleep] = "[SLEEP]"
        emojiTexts[R.drawable.emoji_confused] = "[CONFUSED]"
        emojiTexts[R.drawable.emoji_drooling] = "[DROOLING]"
        emojiTexts[R.drawable.emoji_scared] = "[SCARED]"
        emojiTexts[R.drawable.emoji_shock] = "[SHOCK]"
        emojiTexts[R.drawable.emoji_disgust] = "[DISGUST]"
        emojiTexts[R.drawable.emoji_angry] = "[ANGRY]"
        emojiTexts[R.drawable.emoji_thumb_up] = "[THUMBUP]"
        emojiTexts[R.drawable.emoji_handshake] = "[HANDSHAKE]"
        emojiTexts[R.drawable.emoji_ok] = "[OK]"
        emojiTexts[R.drawable.emoji_mahjong] = "[MAHJONG]"
        emojiTexts[R.drawable.emoji_night] = "[NIGHT]"
        emojiTexts[R.drawable.emoji_heart] = "[HEART]"
        emojiTexts[R.drawable.emoji_heartbroken] = "[HEARTBROKEN]"
        emojiTexts[R.drawable.emoji_sun] = "[SUN]"
        emojiTexts[R.drawable.emoji_coffee] = "[COFFEE]"
        emojiTexts[R.drawable.emoji_beer] = "[BEER]"

        for ((resId, text) in emojiTexts) {
            // Quoting makes the brackets literal, so "[OK]" matches exactly that string rather
            // than acting as a character class.
            textPatterns[Pattern.compile(Pattern.quote(text))] = resId
        }
    }
}
