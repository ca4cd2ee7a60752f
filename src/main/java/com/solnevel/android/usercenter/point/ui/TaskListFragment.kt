/*
 * Lists one category of reward tasks taken from the page data held by an activity-scoped
 * RewardEarningViewModel. newInstance stores an optional type, and onViewCreated picks the goals
 * to show from it. A null or 0 type shows the daily goals together with an obtained-versus-limit
 * label. A type of 1 shows the unlimited goals and hides the label. Each emission from getPageData
 * shows the content state, scrolls back to the top and replaces the adapter's goals; other type
 * values leave the list unchanged.
 */
package com.solnevel.android.usercenter.point.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.solnevel.android.base.view.BaseFragment
import com.solnevel.android.usercenter.R
import com.solnevel.android.usercenter.point.adapter.TaskAdapter
import com.solnevel.android.usercenter.point.viewmodel.RewardEarningViewModel
import usercenter.databinding.ListStateBinding
import com.fondesa.recyclerviewdivider.dividerBuilder

class TaskListFragment : BaseFragment() {

    /**
     * Scoped to the activity, so sibling fragments of each type observe the same page data.
     */
    private val viewModel: RewardEarningViewModel by activityViewModels()
    private lateinit var binding: ListStateBinding
    private lateinit var adapter: TaskAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListStateBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Asks for a fresh layout pass each time the fragment resumes.
        binding.root.requestLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle.getInt returns 0 for a missing key, so a fragment built without a type also reads
        // 0. This is null only when there are no arguments at all.
        val type = arguments?.getInt(BUNDLE_KEY_TYPE)
        adapter = TaskAdapter(this)
        binding.listView.adapter = adapter

        requireContext().dividerBuilder()
            .color(ContextCompat.getColor(requireContext(), R.color.task_divider))
            .size(resources.getDimensionPixelSize(R.dimen.task_divider_height))
            .build()
            .addTo(binding.listView)

        viewModel.getPageData().observe(viewLifecycleOwner) { item ->
            binding.stateView.showContent()
            // Runs on every emission, including a null item, so an update always returns the list
            // to the top.
            binding.listView.scrollToPosition(0)
            if (item != null) {
                when (type) {
                    // without a type the daily tasks are shown
                    null, 0 -> {
                        binding.label.visibility = View.VISIBLE
                        val total = item.rewardEarningPageResponse.dailyLimit
                        // When dailyLimit is null the label stays visible but keeps its previous
                        // text.
                        if (total != null) {
                            // For example, obtained null and dailyLimit 10.0 format as 0 and 10.
                            // toInt drops any fractions.
                            val obtained = item.rewardEarningPageResponse.obtained?.toInt() ?: 0
                            binding.label.text =
                                String.format(getString(R.string.nuc_task_daily_obtained), obtained, total.toInt())
                        }
                        // A null goal list leaves the adapter showing its previous goals.
                        item.rewardEarningPageResponse.dailyGoals?.let {
                            adapter.updateGoals(it)
                        }
                    }

                    1 -> {
                        binding.label.visibility = View.GONE
                        item.rewardEarningPageResponse.unlimitedGoals?.let {
                            adapter.updateGoals(it)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val BUNDLE_KEY_TYPE = "bundle_key_type"

        @JvmStatic
        fun newInstance(type: Int?) = TaskListFragment().apply {
            arguments = Bundle().apply {
                type?.also {
                    putInt(BUNDLE_KEY_TYPE, it)
                }
            }
        }
    }
}
