/*
 * Builds a feed list in which ad entries are spliced into the content items at each ad's insert
 * index, and shows each ad through a cell view placed at the top of a container row. Callers pass
 * a list and an AdConfig to setItemsWithAds or diffItemsWithAds. insertAds merges them, and the
 * first ad in the result then gets a cell prepared before binding. The first ad row to bind takes
 * that prepared cell; later rows take cells from AdCellPool or create new ones, steered by the
 * shared loading, cellShown and cellPrepared flags.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.ads.adview.AdCellPool;
import com.solnevel.android.ads.adview.AdCellView;
import com.solnevel.android.ads.library.R;
import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.restfulapi.ad.model.AdSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.currency.BaseFeedAdapter;
import logging.Logger;
import app.util.CollectionUtils;

/**
 * Adapter that inserts ad cells into the feed at the positions given by an {@link AdConfig}.
 */
public class AdAdapter extends BaseFeedAdapter {

    protected Context context;

    /**
     * Applied to every ad cell on bind; both public constructors set it to true.
     */
    protected boolean darkMode;

    private LifecycleOwner lifecycleOwner;

    /**
     * Layout of an optional header placed below the ad cell in each ad row; 0 means none, and
     * bindAd counts container children against it to detect an attached cell.
     */
    private int headerLayoutRes = 0;

    /**
     * While true, no first cell is prepared after a list update, and pool flags in bindAd are
     * false.
     */
    protected boolean loading = false;

    /**
     * Becomes true at the first ad bind and stays true, so the first-ad branches in bindAd run
     * once.
     */
    protected boolean cellShown = false;

    /**
     * Cell prepared ahead of binding; the next bindAd takes it and clears this field, so it is
     * handed out once.
     */
    protected AdCellView adCell;

    /**
     * Set after a first cell has been prepared, so later list updates do not prepare another.
     */
    protected boolean cellPrepared = false;


    public AdAdapter(@NonNull Context context, @NonNull LifecycleOwner lifecycleOwner, @Nullable FeedAdapterConfig config) {
        this(context, lifecycleOwner, config, true, true);
    }

    public AdAdapter(@NonNull Context context, @NonNull LifecycleOwner lifecycleOwner, @Nullable FeedAdapterConfig config, boolean enableHeader) {
        this(context, lifecycleOwner, config, true, enableHeader);
    }

    /**
     * darkMode is kept here as well as passed to the base, because bindAd applies it to each ad
     * cell.
     */
    protected AdAdapter(@NonNull Context context, @NonNull LifecycleOwner lifecycleOwner, @Nullable FeedAdapterConfig config, boolean darkMode, boolean enableHeader) {
        super(config, darkMode, enableHeader);
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.darkMode = darkMode;
    }

    /**
     * Calls release on each AdCellView among the current items; AdSource entries are left alone.
     */
    private void destroyAdViews() {
        Logger.debug("Destroy all SolnevelAdViews by AdAdapter");
        for (Object item : getItems()) {
            if (item instanceof AdCellView) {
                ((AdCellView) item).release();
            }
        }
    }

    /**
     * Prepares a cell for the first AdSource, from AdCellPool if it returns one, otherwise new
     * with its load started. With no AdSource in the list, cellPrepared stays false and a later
     * update retries.
     */
    private void prepareFirstAdCell() {
        if (cellPrepared) {
            return;
        }
        for (Object item : getItems()) {
            if (item instanceof AdSource) {
                adCell = AdCellPool.instance.obtain(context, (AdSource) item, false, false);
                if (adCell == null) {
                    adCell = new AdCellView(context);
                    adCell.loadAd(((AdSource) item));
                }
                cellPrepared = true;
                return;
            }
        }
    }

    /**
     * Returns a copy with each ad inserted at its index in the original list. Ads are sorted
     * ascending and offset counts ads already placed, so pos + offset is that index in the growing
     * copy: [A, B, C] with ads at 0 and 2 gives [X, A, B, Y, C]. An index equal to the original
     * size appends; a larger one ends the loop, dropping that ad and every later one.
     */
    private List<?> insertAds(@Nullable List<?> items, @Nullable AdConfig adConfig) {
        if (CollectionUtils.isNullOrEmpty(items) || adConfig == null || CollectionUtils.isNullOrEmpty(adConfig.getAdList())) {
            // Nothing to merge, so the input comes back as is, possibly null or empty.
            return items;
        }
        // avoid modifying origin collection.
        List<Object> origin = new ArrayList<>(items);
        List<AdSource> adList = new ArrayList<>();
        for (AdSource ad : adConfig.getAdList()) {
            // Ads without properties or an insert index have no place and are skipped.
            if (ad.getProperties() == null || ad.getProperties().getInsertIndex() == null) {
                continue;
            }
            adList.add(ad);
        }
        Collections.sort(adList, AdAdapter::compareAdPosition);
        int offset = 0;
        for (AdSource ad : adList) {
            int pos = ad.getProperties().getInsertIndex();
            // origin.size() - offset is the size of the original list.
            if (origin.size() - offset < pos) {
                // the insert position has exceeded the true size, break;
                break;
            }
            origin.add(pos + offset, ad);
            offset += 1;
        }
        return origin;
    }

    /**
     * Ascending insert index, which insertAds relies on so each insertion only shifts later ads by
     * the running offset.
     */
    private static int compareAdPosition(AdSource ad1, AdSource ad2) {
        return ad1.getProperties().getInsertIndex() - ad2.getProperties().getInsertIndex();
    }

    /**
     * Prepares the first ad cell after the merged list is set, unless loading.
     */
    public void setItemsWithAds(@NonNull List<?> items, AdConfig adConfig, boolean notifyChange) {
        setItems(insertAds(items, adConfig), notifyChange);
        if (!loading) {
            prepareFirstAdCell();
        }
    }

    /**
     * Diffs against no old list.
     */
    public void replaceItemsWithAds(@NonNull List<?> items, AdConfig adConfig, boolean notifyChange) {
        diffItemsWithAds(null, items, adConfig, notifyChange);
    }

    public void diffItemsWithAds(@Nullable List<?> oldItems, @Nullable List<?> newItems, @Nullable AdConfig adConfig, boolean notifyChange) {
        newItems = insertAds(newItems, adConfig);
        // Runs before diffItems, so it releases ad views held by the items at this point.
        destroyAdViews();
        diffItems(oldItems, newItems, notifyChange);
        if (!loading) {
            prepareFirstAdCell();
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * Ad sources and ad cell views share view type -2000, which onCreateViewHolder turns into an
     * ad container row.
     */
    @Override
    public int getItemViewType(int position) {
        Object data = getItem(position);
        if (data instanceof AdSource || data instanceof AdCellView) {
            // view type of ad items
            return -2000;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad rows receive their item cast to AdSource.
        if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).bindAd((AdSource) getItem(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -2000) {
            // The root is cast to LinearLayout, so the layout's root must be one.
            View root = LayoutInflater.from(context).inflate(R.layout.item_ad_container, parent, false);
            if (headerLayoutRes != 0) {
                LinearLayout container = (LinearLayout) root;
                // The header goes in first, so bindAd can put the ad cell at index 0 above it.
                container.addView(LayoutInflater.from(context).inflate(headerLayoutRes, container, false));
            }
            return new AdViewHolder(root);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    private class AdViewHolder extends RecyclerView.ViewHolder {

        private AdViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Puts an ad cell at index 0 of the container, releasing any cell left there by a previous
         * bind of this holder.
         */
        public void bindAd(AdSource ad) {
            LinearLayout container = (LinearLayout) itemView;
            // Children are the ad cell plus the optional header; reaching this count means a cell
            // is still attached.
            int requiredChildCount = headerLayoutRes == 0 ? 1 : 2;
            if (container.getChildCount() == requiredChildCount) {
                // Remove the previous native ad view when the view is being recycled.
                AdCellView cell = (AdCellView) container.getChildAt(0);
                container.removeViewAt(0);
                cell.release();
            }
            AdCellView cell;
            // The prepared cell is used once; if it can be destroyed and is not loading, it is
            // destroyed and cell becomes null for the next step to decide.
            if (adCell != null) {
                cell = adCell;
                adCell = null;
                if (cell.canDestroy() && !cell.isLoading()) {
                    cell.destroyAd();
                    cell = null;
                }
            } else {
                // Both pool flags are true only once the first ad has shown and while not loading.
                cell = AdCellPool.instance.obtain(context, ad,  !loading && cellShown, !loading && cellShown);
            }

            // A new cell is created and loaded when none was found, but only while loading or
            // before the first ad has shown; otherwise the row gets no cell.
            if (cell == null && (loading || !cellShown)) {
                cell = new AdCellView(context);
                cell.loadAd(ad);
                if (!cellShown) {
                    cellShown = true;
                }
            } else if (!cellShown) {
                if (!loading) {
                    // pre-cache view
                    AdCellPool.instance.createView(context, ad);
                }
                cellShown = true;
            }
            // add ad cell view
            if (cell != null) {
                // A view can have one parent, so addView would throw if the cell still sat in
                // another row.
                ViewParent parent = cell.getParent();
                if (parent instanceof ViewManager) {
                    // remove from others
                    ((ViewManager) parent).removeView(cell);
                }
                cell.setDarkMode(darkMode);
                cell.setLifecycleOwner(lifecycleOwner);
                // Full width, wrapped height; index 0 keeps the cell above any header.
                container.addView(cell, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
