package app.currency;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.movie.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list: the items, then (while more pages may follow) a footer row that asks the config for
 * the next page when it comes into view, or offers a retry after a failed page. Subclasses add their
 * own row types for their items and pass every other type to these methods.
 */
public class BaseFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Asked for the next page when the footer row is shown. */
    public interface FeedAdapterConfig {
        void onLoadMore();
    }

    private static final int VIEW_TYPE_FOOTER = -1;

    private final List<Object> items = new ArrayList<>();
    @Nullable
    private final FeedAdapterConfig config;
    private boolean end = true;
    private boolean loadingMore;
    private boolean loadMoreFailed;

    public BaseFeedAdapter(@Nullable FeedAdapterConfig config) {
        this.config = config;
    }

    /** The item at position, or null for the footer row. */
    @Nullable
    public Object getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    /** Replaces the items; end says no further page follows. */
    public void setItems(@NonNull List<?> list, boolean end) {
        items.clear();
        items.addAll(list);
        this.end = end;
        loadingMore = false;
        loadMoreFailed = false;
        notifyDataSetChanged();
    }

    /** Adds a page after the items; end says no further page follows. */
    public void appendItems(@NonNull List<?> list, boolean end) {
        items.addAll(list);
        this.end = end;
        loadingMore = false;
        loadMoreFailed = false;
        notifyDataSetChanged();
    }

    /** Marks the last page request as failed: the footer offers a retry. */
    public void showLoadMoreError() {
        loadingMore = false;
        loadMoreFailed = true;
        notifyDataSetChanged();
    }

    public void setData(@NonNull List<?> list, boolean end) {
        setItems(list, end);
    }

    public void appendData(@NonNull List<?> list, boolean end) {
        appendItems(list, end);
    }

    public void loadMoreFailed() {
        showLoadMoreError();
    }

    private boolean hasFooter() {
        return !end && !items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout footer = new FrameLayout(parent.getContext());
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progress = new ProgressBar(parent.getContext());
        footer.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView retry = new TextView(parent.getContext());
        retry.setText(R.string.feed_load_more_failed);
        retry.setGravity(Gravity.CENTER);
        footer.addView(retry, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FrameLayout footer = (FrameLayout) holder.itemView;
        footer.getChildAt(0).setVisibility(loadMoreFailed ? ViewGroup.GONE : ViewGroup.VISIBLE);
        footer.getChildAt(1).setVisibility(loadMoreFailed ? ViewGroup.VISIBLE : ViewGroup.GONE);
        footer.setOnClickListener(loadMoreFailed ? v -> {
            loadMoreFailed = false;
            notifyItemChanged(items.size());
        } : null);
        // Each page is asked for once; a failed one waits for the retry tap.
        if (!loadMoreFailed && !loadingMore && config != null) {
            loadingMore = true;
            footer.post(config::onLoadMore);
        }
    }
}
