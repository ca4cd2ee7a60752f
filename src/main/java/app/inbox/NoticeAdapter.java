package app.inbox;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.library.R;
import com.solnevel.android.restfulapi.conversation.model.Message;
import com.solnevel.android.restfulapi.conversation.model.MessageContent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DateTimeUtils;
import imageloader.ImageLoader;

/**
 * The messages of a system conversation (notifications): title, text and time of each; a tap
 * opens the message's link. Reaching the last row asks for the next page until a page comes back
 * empty.
 */
public class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface NoticeListener {
        void onLinkClick(String link);
    }

    private final Runnable loadMore;
    private final boolean showImage;
    private final List<Message> items = new ArrayList<>();
    private NoticeListener listener;
    private boolean noMore;
    private boolean loading;

    /** showImage: rows show the message's image at the start. */
    public NoticeAdapter(Runnable loadMore, boolean showImage) {
        this.loadMore = loadMore;
        this.showImage = showImage;
    }

    public void setListener(NoticeListener listener) {
        this.listener = listener;
    }

    public void setItems(List<Message> list, boolean noMore) {
        items.clear();
        addItems(list, noMore);
    }

    public void addItems(List<Message> list, boolean noMore) {
        items.addAll(list);
        this.noMore = noMore;
        loading = false;
        notifyDataSetChanged();
    }

    /** The next bind of the last row asks again. */
    public void onLoadMoreFailed() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inbox_conversation_item, parent, false);
        v.findViewById(R.id.inbox_unread).setVisibility(View.GONE);
        v.findViewById(R.id.inbox_avatar).setVisibility(showImage ? View.VISIBLE : View.GONE);
        return new RecyclerView.ViewHolder(v) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Message message = items.get(position);
        MessageContent content = message.getMessageContent();
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.inbox_title)).setText(content != null ? content.getTitle() : "");
        ((TextView) v.findViewById(R.id.inbox_message)).setText(content != null ? content.getText() : "");
        long ts = message.getTimestamp();
        ((TextView) v.findViewById(R.id.inbox_time)).setText(ts > 0 ? DateTimeUtils.formatTimeAgo(v.getContext(), new Date(ts), true) : "");
        if (showImage) {
            ImageLoader.with(v.getContext()).url(content != null ? content.getImage() : null)
                    .placeholder(R.drawable.a).into((ImageView) v.findViewById(R.id.inbox_avatar));
        }
        v.setOnClickListener(view -> {
            if (listener != null && content != null && content.getScheme() != null) listener.onLinkClick(content.getScheme());
        });
        if (position == items.size() - 1 && !noMore && !loading && loadMore != null) {
            loading = true;
            v.post(loadMore);
        }
    }
}
