/*
 * Shows a bottom sheet for a ShareOption with a row of share targets, a list of grouped action
 * buttons and an optional custom view, and passes the user's choice to the hosting activity.
 * newInstance stores the option in the fragment arguments, and onViewCreated reads it back to set
 * up both RecyclerViews. populateTargets filters candidate targets by installed apps and
 * ShareTargetRegistry, and populateActionAdapter adds or removes the copy-URL action depending on
 * shareContent. ActionAdapter keeps the groups and a flattened list; the dividers and rounded
 * corners use them to find where each group starts and ends. Clicks go to the activity through
 * OnTargetSelectedListener or OnActionSelectedListener, and cancelling the sheet finishes the
 * activity.
 */
package com.solnevel.android.core.share

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import databinding.ActionFontSizeBinding
import databinding.ShareActionBinding
import databinding.ShareDialogBinding
import databinding.ShareTargetBinding
import app.util.AppUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.tabs.TabLayout
import com.solnevel.android.core.R
import deeplink.DeepLinkNavigator
import com.fondesa.recyclerviewdivider.dividerBuilder

/**
 * The sheet is built only through Factory.newInstance, because onViewCreated expects the
 * ShareOption in the arguments bundle under BUNDLE_KEY_OPTION.
 */
class ShareDialogFragment : BottomSheetDialogFragment() {
    private lateinit var dialogBinding : ShareDialogBinding
    /**
     * Stays null until onViewCreated reads the arguments; the click and tab handlers do nothing
     * while it is null.
     */
    private var shareOption : ShareOption? = null
    private val targetAdapter = TargetAdapter()
    private var actionAdapter = ActionAdapter()


    /**
     * Copies each group, drops ActionCopyUrl from every group when there is no shareContent, and
     * leaves out groups that end up empty. For example, groups [[CopyUrl], [Delete]] with
     * shareContent null become [[Delete]].
     */
    private fun populateActionAdapter(option: ShareOption) {
        val actionGroups = ArrayList<List<ShareOption.Action>>()
        for (actionGroup in option.actionGroupList) {
            val list = ArrayList<ShareOption.Action>()
            list.addAll(actionGroup)
            if (option.shareContent == null) {
                list.removeIf { it is ShareOption.ActionCopyUrl }
            }

            if (list.isNotEmpty()) actionGroups.add(list)
        }

        // When there is shareContent, a copy-URL action must appear exactly once. If no group has
        // one, it is prepended to the first group, or it becomes a group of its own when no groups
        // are left. For example, [[Report, Delete]] becomes [[CopyUrl, Report, Delete]].
        if (option.shareContent != null) {
            // Despite its name, this is true when no group contains a copy-URL action yet.
            val hasCopyUrl = actionGroups.flatten().none { it is ShareOption.ActionCopyUrl }
            if (hasCopyUrl) {
                if (actionGroups.isEmpty()) {
                    actionGroups.add(listOf(ShareOption.ActionCopyUrl()))
                } else {
                    // A new list is built because the stored groups are typed as read-only List.
                    // Putting CopyUrl first gives it the group's top rounded corners.
                    ArrayList<ShareOption.Action>().let {
                        it.add(ShareOption.ActionCopyUrl())
                        it.addAll(actionGroups[0])
                        actionGroups[0] = it
                    }
                }
            }
        }

        actionAdapter.setActionGroups(actionGroups)
    }

    /**
     * The candidate order here becomes the display order. TargetGroup needs a business card and a
     * deep-link handler. The other targets need shareContent, and Telegram, WhatsApp, WeChat and
     * Moment also need their app to be enabled. Every candidate must then pass ShareTargetRegistry
     * before it is shown.
     */
    private fun populateTargets(option: ShareOption) {
        val unverifiedTargets = ArrayList<ShareOption.Target>()
        if (option.businessCard != null && DeepLinkNavigator.canHandleShare(requireContext())) {
            unverifiedTargets.add(ShareOption.TargetGroup())
        }

        if (option.shareContent != null) {
            if (AppUtils.isAppEnabled(context, "org.telegram.messenger"))
                unverifiedTargets.add(ShareOption.TargetTelegram())
            if (AppUtils.isAppEnabled(context, "com.whatsapp"))
                unverifiedTargets.add(ShareOption.TargetWhatsApp())
            unverifiedTargets.add(ShareOption.TargetFacebook())
            if (AppUtils.isAppEnabled(context, "com.tencent.mm"))
                unverifiedTargets.add(ShareOption.TargetWechat())
            unverifiedTargets.add(ShareOption.TargetTwitter())
            // Moment is gated on the same package check as WeChat.
            if (AppUtils.isAppEnabled(context, "com.tencent.mm"))
                unverifiedTargets.add(ShareOption.TargetMoment())
        }

        val targets = ArrayList<ShareOption.Target>()
        for (unverifiedTarget in unverifiedTargets) {
            // The registry can still reject a target whose app is installed, so the final list may
            // be shorter than the candidate list.
            if (ShareTargetRegistry.isTargetSupported(unverifiedTarget))
                targets.add(unverifiedTarget)
        }

        targetAdapter.setTargets(targets)
    }

    /**
     * Runs when the user cancels the sheet, not when a click handler calls dismiss(), so only
     * cancelling closes the host activity.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        activity?.finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        dialogBinding = ShareDialogBinding.inflate(inflater, container, false)

        return dialogBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the argument is missing or is not a ShareOption, nothing below runs and the sheet
        // stays unpopulated.
        shareOption = arguments?.getSerializable(BUNDLE_KEY_OPTION) as? ShareOption

        shareOption?.let { shareOption ->
            requireContext().dividerBuilder().size(resources.getDimensionPixelSize(R.dimen.share_target_spacing))
                .asSpace().build()
                .addTo(dialogBinding.rvShare)
            // The spacing divider is added before the adapter is attached, so the spacing applies
            // from the first layout.
            dialogBinding.rvShare.adapter = targetAdapter

            // A larger divider with the group drawable goes in front of the first item of each
            // group, and a thinner one goes between items of the same group. Both providers ask
            // actionAdapter, so they must agree with the groups it currently holds.
            requireContext().dividerBuilder()
                .sizeProvider { _, divider, _ ->
                    if (actionAdapter.isFirstInGroup(divider.position)) {
                        resources.getDimensionPixelSize(R.dimen.action_group_divider_size)
                    } else {
                        resources.getDimensionPixelSize(R.dimen.action_divider_size)
                    }
                }
                .drawableProvider { _, divider ->
                    ContextCompat.getDrawable(requireContext(), if (actionAdapter.isFirstInGroup(divider.position)) {
                        R.drawable.action_group_divider
                    } else {
                        R.drawable.action_divider
                    }) ?: throw NullPointerException("Cannot load the drawable of the action list's divider.")
                }
                .build()
                .addTo(dialogBinding.rvCustomAction)
            dialogBinding.rvCustomAction.adapter = actionAdapter

            // ---------- Hide or Show Share Targets View ----------
            if (shareOption.businessCard == null && shareOption.shareContent == null) {
                dialogBinding.divider.visibility = View.GONE
                dialogBinding.rvShare.visibility = View.GONE
            } else {
                populateTargets(shareOption)
            }

            // ---------- Instantiate Action Options ----------
            populateActionAdapter(shareOption)

            // ---------- Instantiate Custom View ----------
            (activity as? ActivityShare)?.createShareView(dialogBinding.flCustomViewContainer, shareOption)?.let {
                dialogBinding.flCustomViewContainer.addView(it)
                dialogBinding.flCustomViewContainer.visibility = View.VISIBLE
                dialogBinding.divider.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Holds the verified targets that are displayed as buttons in rvShare.
     */
    private inner class TargetAdapter : RecyclerView.Adapter<TargetAdapter.TargetViewHolder>() {
        private val mActionList = ArrayList<ShareOption.Target>()

        override fun getItemCount() = mActionList.size

        override fun onBindViewHolder(holder: TargetViewHolder, position: Int) {
            val target = mActionList[position]

            holder.bind(target)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TargetViewHolder {
            val binding = ShareTargetBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return TargetViewHolder(binding)
        }

        /**
         * Replaces the whole list and redraws everything, since the targets are computed once per
         * view creation.
         */
        fun setTargets(actionList: List<ShareOption.Target>) {
            mActionList.clear()
            mActionList.addAll(actionList)

            notifyDataSetChanged()
        }

        /**
         * The click listener is set once per holder and reads mTarget, so a recycled holder always
         * reports the target it was last bound to.
         */
        inner class TargetViewHolder(private val mBinding: ShareTargetBinding) :
            RecyclerView.ViewHolder(mBinding.root) {
            private lateinit var mTarget: ShareOption.Target

            init {
                mBinding.root.setOnClickListener {
                    // Unlike the action buttons, a target click does not dismiss the sheet; the
                    // fragment is passed to the listener so the activity can do it.
                    shareOption
                        ?.let { option ->
                            (activity as? OnTargetSelectedListener)?.onTargetSelected(
                                this@ShareDialogFragment,
                                mTarget,
                                option,
                            )
                        }

                }
            }

            fun bind(target: ShareOption.Target) {
                this.mTarget = target
                // The target layout's root must be a MaterialButton, or this cast throws.
                val binding = (mBinding.root as MaterialButton)

                when (target) {
                    is ShareOption.TargetGroup -> {
                        binding.setIconResource(R.drawable.ic_share_group)
                        binding.setText(R.string.share_group)
                    }
                    is ShareOption.TargetTelegram -> {
                        binding.setIconResource(R.drawable.ic_share_telegram)
                        binding.setText(R.string.share_telegram)
                    }
                    is ShareOption.TargetWhatsApp -> {
                        binding.setIconResource(R.drawable.ic_share_whatsapp)
                        binding.setText(R.string.share_whatsapp)
                    }
                    is ShareOption.TargetFacebook -> {
                        binding.setIconResource(R.drawable.ic_share_facebook)
                        binding.setText(R.string.share_facebook)
                    }
                    is ShareOption.TargetWechat -> {
                        binding.setIconResource(R.drawable.ic_share_wechat)
                        binding.setText(R.string.share_wechat)
                    }
                    is ShareOption.TargetTwitter -> {
                        binding.setIconResource(R.drawable.ic_share_twitter)
                        binding.setText(R.string.share_twitter)
                    }
                    is ShareOption.TargetMoment -> {
                        binding.setIconResource(R.drawable.ic_share_moment)
                        binding.setText(R.string.share_moment)
                    }
                }
            }
        }
    }

    /**
     * Displays the action groups as one flat list, and group boundaries are found again by
     * searching actionGroups.
     */
    inner class ActionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val actionGroups = ArrayList<List<ShareOption.Action>>()
        /**
         * Set only by setActionGroups, so that method must run before RecyclerView asks for the
         * item count or view types.
         */
        private lateinit var actionList : List<ShareOption.Action>

        /**
         * Type 2 marks the font-size row and type 1 marks every other action; onCreateViewHolder
         * must use the same numbers.
         */
        override fun getItemViewType(position: Int): Int {
            return if (actionList[position] is ShareOption.ActionFontSize) {
                2
            } else {
                1
            }
        }

        /**
         * Uses equality through indexOf, so an action equal to the head of any group counts as
         * first, even if it sits at another position.
         */
        fun isFirstInGroup(position: Int) = actionGroups.any { it.indexOf(actionList[position]) == 0 }

        fun setActionGroups(actionGroups: List<List<ShareOption.Action>>) {
            this.actionGroups.clear()
            this.actionGroups.addAll(actionGroups)
            this.actionList = this.actionGroups.flatten()

            notifyDataSetChanged()
        }

        /**
         * Reuses the view's existing MaterialShapeDrawable when there is one, and otherwise
         * creates one filled with action_background. It rounds the top corners of a group's first
         * item and the bottom corners of its last item, so a group with one item gets all four
         * corners rounded.
         */
        private fun decorateBackground(action: ShareOption.Action, backgroundDrawable: Drawable?): MaterialShapeDrawable {
            val backgroundDrawable = if (backgroundDrawable is MaterialShapeDrawable) {
                backgroundDrawable
            } else {
                MaterialShapeDrawable().apply {
                    fillColor = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.action_background))
                }
            }

            val isFirst = actionGroups.any { it.indexOf(action) == 0 }
            val isLast = actionGroups.any { it.indexOf(action) == it.size - 1 }
            val shapeAppearanceModelBuilder = ShapeAppearanceModel.Builder(backgroundDrawable.shapeAppearanceModel)

            if (isFirst) {
                shapeAppearanceModelBuilder.setTopLeftCornerSize(requireContext().resources.getDimension(R.dimen.action_corner_radius))
                shapeAppearanceModelBuilder.setTopRightCornerSize(requireContext().resources.getDimension(R.dimen.action_corner_radius))
            } else {
                // Corners are reset to zero explicitly because a recycled view keeps the shape
                // from its previous item.
                shapeAppearanceModelBuilder.setTopLeftCornerSize(0f)
                shapeAppearanceModelBuilder.setTopRightCornerSize(0f)
            }
            if (isLast) {
                shapeAppearanceModelBuilder.setBottomLeftCornerSize(requireContext().resources.getDimension(R.dimen.action_corner_radius))
                shapeAppearanceModelBuilder.setBottomRightCornerSize(requireContext().resources.getDimension(R.dimen.action_corner_radius))
            } else {
                shapeAppearanceModelBuilder.setBottomLeftCornerSize(0f)
                shapeAppearanceModelBuilder.setBottomRightCornerSize(0f)
            }

            backgroundDrawable.shapeAppearanceModel = shapeAppearanceModelBuilder.build()
            return backgroundDrawable
        }

        override fun getItemCount() = actionList.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ActionViewHolder) {
                holder.bind(actionList[position])
            } else if (holder is FontSizeViewHolder) {
                // View type 2 is produced only for ActionFontSize, so this cast matches the holder
                // type.
                holder.bind(actionList[position] as ShareOption.ActionFontSize)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                1 -> {
                    ActionViewHolder(ShareActionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                }
                2 -> {
                    FontSizeViewHolder(ActionFontSizeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                }
                else -> {
                    // Unreachable as long as getItemViewType returns only 1 or 2.
                    throw IllegalArgumentException("Wrong view type")
                }
            }
        }

        /**
         * Each click dismisses the sheet first and then reports the most recently bound action.
         */
        inner class ActionViewHolder(private val binding: ShareActionBinding) :
            RecyclerView.ViewHolder(binding.root) {
            private lateinit var action: ShareOption.Action

            init {
                binding.btnAction.setOnClickListener {
                    this@ShareDialogFragment.dismiss()

                    shareOption
                        ?.let { option ->
                            (activity as? OnActionSelectedListener)?.onActionSelected(
                                action,
                                option,
                            )
                        }
                }
            }

            fun bind(action: ShareOption.Action) {
                this.action = action

                // The button must be a MaterialButton for the icon and text setters; any action
                // not listed below throws.
                val binding = (binding.btnAction as MaterialButton)

                when (action) {
                    is ShareOption.ActionDelete -> {
                        binding.setIconResource(R.drawable.ic_action_delete)
                        binding.setText(R.string.action_delete)
                    }
                    is ShareOption.ActionManage -> {
                        binding.setIconResource(R.drawable.ic_action_manage)
                        binding.setText(R.string.action_manage)
                    }
                    is ShareOption.ActionReport -> {
                        binding.setIconResource(R.drawable.ic_action_report)
                        binding.setText(R.string.action_report)
                    }
                     is ShareOption.ActionGroupList -> {
                        binding.setIconResource(R.drawable.ic_action_group_list)
                        binding.setText(R.string.action_group_list)
                    }
                    is ShareOption.ActionHomepage -> {
                        binding.setIconResource(R.drawable.ic_action_homepage)
                        binding.setText(R.string.action_homepage)
                    }
                    is ShareOption.ActionNotification -> {
                        binding.setIconResource(R.drawable.ic_action_notification)
                        binding.setText(R.string.action_notification)
                    }
                    is ShareOption.ActionDescription -> {
                        binding.setIconResource(R.drawable.ic_action_description)
                        binding.setText(R.string.action_description)
                    }
                    is ShareOption.ActionCopyUrl -> {
                        binding.setIconResource(R.drawable.ic_action_copy_url)
                        binding.setText(R.string.action_copy_url)
                    }
                    else -> throw IllegalArgumentException("Wrong Action Type")
                }

                // Applied after the content is set so the rounded corners follow the action's
                // position within its group.
                this.binding.root.background = decorateBackground(action, this.binding.root.background)
            }
        }

        inner class FontSizeViewHolder(private val binding: ActionFontSizeBinding) :
            RecyclerView.ViewHolder(binding.root) {
            /**
             * There is one listener per holder, which lets bind detach and reattach the same
             * instance.
             */
            private val tabListener = FontSizeTabListener(this@ShareDialogFragment)

            fun bind(actionFontSize: ShareOption.ActionFontSize) {
                // The listener is detached while the saved size is selected, so that this
                // programmatic selection does not dismiss the sheet or report a change.
                binding.tabFontSize.removeOnTabSelectedListener(tabListener)

                binding.tabFontSize.selectTab(binding.tabFontSize.getTabAt(
                    when (actionFontSize.getFontSize()) {
                        ShareOption.ActionFontSize.FontSize.FONT_SIZE_SMALL -> 0
                        ShareOption.ActionFontSize.FontSize.FONT_SIZE_MEDIUM -> 1
                        ShareOption.ActionFontSize.FontSize.FONT_SIZE_LARGE -> 2
                        ShareOption.ActionFontSize.FontSize.FONT_SIZE_EXTRA_LARGE -> 3
                    })
                )

                binding.tabFontSize.addOnTabSelectedListener(tabListener)
                binding.root.background = decorateBackground(actionFontSize, binding.root.background)
            }

            private inner class FontSizeTabListener(
                private val fragment: ShareDialogFragment,
            ) : TabLayout.OnTabSelectedListener {
                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                /**
                 * Picking a tab dismisses the sheet and reports a new ActionFontSize built from
                 * the tab index; for example, tab 2 sends FONT_SIZE_LARGE.
                 */
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        fragment.dismiss()

                        fragment.shareOption?.let {
                            val fontSize = when (tab.position) {
                                0 -> ShareOption.ActionFontSize.FontSize.FONT_SIZE_SMALL
                                1 -> ShareOption.ActionFontSize.FontSize.FONT_SIZE_MEDIUM
                                2 -> ShareOption.ActionFontSize.FontSize.FONT_SIZE_LARGE
                                3 -> ShareOption.ActionFontSize.FontSize.FONT_SIZE_EXTRA_LARGE
                                else -> throw IllegalArgumentException("Wrong font size")
                            }

                            (activity as? OnActionSelectedListener)?.onActionSelected(
                                ShareOption.ActionFontSize(fontSize),
                                it,
                            )
                        }
                    }
                }

                /**
                 * Tapping the tab that is already selected does nothing, so the sheet stays open.
                 */
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            }
        }
    }

    /**
     * Implemented by the host activity to receive target clicks together with the fragment and the
     * original option.
     */
    interface OnTargetSelectedListener {
        fun onTargetSelected(
            fragment: ShareDialogFragment,
            target: ShareOption.Target,
            shareOption: ShareOption,
        )
    }

    /**
     * Implemented by the host activity to receive action clicks and font-size choices after the
     * sheet is dismissed.
     */
    interface OnActionSelectedListener {
        fun onActionSelected(action: ShareOption.Action, shareOption: ShareOption)
    }

    companion object Factory {
        // ---------- Static Variable ----------
        private const val BUNDLE_KEY_OPTION = "BUNDLE_KEY_OPTION"

        // ---------- Instantiation methods ----------
        fun newInstance(shareOption: ShareOption): ShareDialogFragment {
            // The option is stored as a Serializable so that it is restored with the arguments
            // when the fragment is recreated.
            return ShareDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(BUNDLE_KEY_OPTION, shareOption)
                }
            }
        }
    }
}
