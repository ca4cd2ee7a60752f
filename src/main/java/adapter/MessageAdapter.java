/*
 * Builds a conversation's chat list in oldest-first order from two sources: the stored messages
 * and older pages fetched later. Both arrive newest first and are reversed. rebuild merges them,
 * dropping older-page messages whose id also appears among the stored ones. While the history end
 * is not reached, position 0 is a load-more row whose binding posts requestMore, which calls the
 * FeedAdapterConfig once per load. prependMessages and showLoadFailed end a load, and the latter
 * swaps the spinner for a retry button. Each row type combines a content kind with an outgoing
 * flag.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.library.R;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.conversation.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import account.UserManager;
import app.currency.BaseFeedAdapter;
import chatview.ChatItemView;
import chatview.EmojiMessageView;
import chatview.ImageMessageView;
import chatview.TextMessageView;
import chatview.VoiceMessageView;

/**
 * The chat list, oldest message first. Messages come in newest first (as the store and the server
 * give them): setMessages sets the stored ones, prependMessages puts older server pages above them.
 * Until the start of the history is reached, a top row asks for the next older page when shown and
 * offers a retry after a failed page.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Row callbacks the chat screen handles. */
    public interface Listener {
        void onLinkClicked(String link);

        void onContactClicked(String contact);

        void onAvatarClicked(Message message);

        void onResendMessage(Message message);
    }

    private static final int TYPE_LOAD_MORE = 0;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_EMOJI = 3;
    private static final int TYPE_CARD = 4;
    /** Added to a row type for the signed-in user's own messages. */
    private static final int OUTGOING = 100;

    private final BaseFeedAdapter.FeedAdapterConfig loadMoreListener;
    /**
     * Older server pages, oldest first, grown at the front by prependMessages.
     */
    private final List<Message> olderMessages = new ArrayList<>();
    /**
     * The stored messages, reversed to oldest first.
     */
    private final List<Message> storedMessages = new ArrayList<>();
    /**
     * What the message rows show, without the load-more row. It is rebuilt from the two lists
     * above.
     */
    private final List<Message> items = new ArrayList<>();
    /**
     * When true there is no load-more row, and positions map straight onto items.
     */
    private boolean reachedEnd;
    private boolean loadFailed;
    /**
     * Set while a page request is out, so repeated binds of the load-more row send only one
     * request.
     */
    private boolean loading;
    private Listener listener;

    public MessageAdapter(BaseFeedAdapter.FeedAdapterConfig loadMoreListener, boolean reachedEnd) {
        this.loadMoreListener = loadMoreListener;
        this.reachedEnd = reachedEnd;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the stored messages and clears loading. Older pages are kept and merged again.
     */
    public void setMessages(List<Message> newestFirst) {
        storedMessages.clear();
        storedMessages.addAll(newestFirst);
        Collections.reverse(storedMessages);
        loading = false;
        rebuild();
    }

    /**
     * Each reversed page is inserted at index 0. For example, pages [9,8,7] then [6,5,4] give
     * olderMessages [4,5,6,7,8,9].
     */
    public void prependMessages(List<Message> newestFirst, boolean reachedEnd) {
        List<Message> page = new ArrayList<>(newestFirst);
        Collections.reverse(page);
        olderMessages.addAll(0, page);
        this.reachedEnd = reachedEnd;
        loading = false;
        loadFailed = false;
        rebuild();
    }

    /**
     * Refreshes only the top row, which exists only while reachedEnd is false. The messages
     * themselves are unchanged.
     */
    public void showLoadFailed() {
        loading = false;
        loadFailed = true;
        if (!reachedEnd) notifyItemChanged(0);
    }

    /** Older pages, less those now also in the store, then the stored messages. */
    private void rebuild() {
        items.clear();
        for (Message older : olderMessages) {
            boolean stored = false;
            for (Message message : storedMessages) {
                // A message without an id never matches, so it is always kept. The check is a
                // nested scan over both lists.
                if (older.getId() != null && older.getId().equals(message.getId())) {
                    stored = true;
                    break;
                }
            }
            if (!stored) items.add(older);
        }
        items.addAll(storedMessages);
        notifyDataSetChanged();
    }

    /**
     * The number of rows before the first message: 1 for the load-more row, otherwise 0.
     */
    private int offset() {
        return reachedEnd ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size() + offset();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < offset()) return TYPE_LOAD_MORE;
        Message message = items.get(position - offset());
        User me = UserManager.getInstance().getUser();
        // A message counts as outgoing only when a user is signed in and the sender's id matches
        // theirs. Otherwise it is drawn as incoming.
        boolean outgoing = me != null && message.getSender() != null && message.getSender().getId() == me.getId();
        int type;
        switch (message.getType()) {
            case 10: type = TYPE_IMAGE; break;
            case 11: type = TYPE_EMOJI; break;
            // Types 12, 13, 14, 16 and 17 share the card row. Any type not listed here becomes a
            // text row.
            case 12: case 13: case 14: case 16: case 17: type = TYPE_CARD; break;
            default: type = TYPE_TEXT;
        }
        // For example, an outgoing image row is 2 + 100 = 102. onCreateViewHolder splits this
        // again with >= OUTGOING and % OUTGOING.
        return outgoing ? type + OUTGOING : type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            // Inflated without a parent, so LoadMoreHolder sets its layout params itself.
            return new LoadMoreHolder(View.inflate(parent.getContext(), R.layout.chat_load_more, null));
        }
        boolean outgoing = viewType >= OUTGOING;
        ChatItemView row;
        switch (viewType % OUTGOING) {
            case TYPE_IMAGE: row = new ImageMessageView(parent.getContext(), outgoing); break;
            case TYPE_EMOJI: row = new EmojiMessageView(parent.getContext(), outgoing); break;
            case TYPE_CARD: row = new VoiceMessageView(parent.getContext(), outgoing, 0); break;
            default: row = new TextMessageView(parent.getContext(), outgoing);
        }
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Each created row gets its own listener, which reads the adapter's listener at click
        // time.
        row.setChatMessageClickListener(new ChatItemView.ChatMessageListener() {
            @Override
            public void onResendClick(Message msg) {
                if (listener != null) listener.onResendMessage(msg);
            }

            @Override
            public void onAvatarClick(Message msg) {
                if (listener != null) listener.onAvatarClicked(msg);
            }

            @Override
            public void onLinkClick(String url) {
                if (listener == null) return;
                // Links with the tel: scheme go to onContactClicked with the scheme still
                // attached. Everything else goes to onLinkClicked.
                if (url.startsWith("tel:")) {
                    listener.onContactClicked(url);
                } else {
                    listener.onLinkClicked(url);
                }
            }
        });
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadMoreHolder) {
            ((LoadMoreHolder) holder).bind();
            return;
        }
        // Each row is bound together with the message before it, or with null for the first
        // message.
        int index = position - offset();
        ((ChatItemView) holder.itemView).bind(items.get(index), index > 0 ? items.get(index - 1) : null);
    }

    /**
     * Only one request runs at a time. loading is cleared only by setMessages, prependMessages or
     * showLoadFailed.
     */
    private void requestMore() {
        if (!loading && loadMoreListener != null) {
            loading = true;
            loadFailed = false;
            loadMoreListener.onLoadMore();
        }
    }

    private class LoadMoreHolder extends RecyclerView.ViewHolder {
        private final ProgressBar progress;
        private final TextView retry;

        LoadMoreHolder(View view) {
            super(view);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            progress = view.findViewById(R.id.chat_load_more_progress);
            retry = view.findViewById(R.id.chat_load_more_retry);
            // Retry starts a request, then rebinds so the spinner replaces the retry text at once.
            // The request posted by bind is then skipped because loading is already true.
            retry.setOnClickListener(v -> {
                requestMore();
                bind();
            });
        }

        void bind() {
            progress.setVisibility(loadFailed ? View.GONE : View.VISIBLE);
            retry.setVisibility(loadFailed ? View.VISIBLE : View.GONE);
            if (!loadFailed) {
                // Posted rather than called directly, so the request does not start in the middle
                // of binding. The loading flag keeps repeated binds from sending more than one
                // request.
                itemView.post(MessageAdapter.this::requestMore);
            }
        }
    }
}
