package com.solnevel.popcorn.uc

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnevel.android.restfulapi.conversation.model.Conversation
import app.inbox.ConversationAdapter as InboxConversationAdapter

/** The system conversations (1 notifications, 2 comments) of the inbox screen. */
class ConversationAdapter : RecyclerView.Adapter<InboxConversationAdapter.Holder>() {

    interface OnConversationActionListener {
        fun onConversationClick(conversationId: Int?, conversationType: Int)
        /** InboxActivity deletes by this id (its view model's deleteConversation takes the conversation id). */
        fun onConversationLongClick(conversationId: Int)
    }

    private val conversations = ArrayList<Conversation>()
    private var listener: OnConversationActionListener? = null

    fun setListener(listener: OnConversationActionListener) {
        this.listener = listener
    }

    /** The caller refreshes the list after this. */
    fun setConversations(list: List<Conversation>) {
        conversations.clear()
        conversations.addAll(list)
    }

    fun clearAllUnread() {
        conversations.forEach { it.unreadCount = 0 }
        notifyDataSetChanged()
    }

    /** The deleted conversation stays in the list, emptied: no last message and nothing unread. */
    fun resetConversation(conversationId: Int) {
        val position = conversations.indexOfFirst { it.id == conversationId }
        if (position < 0) return
        conversations[position].unreadCount = 0
        conversations[position].lastMessage = null
        notifyItemChanged(position)
    }

    override fun getItemCount() = conversations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = InboxConversationAdapter.Holder.create(parent)

    override fun onBindViewHolder(holder: InboxConversationAdapter.Holder, position: Int) {
        val conversation = conversations[position]
        holder.bind(conversation, true)
        holder.itemView.setOnClickListener { listener?.onConversationClick(conversation.id, conversation.type ?: 0) }
        holder.itemView.setOnLongClickListener {
            listener?.onConversationLongClick(conversation.id ?: 0)
            true
        }
    }
}
