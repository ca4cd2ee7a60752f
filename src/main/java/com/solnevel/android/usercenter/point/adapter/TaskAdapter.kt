/*
 * Shows a list of goals in a RecyclerView, where each row has a title, a subtitle, a details
 * button and an action button whose state depends on the goal's status, plus an optional live
 * countdown. Each view holder owns at most one CountDownTimer, and onBindViewHolder copies the
 * holder's current timer into the adapter's activeTimers set so the adapter can cancel every
 * running countdown at once. Timers are cancelled when the goal list is replaced, when the adapter
 * leaves its RecyclerView, and when the hosting fragment's view lifecycle reaches onDestroy, which
 * the adapter observes from attach until detach. Clicks flow from the holder through
 * GoalActionListener back to the adapter, which opens the goal's deep link or a detail dialog.
 */
package com.solnevel.android.usercenter.point.adapter

import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.solnevel.android.base.view.BaseFragment
import com.solnevel.android.restfulapi.usercenter.point.model.Goal
import com.solnevel.android.usercenter.R
import com.solnevel.android.usercenter.point.ui.GoalDetailDialogFragment as GoalDetailDialog
import usercenter.databinding.HeaderBinding
import app.util.AppUtils
import deeplink.DeepLinkNavigator
import java.util.HashSet
import java.util.Locale

class TaskAdapter(
    private val fragment: BaseFragment,
    private val rewardsHomepageStyle: Boolean = false
) : RecyclerView.Adapter<TaskAdapter.GoalViewHolder>(), DefaultLifecycleObserver {
    
    /**
     * Holds the timers started by bound holders; onBindViewHolder keeps it in step and updateGoals
     * empties it.
     */
    private val activeTimers = HashSet<CountDownTimer>()
    private val goals = mutableListOf<Goal>()
    
    private fun cancelTimers() {
        for (timer in activeTimers) {
            timer.cancel()
        }
    }
    override fun onBindViewHolder(holder: GoalViewHolder, position: Int) {
        // This is read before bind because bind cancels and replaces the holder's timer; without
        // it the stale timer would stay in activeTimers.
        val previousTimer = holder.timer
        holder.bind(goals[position], object : GoalActionListener {
            override fun onOpenLink(goal: Goal) {
                if (!TextUtils.isEmpty(goal.scheme)) {
                    // TextUtils.isEmpty is true for null as well as for an empty string, so a goal
                    // without a scheme does nothing when tapped.
                    DeepLinkNavigator.openLinkSimple(fragment.requireContext(), goal.scheme)
                }
            }
            override fun onShowDetail(goal: Goal) {
                val dialog = GoalDetailDialog.newInstance(goal)
                dialog.show(fragment.childFragmentManager, "")
            }
        })
        // Keep the set of running timers in step with the holder's current timer
        previousTimer?.let(activeTimers::remove)
        holder.timer?.let(activeTimers::add)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalViewHolder {
        return GoalViewHolder(
            LayoutInflater.from(parent.context).inflate(
                when {
                    // Both layouts must contain the views that HeaderBinding.bind expects, or
                    // creating the holder throws.
                    rewardsHomepageStyle -> R.layout.item_task_rewards_homepage
                    else -> R.layout.item_task
                }, parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return goals.size
    }
    
    fun updateGoals(newGoals: List<Goal>) {
        goals.clear()
        goals.addAll(newGoals)
        // Cancelling before clearing stops old countdowns from updating rows that
        // notifyDataSetChanged will rebind to different goals.
        cancelTimers()
        activeTimers.clear()
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // viewLifecycleOwner is only available while the fragment has a view, so the adapter must
        // be attached after the fragment's view is created.
        fragment.viewLifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        cancelTimers()
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        cancelTimers()
    }

    inner class GoalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = HeaderBinding.bind(itemView)
        private var countDownTimer: CountDownTimer? = null

        val timer: CountDownTimer?
            get() = countDownTimer

        fun bind(goal: Goal, listener: GoalActionListener?) {
            // A recycled holder may still be running a countdown for its previous goal; cancelling
            // it first keeps it from writing into these views.
            countDownTimer?.cancel()
            countDownTimer = null

            binding.apply {
                statusText.text = goal.title
                phoneText.text = goal.subtitle
                menuButton.setOnClickListener {
                    listener?.onShowDetail(goal)
                }
                nameText.visibility = if(goal.rewardType == 2) View.VISIBLE else View.GONE
                when (goal.status) {
                    1 -> {
                        backButton.visibility = View.VISIBLE
                        backButton.isEnabled = true
                        backButton.setText(R.string.task_button_open)
                        backButton.setOnClickListener {
                            listener?.onOpenLink(goal)
                        }
                        emailText.visibility = View.VISIBLE
                        val now = System.currentTimeMillis()
                        // For example, an end time 90,000 ms away disables the button and shows a
                        // countdown that ticks every second, and when it finishes the button is
                        // enabled and the text hidden. If the end time has passed, progress such
                        // as 3/10 is shown when goalCurrent >= 0 and goalTotal > 0, and otherwise
                        // the text is hidden.
                        val timeLeft = goal.endTimeMillis - now
                        if (timeLeft > 0) {
                            backButton.isEnabled = false
                            emailText.text = AppUtils.formatDuration(timeLeft)
                            countDownTimer = GoalCountdownTimer(timeLeft).start()
                        } else if (goal.goalCurrent >= 0 && goal.goalTotal > 0) {
                            emailText.text = String.format(Locale.US, "%d/%d", goal.goalCurrent, goal.goalTotal)
                        } else {
                            emailText.visibility = View.GONE
                        }
                    }

                    2 -> {
                        backButton.visibility = View.VISIBLE
                        backButton.isEnabled = false
                        backButton.setText(R.string.task_button_unavailable)
                        emailText.visibility = View.GONE
                    }

                    else -> {
                        backButton.visibility = View.GONE
                        emailText.visibility = View.GONE
                    }
                }
            }
        }

        /**
         * As an inner class, each tick writes into this holder's own binding once every 1000 ms.
         */
        private inner class GoalCountdownTimer(millis: Long) : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                binding.emailText.text = AppUtils.formatDuration(millisUntilFinished)
            }

            override fun onFinish() {
                binding.backButton.isEnabled = true
                binding.emailText.visibility = View.GONE
            }
        }
    }

    interface GoalActionListener {
        fun onOpenLink(goal: Goal)
        fun onShowDetail(goal: Goal)
    }
}
