/*
 * A bottom sheet that reads a session id and a TicketOption from its arguments and lists one
 * number picker for each param of the option's ticket type. Each picker writes its value straight
 * into that param's quantity. Those same param objects are the dialog's only state: both the
 * button's enabled state and the map sent to seat selection are read from their quantities.
 * newInstance creates the dialog with the arguments that onViewCreated requires.
 */
package com.solnevel.android.movie.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ButtonRecyclerTextBinding
import app.databinding.NumberPickerBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solnevel.android.movie.activity.MovieSelectSeatActivity
import com.solnevel.android.restfulapi.movie.model.TicketOption

/**
 * Lets the user pick how many tickets of each option of a session's ticket type to buy, then
 * opens seat selection with the chosen counts keyed by each option's paramKey.
 */
class TicketOptionDialog : BottomSheetDialogFragment() {

    private lateinit var binding: ButtonRecyclerTextBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ButtonRecyclerTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sessionId = requireArguments().getInt(SESSION_ID)
        // A null ticket type leaves the title, the description and the list empty, and the button
        // stays disabled.
        val ticketType = (requireArguments().getSerializable(TICKET_OPTION) as TicketOption).ticketType
        val params = ticketType?.params.orEmpty()

        binding.primaryText.text = ticketType?.title
        binding.secondaryText.text = ticketType?.desc
        // Book Tickets takes at least one ticket; with none picked it stays off.
        val onCountChange = { binding.button.isEnabled = params.any { it.quantity > 0 } }
        // This first run covers quantities already set in the passed TicketOption. For example, a
        // param with quantity 2 enables the button at once.
        onCountChange()
        binding.recyclerView.adapter = ParamAdapter(params, onCountChange)
        binding.button.setOnClickListener {
            val options = HashMap<String, Int>()
            // Only counts above zero are sent. For example, params keyed "a" with 2 and "b" with 0
            // send just a→2.
            params.filter { it.quantity > 0 }.forEach { options[it.paramKey] = it.quantity }
            MovieSelectSeatActivity.start(it.context, sessionId, options)
            dismiss()
        }
    }

    /**
     * The adapter holds the caller's param list itself, not a copy, so the pickers edit the same
     * objects that the button and the click handler read.
     */
    private class ParamAdapter(private val params: List<TicketOption.Param>, private val onCountChange: () -> Unit) :
        RecyclerView.Adapter<ParamAdapter.ParamViewHolder>() {

        override fun getItemCount() = params.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ParamViewHolder(NumberPickerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ParamViewHolder, position: Int) = holder.bind(params[position], onCountChange)

        class ParamViewHolder(private val binding: NumberPickerBinding) : RecyclerView.ViewHolder(binding.root) {

            fun bind(param: TicketOption.Param, onCountChange: () -> Unit) {
                binding.minText.text = param.title
                binding.maxText.text = param.desc
                // The previous listener is cleared before the range and value are set for the
                // newly bound param.
                binding.picker.setOnValueChangeListener(null)
                binding.picker.minValue = 0
                binding.picker.maxValue = param.maxNum
                binding.picker.value = param.quantity
                // Each change updates the param in place and checks the button again. Replacing
                // the listener on each bind means a recycled picker updates only the param it now
                // shows.
                binding.picker.setOnValueChangeListener { _, value -> param.quantity = value; onCountChange() }
            }
        }
    }

    companion object {
        private const val SESSION_ID = "BUNDLE_KEY_SESSION_ID"
        private const val TICKET_OPTION = "BUNDLE_KEY_TICKET_OPTION"

        @JvmStatic
        fun newInstance(sessionId: Int, ticketOption: TicketOption): TicketOptionDialog {
            return TicketOptionDialog().apply {
                arguments = Bundle().also {
                    it.putInt(SESSION_ID, sessionId)
                    it.putSerializable(TICKET_OPTION, ticketOption)
                }
            }
        }
    }
}
