/*
 * Keeps the rows of a paged list in one list and adds a footer row after them whose state drives
 * paging. Item rows get VIEW_TYPE_UNKNOWN here and render as zero-size views, so subclasses supply
 * the real view types and holders. Binding the footer posts onLoadMore. The caller then answers
 * with setItems, diffItems or appendItems, which clear the in-flight flag and record whether more
 * pages remain, or with loadMoreFailed, which turns the footer into a tap-to-retry message. The
 * footer is never stored in dataList; it sits at position dataList.size(), and the notify calls
 * rely on that.
 */
package app.currency;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.uikit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Base adapter of the paged lists: holds the items (subclasses give their own rows view types and
 * holders and leave the rest here) and, when a config is given, a footer row that asks for the next
 * page when it comes into view, shows a retry after a failed page and nothing after the last one.
 */
public class BaseFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Called when the list needs its next page. */
    public interface FeedAdapterConfig {
        void onLoadMore();
    }

    /**
     * Adds no methods, so any implementation can be passed wherever a FeedAdapterConfig is taken.
     */
    public interface OnLoadMoreListener extends FeedAdapterConfig {
    }

    /**
     * Subclass view types must differ from these two values, because onCreateViewHolder here keys
     * on them.
     */
    protected static final int VIEW_TYPE_FOOTER = -1000;
    protected static final int VIEW_TYPE_UNKNOWN = -1001;

    /**
     * MORE shows the spinner and asks for the next page when bound, FAILED shows the retry text,
     * and END removes the footer through hasFooter.
     */
    private static final int STATE_MORE = 0;
    private static final int STATE_FAILED = 1;
    private static final int STATE_END = 2;

    /**
     * getItems returns this live list, so edits made through it reach the RecyclerView only if the
     * caller notifies.
     */
    protected final List<Object> dataList = new ArrayList<>();
    @Nullable
    private final FeedAdapterConfig config;
    private final boolean darkMode;
    /**
     * When true, the footer shows before the first page as a plain spinner; bind does not request
     * a page until loaded is set.
     */
    private final boolean enableHeader;
    private int footerState = STATE_MORE;
    /**
     * Set by requestMore and cleared by onPageLoaded, loadMoreFailed and clear, so repeated binds
     * of the footer send only one onLoadMore per page.
     */
    private boolean loadingMore;
    /**
     * Stays false until a page arrives or a load fails, and clear resets it; without it the footer
     * neither shows (unless enableHeader is set) nor requests pages.
     */
    private boolean loaded;
    /**
     * Number of leading header rows; getInsertIndex uses it.
     */
    private int headerCount;

    public BaseFeedAdapter() {
        this(null, false, false);
    }

    public BaseFeedAdapter(boolean darkMode) {
        this(null, darkMode, false);
    }

    public BaseFeedAdapter(@Nullable FeedAdapterConfig config) {
        this(config, false, false);
    }

    public BaseFeedAdapter(@Nullable FeedAdapterConfig config, boolean darkMode) {
        this(config, darkMode, false);
    }

    /**
     * @param darkMode     footer text for a dark background
     * @param enableHeader show the loading row before the first page arrives
     */
    public BaseFeedAdapter(@Nullable FeedAdapterConfig config, boolean darkMode, boolean enableHeader) {
        this.config = config;
        this.darkMode = darkMode;
        this.enableHeader = enableHeader;
    }

    public List<Object> getItems() {
        return dataList;
    }

    public Object getItem(int position) {
        // Out-of-range positions give null; this includes the footer position.
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    private boolean hasFooter() {
        // Example: with a config set and enableHeader false, the count is 0 before any page; after
        // setItems with 20 rows and noMore false, loaded is true and the state is MORE, so
        // getItemCount gives 21.
        return config != null && footerState != STATE_END && (loaded || enableHeader);
    }

    @Override
    public int getItemCount() {
        return dataList.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // A subclass that overrides this must still return VIEW_TYPE_FOOTER for the position
        // dataList.size(), or the footer holder is never created.
        return position >= dataList.size() ? VIEW_TYPE_FOOTER : VIEW_TYPE_UNKNOWN;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            return new FooterViewHolder(parent);
        }
        // A type nothing handles gets an empty 0×0 view, so it takes no space instead of failing;
        // the holder is an anonymous subclass because RecyclerView.ViewHolder is abstract.
        View empty = new View(parent.getContext());
        empty.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        return new RecyclerView.ViewHolder(empty) {
        };
    }

    /** Binds the footer only; subclasses may call it for every holder. */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bind();
        }
    }

    /** Replaces the items; noMore: this was the last page. */
    public void setItems(@Nullable List<?> items, boolean noMore) {
        dataList.clear();
        // Plain item lists have no headers; the header overload sets the count again afterwards.
        headerCount = 0;
        if (items != null) {
            dataList.addAll(items);
        }
        onPageLoaded(noMore);
        // A full refresh, so the footer's appearance or removal needs no separate notify here.
        notifyDataSetChanged();
    }

    /** Replaces the items with the header rows followed by the items; new rows go in after the headers. */
    public void setItems(@Nullable List<?> headers, @Nullable List<?> items, boolean noMore) {
        List<Object> all = new ArrayList<>();
        if (headers != null) {
            all.addAll(headers);
        }
        if (items != null) {
            all.addAll(items);
        }
        setItems(all, noMore);
        // Assigned after the delegated setItems, because that call resets headerCount to 0.
        headerCount = headers == null ? 0 : headers.size();
    }

    /** Where a row added by the user goes: right after the header rows. */
    public int getInsertIndex() {
        // Clamped so the index stays within the list if rows were removed through getItems since
        // the headers were set.
        return Math.min(headerCount, dataList.size());
    }

    public void submitItems(@Nullable List<?> items, boolean noMore) {
        setItems(items, noMore);
    }

    public void setData(@Nullable List<?> items, boolean noMore) {
        setItems(items, noMore);
    }

    public void setDataWithHeaders(@Nullable List<?> headers, @Nullable List<?> items, boolean noMore) {
        setItems(headers, items, noMore);
    }

    /** Replaces the rows with the header rows followed by the items, notifying only the rows that changed. */
    public void diffItems(@Nullable List<?> headers, @Nullable List<?> items, boolean noMore) {
        // Snapshot of the old rows, and the footer state from before onPageLoaded changes it; the
        // diff and notifyFooter compare against these.
        final List<Object> before = new ArrayList<>(dataList);
        boolean hadFooter = hasFooter();
        dataList.clear();
        if (headers != null) {
            dataList.addAll(headers);
        }
        if (items != null) {
            dataList.addAll(items);
        }
        headerCount = headers == null ? 0 : headers.size();
        onPageLoaded(noMore);
        // The new rows are copied too, so the callback compares two fixed lists.
        final List<Object> after = new ArrayList<>(dataList);
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override public int getOldListSize() { return before.size(); }
            @Override public int getNewListSize() { return after.size(); }
            // Rows match only when they are the same instance; an equal but newly created object
            // counts as a removal plus an insertion.
            @Override public boolean areItemsTheSame(int o, int n) { return before.get(o) == after.get(n); }
            @Override public boolean areContentsTheSame(int o, int n) { return Objects.equals(before.get(o), after.get(n)); }
        }).dispatchUpdatesTo(this);
        notifyFooter(hadFooter);
    }

    /** Adds a page at the end; noMore: this was the last page. */
    public void appendItems(@Nullable List<?> items, boolean noMore) {
        boolean hadFooter = hasFooter();
        // Example: with 20 rows and a page of 10, rows 20 to 29 are inserted and the footer moves
        // to position 30, where notifyFooter reports its change. A null or empty page inserts a
        // range of 0.
        int start = dataList.size();
        if (items != null) {
            dataList.addAll(items);
        }
        onPageLoaded(noMore);
        notifyItemRangeInserted(start, dataList.size() - start);
        notifyFooter(hadFooter);
    }

    /**
     * Compares the footer before and after a change at its current position dataList.size(). A
     * last page turns a shown footer into a removal, a shown footer that stays is rebound, and a
     * footer that newly appears is inserted.
     */
    private void notifyFooter(boolean hadFooter) {
        int footer = dataList.size();
        if (hadFooter && !hasFooter()) {
            notifyItemRemoved(footer);
        } else if (hadFooter) {
            notifyItemChanged(footer);
        } else if (hasFooter()) {
            notifyItemInserted(footer);
        }
    }

    public void appendData(@Nullable List<?> items, boolean noMore) {
        appendItems(items, noMore);
    }

    public void addItems(@Nullable List<?> items, boolean noMore) {
        appendItems(items, noMore);
    }

    public void addData(@Nullable List<?> items, boolean noMore) {
        appendItems(items, noMore);
    }

    /** The next page failed: the footer offers a retry. */
    public void loadMoreFailed() {
        loadingMore = false;
        // Setting loaded makes the footer appear even when the very first page failed and
        // enableHeader is false.
        loaded = true;
        footerState = STATE_FAILED;
        // A full refresh, so the footer rebinds into the retry state.
        notifyDataSetChanged();
    }

    public void onLoadMoreFailed() {
        loadMoreFailed();
    }

    public void showLoadMoreError() {
        loadMoreFailed();
    }

    public void showLoadMoreFailed() {
        loadMoreFailed();
    }

    public void showLoadError() {
        loadMoreFailed();
    }

    public void clear() {
        dataList.clear();
        // With loaded false the footer disappears again unless enableHeader keeps the loading row.
        loaded = false;
        loadingMore = false;
        footerState = STATE_MORE;
        notifyDataSetChanged();
    }

    /**
     * Shared bookkeeping for each way a page arrives; callers notify afterwards.
     */
    private void onPageLoaded(boolean noMore) {
        loaded = true;
        loadingMore = false;
        footerState = noMore ? STATE_END : STATE_MORE;
    }

    private void requestMore(View view) {
        if (config != null && !loadingMore) {
            loadingMore = true;
            // From FAILED this switches the footer back to the spinner on its next bind.
            footerState = STATE_MORE;
            // after the current layout pass: the listener may change the adapter
            view.post(config::onLoadMore);
        }
    }

    /**
     * Built in code rather than from a layout: a spinner and a message centred in a FrameLayout,
     * with bind showing exactly one of them.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        private final ProgressBar progress;
        private final TextView message;

        FooterViewHolder(ViewGroup parent) {
            super(new FrameLayout(parent.getContext()));
            FrameLayout root = (FrameLayout) itemView;
            int padding = DensityUtils.dpToPx(parent.getContext(), 12f);
            root.setPadding(padding, padding, padding, padding);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            progress = new ProgressBar(parent.getContext());
            int size = DensityUtils.dpToPx(parent.getContext(), 24f);
            root.addView(progress, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            message = new TextView(parent.getContext());
            // White text for dark backgrounds, grey otherwise.
            message.setTextColor(darkMode ? Color.WHITE : Color.GRAY);
            message.setText(R.string.feed_load_more_failed);
            root.addView(message, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Taps act only in the retry state. requestMore sets MORE and the in-flight flag, then
            // bind shows the spinner; the requestMore call inside bind does nothing because
            // loadingMore is already true.
            root.setOnClickListener(v -> {
                if (footerState == STATE_FAILED) {
                    requestMore(v);
                    bind();
                }
            });
        }

        void bind() {
            boolean failed = footerState == STATE_FAILED;
            progress.setVisibility(failed ? View.GONE : View.VISIBLE);
            message.setVisibility(failed ? View.VISIBLE : View.GONE);
            // Runs on each bind while more pages remain; loadingMore keeps this to one request per
            // page. Before the first page only the spinner shows.
            if (!failed && loaded) {
                requestMore(itemView);
            }
        }
    }
}
