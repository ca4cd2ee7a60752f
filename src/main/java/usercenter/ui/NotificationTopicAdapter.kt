/*
 * Backs a RecyclerView of on/off switches, one per topic, created in code rather than inflated.
 * Each bind wires the switch's change callback to write the new state into the bound topic's on
 * flag before the listener is called. The list handed to the listener therefore already carries
 * the change.
 */
package usercenter.ui

import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.solnevel.android.restfulapi.notification.model.NotificationTopicKt

/** One switch a topic; a toggle updates the topic in place and reports the whole list. */
class NotificationTopicAdapter : RecyclerView.Adapter<NotificationTopicAdapter.Holder>() {
    private var topics: List<NotificationTopicKt> = emptyList()
    private var listener: ((List<NotificationTopicKt>, NotificationTopicKt) -> Unit)? = null

    fun setTopics(topics: List<NotificationTopicKt>) {
        this.topics = topics
    }

    fun setOnTopicChangeListener(listener: (List<NotificationTopicKt>, NotificationTopicKt) -> Unit) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val switch = SwitchCompat(parent.context)
        // 16 dp is converted to pixels with the screen density; at density 2.0 that is 32 px of
        // padding on each side.
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        switch.setPadding(padding, padding, padding, padding)
        switch.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(switch)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val topic = topics[position]
        // The old callback is cleared before isChecked is set. A recycled switch would otherwise
        // fire the previous row's callback and flip that row's topic.
        holder.switch.setOnCheckedChangeListener(null)
        holder.switch.text = topic.name
        holder.switch.isChecked = topic.on
        holder.switch.setOnCheckedChangeListener { _, checked ->
            topic.on = checked
            listener?.invoke(topics, topic)
        }
    }

    override fun getItemCount(): Int = topics.size

    class Holder(val switch: SwitchCompat) : RecyclerView.ViewHolder(switch)
}
