/*
 * Serves as the page source for SolnevelAdBannerView. Each holder wraps an inflated container, and
 * binding moves the prebuilt ad view for that position into it. setAdViews replaces the whole list
 * and refreshes every page, and getColor reports the first ad's color to the host.
 */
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

/**
 * Pager adapter with one page per SolnevelNativeAdView. The same view instances are moved between
 * holders rather than inflated per position.
 */
public class NativeAdPagerAdapter extends RecyclerView.Adapter<NativeAdPagerAdapter.PagerViewHolder> {

    /**
     * Holds references only; each ad view can sit in one holder at a time, since a view has a
     * single parent.
     */
    private final List<SolnevelNativeAdView> views = new ArrayList<>();

    @Override
    public int getItemCount() {
        return views.size();
    }

    public String getColor() {

        // An empty list gives null; otherwise only the first ad's color counts.
        if (views.size() > 0) {

            return views.get(0).getNativeAd().getColor();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull PagerViewHolder holder, int position) {
        holder.bind(views.get(position));
    }

    @NonNull
    @Override
    public PagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PagerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.m, parent, false));
    }

    public void setAdViews(List<SolnevelNativeAdView> newViews) {
        views.clear();
        if (newViews != null) {
            views.addAll(newViews);
        }
        notifyDataSetChanged();
    }

    static class PagerViewHolder extends RecyclerView.ViewHolder {

        public PagerViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(SolnevelNativeAdView view) {
            ViewParent parent = view.getParent();
            // A view already in this holder is left alone; otherwise it is detached first, because
            // adding a view that still has a parent throws.
            if (parent != itemView) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                ViewGroup container = (ViewGroup) itemView;
                // Clears whatever ad this recycled holder showed before.
                container.removeAllViews();
                // The two-int addView takes width and height, so -1 is MATCH_PARENT: the ad fills
                // the page width and wraps its height.
                container.addView(view, -1, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
