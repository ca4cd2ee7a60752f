/*
 * Shows the inbox as one list: positions 0 to systems.size()-1 are system conversations and the
 * rest are user conversations, and getItem maps a position into the right list. setInbox fills
 * both lists, leaving the system list empty when showSystems is false or chatListOnly is set.
 * Click handlers are attached on every bind and read the listener when the click happens. System
 * rows report their type through onSystemClick and take no avatar clicks.
 */
package app.inbox;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.library.R;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.conversation.model.Conversation;
import com.solnevel.android.restfulapi.conversation.model.InboxConversation;
import com.solnevel.android.restfulapi.conversation.model.Message;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DateTimeUtils;
import conversation.ConversationUtils;
import imageloader.ImageLoader;
import transform.CenterCropTransform;
import transform.CircleTransform;

/**
 * The inbox list: the system conversations (notifications, comments, links) first, then the
 * conversations with other users.
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.Holder> {

    public interface ConversationListener {
        void onAvatarClick(Conversation conversation);

        void onConversationClick(Conversation conversation);

        void onConversationLongClick(int conversationId, int position);

        /** label: the system conversation's type (1 notifications, 2 comments, 3 link). */
        void onSystemClick(Conversation systemConversation, int systemConversationLabel);

        void onSystemLongClick(int conversationId, int position);
    }

    /**
     * Fixed at construction; when false the system conversations are never listed.
     */
    private final boolean showSystems;
    private final List<Conversation> systems = new ArrayList<>();
    private final List<Conversation> conversations = new ArrayList<>();
    private ConversationListener listener;
    /**
     * Read by setInbox, so it must be set through setInboxMode before the inbox is applied.
     */
    private boolean chatListOnly;
    /** Off for the signed-out inbox; this adapter has no paging row, so nothing else reads it yet. */
    private boolean loadingEnabled = true;

    public ConversationAdapter(boolean showSystems) {
        this.showSystems = showSystems;
    }

    public void setListener(ConversationListener listener) {
        this.listener = listener;
    }

    public void setInbox(InboxConversation inbox) {
        systems.clear();
        conversations.clear();
        // The inbox itself must not be null; null sublists are skipped.
        if (showSystems && !chatListOnly && inbox.getSystems() != null) systems.addAll(inbox.getSystems());
        if (inbox.getConversations() != null) conversations.addAll(inbox.getConversations());
        notifyDataSetChanged();
    }

    /** Shows the inbox; a chat list (chatListOnly) leaves the system conversations out. */
    public void setInboxMode(InboxConversation inbox, boolean chatListOnly) {
        this.chatListOnly = chatListOnly;
        setInbox(inbox);
    }

    public void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
    }

    public void clearConversationUnread(int conversationId) {
        // Walks both lists. Every row with this id is reset and rebound, and rows with a null id
        // are skipped.
        for (int i = 0; i < getItemCount(); i++) {
            Conversation c = getItem(i);
            if (c.getId() != null && c.getId() == conversationId) {
                c.setUnreadCount(0);
                notifyItemChanged(i);
            }
        }
    }

    public void clearAllUnread() {
        for (Conversation c : systems) c.setUnreadCount(0);
        for (Conversation c : conversations) c.setUnreadCount(0);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Positions outside the list are ignored. Example: with 3 system rows, position 5 removes
        // conversations entry 2.
        if (position < 0 || position >= getItemCount()) return;
        if (position < systems.size()) {
            systems.remove(position);
        } else {
            conversations.remove(position - systems.size());
        }
        // One notifyItemRemoved covers either list, because positions run across both in order.
        notifyItemRemoved(position);
    }

    private Conversation getItem(int position) {
        return position < systems.size() ? systems.get(position) : conversations.get(position - systems.size());
    }

    @Override
    public int getItemCount() {
        return systems.size() + conversations.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return Holder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Conversation c = getItem(position);
        // The system flag comes from the position, since both lists share one view type and
        // holder.
        boolean system = position < systems.size();
        holder.bind(c, system);
        // A null id is reported to the long-click listeners as 0.
        int id = c.getId() == null ? 0 : c.getId();
        // The listener is read when the click happens, so setListener also works after binding.
        // The conversation is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (listener == null) return;
            if (system) listener.onSystemClick(c, c.getType() == null ? 0 : c.getType());
            else listener.onConversationClick(c);
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener == null) return false;
            // getAdapterPosition is read at click time so the reported position reflects rows
            // removed since the bind; it is -1 while the row is being removed.
            if (system) listener.onSystemLongClick(id, holder.getAdapterPosition());
            else listener.onConversationLongClick(id, holder.getAdapterPosition());
            return true;
        });
        // System rows set a null listener, which clears a handler left by a recycled holder last
        // bound as a user conversation.
        holder.avatar.setOnClickListener(system ? null : v -> {
            if (listener != null) listener.onAvatarClick(c);
        });
    }

    /** One inbox row: avatar, title, last message, time and unread badge. */
    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView title;
        final TextView message;
        final TextView time;
        final TextView unread;

        Holder(View v) {
            super(v);
            avatar = v.findViewById(R.id.inbox_avatar);
            title = v.findViewById(R.id.inbox_title);
            message = v.findViewById(R.id.inbox_message);
            time = v.findViewById(R.id.inbox_time);
            unread = v.findViewById(R.id.inbox_unread);
        }

        public static Holder create(ViewGroup parent) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.inbox_conversation_item, parent, false));
        }

        /** system: a system conversation, titled by its type; otherwise the other user's name and avatar. */
        public void bind(Conversation c, boolean system) {
            Message last = c.getLastMessage();
            if (system) {
                int type = c.getType() == null ? 0 : c.getType();
                // Type 1 and type 2 get fixed titles; any other type shows the last message's
                // title, or an empty string when there is none.
                title.setText(type == 1 ? itemView.getContext().getString(R.string.inbox_notifications_title)
                        : type == 2 ? itemView.getContext().getString(R.string.inbox_comments_title)
                        : (last != null && last.getMessageContent() != null ? last.getMessageContent().getTitle() : ""));
                // System rows always use the same drawable, which replaces any avatar a recycled
                // holder still showed.
                avatar.setImageResource(R.drawable.a);
            } else {
                User user = ConversationUtils.getOtherUser(c);
                title.setText(user != null ? user.getName() : "");
                // With no other user the URL is null, leaving the placeholder drawable in place.
                ImageLoader.with(itemView.getContext())
                        .url(user != null ? user.getAvatar() : null)
                        .transform(new CenterCropTransform(), new CircleTransform())
                        .placeholder(R.drawable.a)
                        .into(avatar);
            }
            message.setText(last != null && last.getMessageContent() != null ? last.getMessageContent().getText() : "");
            // A missing message or a timestamp of 0 or less leaves the time empty.
            long ts = last != null ? last.getTimestamp() : 0;
            time.setText(ts > 0 ? DateTimeUtils.formatTimeAgo(itemView.getContext(), new Date(ts), true) : "");
            // The badge is hidden at zero, but its text is set in every case so a recycled row
            // never shows a stale count.
            unread.setVisibility(c.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            unread.setText(String.valueOf(c.getUnreadCount()));
        }
    }
}
