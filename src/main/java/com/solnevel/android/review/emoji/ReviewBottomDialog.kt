/*
 * Runs a bottom-sheet review editor that switches between typing and an emoji panel, keeps a live
 * character count and passes the trimmed text to a submit listener. Emoji mode depends on region
 * config and on the user's membership. The membership comes from the cached user, or is fetched in
 * the background when the dialog is built. updateInputMode applies the current mode to the sheet
 * height, the switch icon, the panels, the keyboard and a one-time tip, and show() calls it. On
 * dismiss the trimmed text is stored as a pending reply.
 */
package com.solnevel.android.review.emoji

import account.UserManager
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipInfo
import com.solnevel.android.review.R
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowOrientationRules
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import app.core.RegionConfig
import review.binding.ReviewEditorBinding
import deeplink.DeepLinkNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import membership.MembershipLevelFormatter
import app.net.RetrofitProvider
import storage.PointPrefs
import review.ReviewHelper
import io.reactivex.schedulers.Schedulers
import app.util.AppUtils

@SuppressLint("SetTextI18n")
class ReviewBottomDialog(context: Context, defaultContent: String?, hint: String?) :
    BottomSheetDialog(context, R.style.ReviewBottomDialogTheme) {
    /**
     * While this is false, tapping imageButton with empty or whitespace-only input does nothing.
     */
    private var allowEmptySubmit: Boolean = false

    private val binding = ReviewEditorBinding.inflate(layoutInflater)
    /**
     * Restored in text mode; emoji mode replaces it with -1.
     */
    private val peekHeight = context.resources.getDimensionPixelOffset(R.dimen.review_peek_height)
    /**
     * Starts as TEXT, but the views only reflect it after show() runs updateInputMode.
     */
    private var inputMode = InputMode.TEXT
    private var listener: OnSubmitListener? = null

    private var membershipInfo: MembershipInfo? = null
    /**
     * Holds the last scheduled tip, so a newer tip request can cancel it before it fires.
     */
    private var pendingTipRunnable: Runnable? = null

    fun interface OnSubmitListener {
        fun onSubmit(text: String)
    }

    init {
        setContentView(binding.root)
        // Starts the membership lookup. Emoji mode refuses to open until membershipInfo is set.
        getMembershipInfo()

        val emojiAdapter = EmojiAdapter()
        // Maps the tapped id back to its code and inserts it. An id with no code is ignored.
        emojiAdapter.setOnEmojiSelectedListener { resId ->
            EmojiManager.getEmojiText(resId)?.let {
                binding.editText.insertEmoji(it)
            }
        }
        binding.emojiList.adapter = emojiAdapter

        binding.editText.setRichText(defaultContent)
        binding.editText.hint = hint
        binding.editText.setOnClickListener {
            if (inputMode != InputMode.TEXT) {
                inputMode = InputMode.TEXT
                updateInputMode()
            }
        }

        val maxLength = context.resources.getInteger(R.integer.review_max_length)
        // The initial value covers the default content, and the watcher below keeps the count
        // current.
        binding.countText.text = "${binding.editText.text?.length ?: 0}/$maxLength"

        binding.editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    binding.countText.text = "${s?.length ?: 0}/$maxLength"
                }

                override fun afterTextChanged(s: Editable?) {}
            }
        )

        // Only flips the mode. updateInputMode may flip it back to TEXT when the emoji data is
        // missing.
        binding.ibSwitch.setOnClickListener {
            inputMode =
                if (inputMode == InputMode.TEXT) {
                    InputMode.EMOJI
                } else {
                    InputMode.TEXT
                }
            updateInputMode()
        }

        binding.imageButton.setOnClickListener {
            val text = inputText
            // inputText is trimmed, so "  " counts as empty.
            if (allowEmptySubmit || text.isNotEmpty()) {
                listener?.onSubmit(text)
            }
        }

        // emojiButton acts as a backspace and removes a whole code at once.
        binding.emojiButton.setOnClickListener { backspace() }

        // Opens the current user's profile when someone is signed in, then closes. Dismissing also
        // fires the listener that saves the draft.
        binding.sendButton.setOnClickListener {
            UserManager.getInstance().getCurrentUser()?.let {
                DeepLinkNavigator.openUserProfile(context, it.id)
            }

            dismiss()
        }

        // Both panels start hidden; updateInputMode decides what is shown.
        binding.tagGroup.visibility = View.GONE
        binding.emojiGroup.visibility = View.GONE

        // Saves the trimmed input under the current activity's name on every dismissal, storing an
        // empty string when nothing was typed.
        setOnDismissListener { ReviewHelper.putPendingReply(ReviewHelper.getCurrentActivityName(context), inputText) }
    }

    /**
     * This is the highest membership level that counts as valid. It is 0 when the user config is
     * missing, which makes isMembershipValid false.
     */
    private val userLevel: Int
        get() = RegionConfig.getInstance().getConfig().getUserConfig()?.emojiEnableLevel ?: 0

    private val levelName: String
        get() = MembershipLevelFormatter.format(context, userLevel)

    /**
     * Null or empty text gives ""; otherwise the text is trimmed at both ends.
     */
    private val inputText: String
        get() = binding.editText.text.takeIf { !it.isNullOrEmpty() }?.toString()?.trim() ?: ""

    private fun getMembershipInfo() {
        val user = UserManager.getInstance().getCurrentUser()
        var m = user?.membershipInfo

        // Fetches only when a user exists but has no cached membership. With no user,
        // membershipInfo stays null and emoji mode never opens.
        if (m == null && user != null) {
            val disposable =
                RetrofitProvider.getService(PointApi::class.java)
                    .getMembershipInfo(user.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ info ->
                        membershipInfo = info
                        // Also stores the result on the user, so later dialogs take the cached
                        // branch. Failures are ignored and leave membershipInfo null.
                        UserManager.getInstance().updateMembershipInfo(info)
                    }, {})

            // The request is tied to the host's destruction only when the host is a BaseActivity.
            AppUtils.findActivity(context)?.let {
                if (it is BaseActivity) {
                    it.disposeOnDestroy(disposable)
                }
            }
        } else {
            membershipInfo = m
        }
    }

    private val isMembershipValid: Boolean
        get() {
            val level = membershipInfo?.membership?.membershipLevel ?: 0
            // Membership is valid when the level is from 1 to userLevel inclusive. With userLevel
            // 3, levels 1 through 3 pass, while 0 (no membership) and 4 fail.
            return level in 1..userLevel
        }

    private fun isDataMissing(): Boolean =
        RegionConfig.getInstance().getConfig().getUserConfig() == null || membershipInfo == null

    /**
     * Deletes backwards from selectionStart, treating a code just before the cursor as one unit.
     * With "ab[OK]" and cursor 6, the last '[' is at 2 and ']' is at 5, so "[OK]" is removed. With
     * "[x]" only the ']' goes. Without a ']' directly before the cursor, one character goes.
     */
    private fun backspace() {
        if (!binding.editText.text.isNullOrEmpty()) {
            val cursor = binding.editText.selectionStart
            // At cursor 0 there is nothing before it, so nothing is deleted.
            if (cursor > 0) {
                val text = binding.editText.text.toString().substring(0, cursor)
                val leftBracket = text.lastIndexOf("[")
                val rightBracket = text.lastIndexOf("]")

                if (leftBracket != -1 && rightBracket == (cursor - 1)) {
                    val content = text.substring(leftBracket, cursor)
                    if (EmojiManager.containsEmoji(content)) {
                        binding.editText.editableText.delete(leftBracket, cursor)
                    } else {
                        binding.editText.editableText.delete(rightBracket, cursor)
                    }
                } else {
                    binding.editText.editableText.delete(cursor - 1, cursor)
                }
            }
        }
    }

    private fun showEmojiTip() =
        showTip("key_switch_emoji_tip_shown", R.string.tip_switch_emoji, binding.ibSwitch)

    private fun showTextTip() =
        showTip("key_switch_text_tip_shown", R.string.tip_switch_text, binding.ibSwitch)

    /**
     * Shows a balloon beside the anchor after the configured delay, at most once per spKey. It
     * only does so while the host is an AppCompatActivity that is not finishing.
     */
    private fun showTip(spKey: String, @StringRes textRes: Int, anchor: View) {
        val activity = AppUtils.findActivity(context)
        if (activity !is AppCompatActivity || activity.isFinishing) return

        // Cancels a tip that is still waiting, so quick toggling shows only the latest one.
        pendingTipRunnable?.let { anchor.removeCallbacks(it) }

        val delay = context.resources.getInteger(R.integer.tip_delay).toLong()
        pendingTipRunnable =
            Runnable {
                // A missing key reads as not shown. The flag is set before showing, so each tip
                // appears at most once per key.
                if (PointPrefs.getInstance(context).get(spKey, Boolean::class.javaObjectType) != true) {
                    PointPrefs.getInstance(context).put(spKey, true, true)
                    Balloon.Builder(context)
                        .setArrowSize(10)
                        .setArrowOrientation(ArrowOrientation.LEFT)
                        .setArrowOrientationRules(ArrowOrientationRules.ALIGN_FIXED)
                        .setArrowPositionRules(ArrowPositionRules.ALIGN_BALLOON)
                        .setArrowPosition(0.5f)
                        .setWidth(Integer.MIN_VALUE)
                        .setHeight(Integer.MIN_VALUE)
                        .setPadding(8)
                        .setTextSizeResource(R.dimen.tip_text_size)
                        .setCornerRadius(4f)
                        .setTextResource(textRes)
                        .setTextColor(Color.WHITE)
                        .setBackgroundColorResource(R.color.tip_background)
                        .setBalloonAnimation(BalloonAnimation.FADE)
                        .setAutoDismissDuration(5000)
                        .setLifecycleOwner(activity as LifecycleOwner)
                        .setDismissWhenTouchOutside(false)
                        .build()
                        .showAlignRight(anchor)
                }
            }

        anchor.postDelayed(pendingTipRunnable, delay)
    }

    /**
     * Applies inputMode to the sheet. Text mode always applies, while emoji mode may reset the
     * mode to TEXT and return early.
     */
    private fun updateInputMode() {
        if (inputMode == InputMode.TEXT) {
            behavior.peekHeight = peekHeight
            binding.ibSwitch.setImageResource(R.drawable.ic_emoji)
            showEmojiTip()
            binding.tagGroup.visibility = View.GONE
            binding.emojiGroup.visibility = View.GONE
            AppUtils.showKeyboard(binding.editText)
        } else {
            // Emoji mode needs both user config and membership. Without them the mode goes back to
            // text and this returns with no visible change.
            if (isDataMissing()) {
                inputMode = InputMode.TEXT
                return
            }

            // -1 is BottomSheetBehavior's automatic peek height.
            behavior.peekHeight = -1
            binding.ibSwitch.setImageResource(R.drawable.ic_keyboard)
            showTextTip()

            // A valid membership shows the tag panel. Otherwise the emoji panel shows a message
            // naming the required level, and the tag panel is made INVISIBLE so it keeps its
            // space.
            if (isMembershipValid) {
                binding.tagGroup.visibility = View.VISIBLE
                binding.emojiGroup.visibility = View.GONE
            } else {
                binding.tagGroup.visibility = View.INVISIBLE
                binding.emojiGroup.visibility = View.VISIBLE
                val itemName = levelName
                // The message is written only once; later calls keep whatever emptyText already
                // holds.
                if (binding.emptyText.text.isNullOrEmpty() && !itemName.isNullOrEmpty()) {
                    binding.emptyText.text = context.getString(R.string.emoji_level_required, itemName)
                }
            }
            AppUtils.hideKeyboardForView(context, binding.editText)
        }
    }

    fun setOnSubmitListener(listener: OnSubmitListener) {
        this.listener = listener
    }

    /**
     * updateInputMode runs on each show, so in TEXT mode every show opens the keyboard and
     * schedules the emoji tip.
     */
    override fun show() {
        super.show()
        updateInputMode()
    }
}
