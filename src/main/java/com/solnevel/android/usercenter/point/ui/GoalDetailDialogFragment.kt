/*
 * Shows one Goal, passed in through the arguments bundle, in a title-less dialog with a title,
 * subtitle, description and one action button. newInstance serializes the goal into the arguments,
 * onCreate applies the dialog style, onCreateView inflates the binding, and onViewCreated reads
 * the goal back and wires the views. The button is enabled only when status is 1 and the end time
 * has passed. Status 2 shows a completed label with no click handler; any other status shows a go
 * label whose tap opens the goal's scheme link and closes the dialog.
 */
package com.solnevel.android.usercenter.point.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment.STYLE_NO_TITLE
import com.solnevel.android.restfulapi.usercenter.point.model.Goal
import com.solnevel.android.usercenter.R
import usercenter.databinding.UserInfoItemBinding
import deeplink.DeepLinkNavigator

class GoalDetailDialogFragment : AppCompatDialogFragment() {

    private lateinit var binding: UserInfoItemBinding

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    private fun openGoalLink(goal: Goal, view: View) {
        // A null or empty scheme skips navigation, but the dialog is still dismissed.
        if (!TextUtils.isEmpty(goal.scheme)) {
            DeepLinkNavigator.openLinkSimple(requireContext(), goal.scheme!!)
        }
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.GoalDetailDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UserInfoItemBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments or a goal, nothing is bound and the dialog stays cancelable.
        val goal = arguments?.getSerializable(BUNDLE_KEY_GOAL) as Goal?
        if (goal != null) {
            // Back press and outside taps no longer close the dialog, so the avatar and the action
            // button are the only ways out.
            isCancelable = false
            binding.avatar.setOnClickListener { view -> dismissOnClick(view) }
            binding.statusText.text = goal.title
            binding.valueText.text = goal.subtitle
            binding.subtitleText.text = goal.description

            // 按钮是否可用
            binding.titleText.isEnabled = goal.status == 1
            // 时间未到时不可点击
            if (goal.endTimeMillis - System.currentTimeMillis() > 0) {
                // For example, a status-1 goal whose endTimeMillis is one hour ahead gives a
                // positive difference, so the button stays disabled until that time.
                binding.titleText.isEnabled = false
            }
            if (goal.status == 2) {
                binding.titleText.text = getString(R.string.goal_action_completed)
            } else {
                binding.titleText.text = getString(R.string.goal_action_go)
                // The click listener is attached only in this branch, so a completed goal's button
                // never navigates.
                binding.titleText.setOnClickListener { openGoalLink(goal, it) }
            }
        }
    }

    companion object {
        private const val BUNDLE_KEY_GOAL = "bundle_key_goal"

        @JvmStatic
        fun newInstance(goal: Goal) = GoalDetailDialogFragment().apply {
            Bundle().also {
                it.putSerializable(BUNDLE_KEY_GOAL, goal)
                arguments = it
            }
        }
    }
}
