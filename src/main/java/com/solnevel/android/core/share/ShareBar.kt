/*
 * Builds a horizontal row of share buttons inside a ConstraintLayout during construction, taking
 * sizes and count limits from styled attributes. The init block chooses target buttons in a fixed
 * order. It can also append an options button, then hands the list to layoutButtons, which adds
 * the views and chains them across the parent. Each target button keeps its ShareOption.Target. On
 * click it combines that target with the current shareContent into a ShareOption and passes it to
 * ActivityShare.startWithUniqueId. Buttons are created only once, so later registry or package
 * changes don't alter an existing bar. shareContent and optionsMenuOnClickListener are read at
 * click time and may be set at any point after construction.
 */
package com.solnevel.android.core.share

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.util.AppUtils
import com.solnevel.android.core.R
import com.solnevel.android.restfulapi.social.model.ShareContent

class ShareBar(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Gives the (Context, AttributeSet) signature used when the view is inflated from XML, since
     * the primary constructor's defaults produce no such overload for Java callers.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    //region - Fields of styleable attributes -
    // Button size and image size.
    private var buttonSize = 0
    /**
     * Both are set in init before any button is created, because createTargetButton and
     * createOptionsMenuButton size every button from them.
     */
    private var imageSize = 0
    //endregion -

    //region - Fields for ShareBar properties -
    var optionsMenuOnClickListener : OnClickListener? = null

    /**
     * Read only when a target button is clicked; while it is null, target clicks do nothing.
     */
    var shareContent: ShareContent? = null
    //endregion -

    init {
        // Max. number of buttons before Options Menu button created.
        // The default value is set 3.
        var maxBtnCount = 3

        // Create Options Menu button or not.
        var optionsMenuButtonEnabled = false

        // Margins in used
        var buttonMarginStart = 0

        // == Obtain attrs ==
        context.obtainStyledAttributes(attrs, R.styleable.ShareBar).apply {
            // Defaults to 3. Zero or a negative value creates no target buttons. The options
            // button is added on top and is not counted against this limit, so a bar can hold
            // maxBtnCount + 1 buttons.
            maxBtnCount = getInteger(R.styleable.ShareBar_maxButtonCount, maxBtnCount)   // Max. count of sharing targets
            optionsMenuButtonEnabled = getBoolean(R.styleable.ShareBar_optionsMenuButtonEnabled, optionsMenuButtonEnabled)
            buttonSize = getDimensionPixelSize(R.styleable.ShareBar_buttonSize,
                context.resources.getDimensionPixelSize(R.dimen.share_bar_button_size))
            // Falls back to buttonSize, which gives an image offset of zero and so no inner
            // padding.
            imageSize = getDimensionPixelSize(R.styleable.ShareBar_imageSize, buttonSize)
            // Gap applied before every button except the first; see layoutButtons.
            buttonMarginStart = getDimensionPixelOffset(R.styleable.ShareBar_buttonMarginStart, 0)
        }.recycle()

        // To create and hold array of button views
        val supportedButtons = ArrayList<ImageButton>()

        // == Create buttons ==
        if (isInEditMode) {
            // Layout preview shows the first maxBtnCount targets in the runtime order, with no
            // package or registry checks.
            if (maxBtnCount > 0) {
                supportedButtons.add(createTargetButton(ShareOption.TargetWhatsApp()))
                if (supportedButtons.size < maxBtnCount) {
                    supportedButtons.add(createTargetButton(ShareOption.TargetFacebook()))
                    if (supportedButtons.size < maxBtnCount) {
                        supportedButtons.add(createTargetButton(ShareOption.TargetWechat()))
                        if (supportedButtons.size < maxBtnCount) {
                            supportedButtons.add(createTargetButton(ShareOption.TargetTwitter()))
                            if (supportedButtons.size < maxBtnCount) {
                                supportedButtons.add(createTargetButton(ShareOption.TargetMoment()))
                            }
                        }
                    }
                }
            }
        } else {
            // Targets are tried in the order TargetWhatsApp, TargetFacebook, TargetWechat,
            // TargetTwitter, TargetMoment. Each nested size check stops adding once maxBtnCount is
            // reached, and a skipped target leaves its slot to the next one. Example: with
            // maxBtnCount 2 and TargetWhatsApp failing its package check, the bar gets
            // TargetFacebook then TargetWechat, if both pass.
            if (maxBtnCount > 0) {
                if (AppUtils.isAppEnabled(context, "com.whatsapp") && ShareTargetRegistry.isTargetClassSupported(ShareOption.TargetWhatsApp::class)) {
                    supportedButtons.add(createTargetButton(ShareOption.TargetWhatsApp()))
                }
                if (supportedButtons.size < maxBtnCount) {
                    if (ShareTargetRegistry.isTargetClassSupported(ShareOption.TargetFacebook::class)) {
                        supportedButtons.add(createTargetButton(ShareOption.TargetFacebook()))
                    }
                    if (supportedButtons.size < maxBtnCount) {
                        if (AppUtils.isAppEnabled(context, "com.tencent.mm") && ShareTargetRegistry.isTargetClassSupported(ShareOption.TargetWechat::class)) {
                            supportedButtons.add(createTargetButton(ShareOption.TargetWechat()))
                        }
                        if (supportedButtons.size < maxBtnCount) {
                            if (ShareTargetRegistry.isTargetClassSupported(ShareOption.TargetTwitter::class)) {
                                supportedButtons.add(createTargetButton(ShareOption.TargetTwitter()))
                            }
                            if (supportedButtons.size < maxBtnCount) {
                                // TargetMoment is gated on the same package name as TargetWechat,
                                // so both are shown or hidden together when the registry allows
                                // them.
                                if (AppUtils.isAppEnabled(context, "com.tencent.mm") && ShareTargetRegistry.isTargetClassSupported(ShareOption.TargetMoment::class)) {
                                    supportedButtons.add(createTargetButton(ShareOption.TargetMoment()))
                                }
                            }
                        }
                    }
                }
            }
        }

        // == Create options menu button ==
        if (optionsMenuButtonEnabled) {
            // Append options menu button to list to make it appear in the end uniformly.
            supportedButtons.add(createOptionsMenuButton())
        }

        // == Layout buttons ==
        layoutButtons(supportedButtons, buttonMarginStart)
    }

    /**
     * Expects every button to already have a generated id, because ConstraintSet refers to views
     * only by id.
     */
    private fun layoutButtons(buttons: List<ImageButton>, margin: Int) {
        // Add views to this {@code ShareBar} first.
        buttons.forEach {
            // The views must be children before clone, or the cloned set would hold no constraints
            // for them.
            addView(it)
        }

        // Layout views below.
        val set = ConstraintSet()
        set.clone(this)

        var prev : View? = null
        for (view in buttons) {
            // Compares against the final index to find the last button, which alone is also pinned
            // to the parent's right edge.
            val isLastItem = buttons.indexOf(view) == buttons.size - 1
            // A lone button takes this branch only, so it gets just a left constraint and no
            // chain, and sits at the left edge.
            if (prev == null) {
                // Connect first button to left of parent.
                set.connect(view.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            } else {
                set.connect(view.getId(), ConstraintSet.LEFT, prev.getId(), ConstraintSet.RIGHT)

                if (isLastItem) {
                    // Connect last button to right of parent.
                    set.connect(view.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                }
            }
            prev = view
        }
        val buttonIds = ArrayList<Int>()
        buttons.forEach {
            buttonIds.add(it.getId())
        }
        // A chain needs at least two views. CHAIN_SPREAD_INSIDE puts the first and last buttons at
        // the parent's edges and spreads the rest evenly between them.
        if (buttonIds.size >= 2) {
            set.createHorizontalChain(ConstraintSet.PARENT_ID, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, buttonIds.toIntArray(), null, ConstraintSet.CHAIN_SPREAD_INSIDE)
        }
        set.applyTo(this)

        // Set start margin for each child except 1st view.
        for (i in 1 until buttons.size) {
            val view:ImageView = buttons[i]
            val lp = (view.layoutParams as ConstraintLayout.LayoutParams)
            // Starts at index 1, so the first button stays flush with the parent's left edge; this
            // edits the params that applyTo left on each view.
            lp.marginStart = margin
        }
    }

    private fun createOptionsMenuButton(): ImageButton {
        val button = LayoutInflater.from(context).inflate(R.layout.share_bar_button, this, false) as ImageButton
        // Centres the image by padding each side equally; for example, buttonSize 48 and imageSize
        // 32 give 8 px on every side. If imageSize exceeds buttonSize the offset is negative and
        // no padding is set.
        val imgOffset = (buttonSize - imageSize) / 2
        if (imgOffset > 0) {
            button.setPadding(imgOffset, imgOffset, imgOffset, imgOffset)
        }
        button.layoutParams = button.layoutParams.apply {
            width = buttonSize
            height = buttonSize
        }
        button.id = View.generateViewId()
        button.setImageResource(R.drawable.ic_share_options)
        // The listener is looked up at click time, so optionsMenuOnClickListener may be assigned
        // after the bar is built.
        button.setOnClickListener { view -> onOptionsMenuButtonClick(this, button, view) }
       return button
    }

    private fun onOptionsMenuButtonClick(shareBar: ShareBar, button:ImageButton, view: View) {
            // Forwards the options button itself to the listener; the shareBar and view arguments
            // are not used.
            optionsMenuOnClickListener?.onClick(button)
    }

    private fun createTargetButton(target: ShareOption.Target): ImageButton{
        val button = LayoutInflater.from(context).inflate(R.layout.share_bar_button, this, false) as ImageButton
        val imgOffset = (buttonSize - imageSize) / 2
        if (imgOffset > 0) {
            button.setPadding(imgOffset, imgOffset, imgOffset, imgOffset)
        }
        button.layoutParams = (button.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = buttonSize
            height = buttonSize
        }
        button.id = View.generateViewId()
        // Only these five target classes have icons. Any other Target, such as TargetGroup or
        // TargetTelegram, throws here during init.
        when (target) {
            is ShareOption.TargetWhatsApp -> button.setImageResource(R.drawable.ic_share_whatsapp)
            is ShareOption.TargetFacebook -> button.setImageResource(R.drawable.ic_share_facebook)
            is ShareOption.TargetWechat -> button.setImageResource(R.drawable.ic_share_wechat)
            is ShareOption.TargetTwitter -> button.setImageResource(R.drawable.ic_share_twitter)
            is ShareOption.TargetMoment -> button.setImageResource(R.drawable.ic_share_moment)
            else -> throw IllegalArgumentException("Wrong sharing target")
        }
        button.setOnClickListener { view -> onTargetButtonClick(this, target,view) }
        return button
    }

    private fun onTargetButtonClick(shareBar: ShareBar, target: ShareOption.Target, view: View) {
        // Uses the shareContent current at click time, not at construction.
        shareBar.shareContent?.let {
            val shareOption = ShareOption.ShareOptionBuilder()
                .setTarget(target)
                .setShareContent(it)
                .build()
            ActivityShare.startWithUniqueId(this@ShareBar.context, shareOption)
        }
    }
}
