package com.solnevel.android.ads.solnevel.inviewad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.ads.library.R;

import java.util.ArrayList;
import java.util.List;

import app.common.ScreenMetrics;

/**
 * Grid and list adapter reusing the given SolnevelNativeAdView instances. With 3 or more items, each
 * item is sized so that two fit across the screen.
 */
public class NativeAdGridAdapter extends RecyclerView.Adapter<NativeAdGridAdapter.GridViewHolder> {

    private final List<SolnevelNativeAdView> views = new ArrayList<>();
    private int startPadding;
    private int endPadding;

    @Override
    public int getItemCount() {
        return views.size();
    }

    public String getColor() {

        if (views.size() > 0) {

            return views.get(0).getNativeAd().getColor();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        if (getItemCount() >= 3) {
            // Holders may be reused after the item count or paddings changed, so the width is
            // recomputed here with the same rule as in onCreateViewHolder
            int itemWidth = (ScreenMetrics.getScreenWidth() - startPadding - endPadding
                    - holder.itemView.getResources().getDimensionPixelSize(R.dimen.b)) / 2;
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params.width != itemWidth) {
                params.width = itemWidth;
                holder.itemView.setLayoutParams(params);
            }
        }
        holder.bind(views.get(position));
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.m, parent, false);
        // The width rule applies only to the 3-or-more case, which SolnevelAdListView shows as a
        // horizontal list. Fewer items keep the layout width. Example: 1080 px screen, paddings 40
        // and 40, R.dimen.b of 24 gives (1080 − 104) / 2 = 488 px.
        if (getItemCount() >= 3) {
            // Calculate item width
            // On screen, 2 items are visible at the same time
            // There are (horizontal padding of RecyclerViews + margin between two items)
            // to remove first
            int itemWidth = ScreenMetrics.getScreenWidth() - startPadding - endPadding
                    - parent.getContext().getResources().getDimensionPixelSize(R.dimen.b);
            itemWidth /= 2;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = itemWidth;
            view.setLayoutParams(params);
        }
        return new GridViewHolder(view);
    }

    /**
     * The paddings feed the item-width formula. Data is rebound only when a value actually
     * changed.
     */
    public void setPadding(int startPadding, int endPadding) {

        if (this.startPadding != startPadding || this.endPadding != endPadding) {

            this.startPadding = startPadding;
            this.endPadding = endPadding;
            notifyDataSetChanged();
        }
    }

    public void setAdViews(List<SolnevelNativeAdView> newViews) {
        views.clear();
        if (newViews != null) {
            views.addAll(newViews);
        }
        notifyDataSetChanged();
    }

    static class GridViewHolder extends RecyclerView.ViewHolder {

        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * A view can have only one parent, so it is detached from its previous holder first. A
         * view already in this holder is left alone. A width of -1 is MATCH_PARENT.
         */
        public void bind(SolnevelNativeAdView view) {
            ViewParent parent = view.getParent();
            if (parent != itemView) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                ViewGroup container = (ViewGroup) itemView;
                container.removeAllViews();
                container.addView(view, -1, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
