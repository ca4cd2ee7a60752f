/*
 * Displays a flat list that mixes header objects with User entries. Any non-User item becomes a
 * header row showing its toString, and each User becomes a row with name and circular avatar.
 * setItems replaces the list and refreshes it only on request. Taps on user rows go to the
 * listener set by setOnUserClickListener.
 */
package adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.library.R;
import com.solnevel.android.restfulapi.common.model.User;

import java.util.ArrayList;
import java.util.List;

import imageloader.ImageLoader;
import transform.CenterCropTransform;
import transform.CircleTransform;

/**
 * The block list: each block's key as a section header (type 1) followed by its blocked users
 * (type 2).
 */
public class BlockedUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnUserClickListener {
        void onUserClick(User user);
    }

    private final List<Object> items = new ArrayList<>();
    private OnUserClickListener onUserClickListener;

    /**
     * Copies the given elements. With notify false the caller must notify the change itself, or
     * the RecyclerView keeps showing the old rows.
     */
    public void setItems(List<?> newItems, boolean notify) {
        items.clear();
        items.addAll(newItems);
        if (notify) notifyDataSetChanged();
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        this.onUserClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns type 2 for User entries and 1 for everything else, including nulls and
        // out-of-range positions. onCreateViewHolder and onBindViewHolder rely on these same two
        // values.
        return position >= 0 && position < items.size() && items.get(position) instanceof User ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // User rows reuse the inbox conversation layout, hiding its message, time and unread parts
        // so only avatar and title remain.
        if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inbox_conversation_item, parent, false);
            v.findViewById(R.id.inbox_message).setVisibility(View.GONE);
            v.findViewById(R.id.inbox_time).setVisibility(View.GONE);
            v.findViewById(R.id.inbox_unread).setVisibility(View.GONE);
            return new RecyclerView.ViewHolder(v) { };
        }
        TextView header = new TextView(parent.getContext());
        // Converts 16dp to pixels, for example 48px at a density of 3. The vertical padding is
        // half of that.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics());
        header.setPadding(pad, pad / 2, pad, pad / 2);
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(header) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // Headers are plain TextViews, so the item view itself is cast. A null item shows an empty
        // string.
        if (!(item instanceof User)) {
            ((TextView) holder.itemView).setText(item == null ? "" : item.toString());
            return;
        }
        User user = (User) item;
        ((TextView) holder.itemView.findViewById(R.id.inbox_title)).setText(user.getName());
        ImageLoader.with(holder.itemView.getContext())
                .url(user.getAvatar())
                .transform(new CenterCropTransform(), new CircleTransform())
                .placeholder(R.drawable.a)
                .into((ImageView) holder.itemView.findViewById(R.id.inbox_avatar));
        // The listener is read at click time, so one set after binding still receives the click.
        holder.itemView.setOnClickListener(v -> {
            if (onUserClickListener != null) onUserClickListener.onUserClick(user);
        });
    }
}
