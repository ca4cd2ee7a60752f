/*
 * Lists the sessions at one index, taken from the activity-scoped CinemaViewModel, as divided
 * RecyclerView rows, or shows an empty-state layout when there are none. The index comes from the
 * arguments that newInstance writes, and a missing arguments bundle throws. The list is filled
 * once in onViewCreated through replaceSessions. Each row shows the session time, an icon for
 * whether seat selection is available, and one text view per named tag, laid out by a Flow helper.
 * Tapping a row's action button passes that row's session to the activity-scoped SessionViewModel.
 */
package com.solnevel.android.movie.fragment

import com.solnevel.android.uikit.statusview.setViewForState
import com.solnevel.android.uikit.statusview.showContentView
import com.solnevel.android.uikit.statusview.showEmptyView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.solnevel.android.base.view.BaseFragment
import com.solnevel.android.movie.R
import com.solnevel.android.movie.viewmodel.CinemaViewModel
import com.solnevel.android.movie.viewmodel.SessionViewModel
import com.solnevel.android.restfulapi.movie.model.Session
import app.databinding.MultiStateRecyclerBinding
import app.databinding.PosterItemBinding2
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.JvmStatic

class SessionListFragment : BaseFragment() {

    companion object {
        private const val SESSION_INDEX = "BUNDLE_KEY_SESSION_INDEX"

        @JvmStatic
        fun newInstance(sessionIndex: Int) = SessionListFragment().apply {
            arguments = Bundle().apply { putSerializable(SESSION_INDEX, sessionIndex) }
        }

    }

    private lateinit var binding: MultiStateRecyclerBinding
    /**
     * Both view models are scoped to the host activity, so they are the same instances that other
     * fragments of that activity use.
     */
    private val cinemaViewModel by activityViewModels<CinemaViewModel>()
    private val sessionViewModel by activityViewModels<SessionViewModel>()
    private val adapter = SessionAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = MultiStateRecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This registers R.layout.layout_session_empty under state 2 on the status view, before
        // showEmptyView may be called below.
        binding.statusView.setViewForState(R.layout.layout_session_empty, 2)

        val divider = requireContext().dividerBuilder()
            .size(resources.getDimensionPixelSize(R.dimen.session_divider_height)).color(ContextCompat.getColor(requireContext(), R.color.session_divider)).build()
        divider.addTo(binding.recyclerView)
        binding.recyclerView.adapter = adapter

        // Only a null arguments bundle throws here; if the key is missing, getInt returns 0.
        val sessionIndex = arguments?.getInt(SESSION_INDEX) ?: throw IllegalArgumentException("No session index")
        val sessions = cinemaViewModel.getSessions(sessionIndex)
        // An empty list shows only the empty view, and the adapter keeps its empty list.
        if (sessions.isEmpty())
            binding.statusView.showEmptyView()
        else {
            binding.statusView.showContentView()
            adapter.replaceSessions(sessions)
        }
    }

    private inner class SessionAdapter: RecyclerView.Adapter<SessionViewHolder>() {

        /**
         * replaceSessions copies the elements into this list, so later changes to the caller's
         * list do not affect the rows.
         */
        private val sessionList = arrayListOf<Session>()

        override fun getItemCount() = sessionList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionViewHolder {
            val binding = PosterItemBinding2.inflate(
                    LayoutInflater.from(parent.context), parent, false)

            return SessionViewHolder(binding)
        }

        override fun onBindViewHolder(holder: SessionViewHolder, position: Int) {
            holder.bind(sessionList[position])
        }

        fun replaceSessions(sessionList: List<Session>) {
            this.sessionList.clear()
            this.sessionList.addAll(sessionList)
            // The whole list is rebound, because the contents are replaced in full rather than
            // item by item.
            notifyDataSetChanged()
        }
    }

    private inner class SessionViewHolder(private val binding: PosterItemBinding2): RecyclerView.ViewHolder(binding.root) {

        /**
         * This starts as null, so a tap before the first bind does nothing. After the holder is
         * recycled it holds the last bound session.
         */
        private var session: Session? = null

        init {
            // The listener is set once per holder and reads the session field when tapped, so it
            // follows each new bind without being set again.
            binding.actionButton.setOnClickListener {
                session?.also {
                    sessionViewModel.selectSession(it)
                }
            }
        }

        fun bind(session: Session) {
            this.session = session
            // The timestamp is read as epoch milliseconds and formatted in the device's default
            // time zone; for example, timestamp 0 shows as "00:00" in a UTC zone.
            binding.titleText.text = SimpleDateFormat("HH:mm").format(Date(session.timestamp))
            binding.posterImage.setImageResource(if (session.isSeatSelection) R.drawable.ic_seat_selection else R.drawable.ic_no_seat_selection)
            // Drop the tag views left over from a previously bound session
            binding.flowTag.referencedIds.forEach {
                // Each referenced id is looked up in itemLayout and removed from both the layout
                // and the Flow, so tags do not pile up across binds.
                val view = binding.itemLayout.findViewById<View>(it)
                binding.itemLayout.removeView(view)
                binding.flowTag.removeView(view)
            }
            // A null tag list, or a tag with a null name, adds nothing; for example, tags named A,
            // null and B give two tag views.
            session.tags?.forEach { tag ->
                tag.name?.also {
                    // The view is inflated with no parent, so layout params come from itemLayout
                    // when addView is called.
                    val textView = LayoutInflater.from(itemView.context).inflate(R.layout.item_session_tag, null) as TextView
                    textView.text = it
                    // A fresh id is needed because the Flow refers to its views by id, and the
                    // clean-up above looks them up by these ids.
                    textView.id = View.generateViewId()
                    binding.itemLayout.addView(textView)
                    binding.flowTag.addView(textView)
                }
            }
        }
    }
}
