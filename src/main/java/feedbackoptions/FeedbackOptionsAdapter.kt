/*
 * Shows feedback options as check boxes and keeps the picks on the option objects themselves. Each
 * toggle writes isSelected back to its option, and selectedOptionCodes filters the list by that
 * flag. setOptions replaces the list contents and rebinds every row.
 */
package feedbackoptions

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.solnevel.android.core.R
import com.solnevel.android.restfulapi.usercenter.model.FeedbackOption

/** The feedback options as a list of check boxes; any number of them can be picked. */
class FeedbackOptionsAdapter : RecyclerView.Adapter<FeedbackOptionsAdapter.OptionViewHolder>() {

    fun interface OnOptionSelected {
        fun onSelected(option: FeedbackOption)
    }

    private val options = ArrayList<FeedbackOption>()
    private var listener: OnOptionSelected? = null

    /** The codes of the picked options, in list order. */
    val selectedOptionCodes: List<Int>
        get() = options.filter { it.isSelected }.map { it.code }

    fun setOnOptionSelected(listener: OnOptionSelected) {
        this.listener = listener
    }

    fun setOptions(list: List<FeedbackOption>) {
        options.clear()
        options.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OptionViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.feedback_option_item, parent, false) as CheckBox)

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) = holder.bind(options[position])

    inner class OptionViewHolder(private val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox) {
        fun bind(option: FeedbackOption) {
            // The old listener is cleared first because holders are reused. Setting isChecked for
            // the new option would otherwise fire the previous listener and write this row's state
            // onto the option bound before it.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.text = option.content
            checkBox.isChecked = option.isSelected
            checkBox.setOnCheckedChangeListener { _, checked ->
                option.isSelected = checked
                // Called on both checking and unchecking, after the option's flag has been
                // updated.
                listener?.onSelected(option)
            }
        }
    }
}
