/*
 * Lays out ad views in a RecyclerView whose layout manager depends on the count. Three or more ads
 * form a horizontal row, where NativeAdGridAdapter sizes items so two fit across. Exactly two form
 * a two-column grid, and zero or one a vertical list. The space divider and the adapter's width
 * rule both use R.dimen.b, and setPadding keeps the recycler padding and the adapter's numbers in
 * step.
 */
package com.solnevel.android.ads.solnevel.inviewad;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.ads.library.R;

import java.util.List;

import com.fondesa.recyclerviewdivider.DividerBuilder;

public class SolnevelAdListView extends FrameLayout {

    private RecyclerView recyclerView;
    private NativeAdGridAdapter adapter;

    public SolnevelAdListView(@NonNull Context context) {
        super(context);
        setup();
    }

    private void setup() {

        inflate(getContext(), R.layout.i, this);
        recyclerView = findViewById(R.id.d);
        // The gap between items equals the dimension the adapter subtracts from the screen width,
        // so two items and one gap fill the row.
        new DividerBuilder(getContext())
                .size(getContext().getResources().getDimensionPixelSize(R.dimen.b))
                .asSpace()
                .build()
                .addTo(recyclerView);
        adapter = new NativeAdGridAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void setPadding(int startPadding, int endPadding) {
        if (recyclerView != null) {
            int oldPaddingStart = recyclerView.getPaddingStart();
            int oldPaddingTop = recyclerView.getPaddingTop();
            int oldPaddingEnd = recyclerView.getPaddingEnd();
            int oldPaddingBottom = recyclerView.getPaddingBottom();
            if (startPadding != oldPaddingStart || endPadding != oldPaddingEnd) {
                recyclerView.setPaddingRelative(startPadding, oldPaddingTop, endPadding,
                        oldPaddingBottom);
                // The adapter needs the new paddings for its width rule, and it rebinds every item
                // when they change.
                adapter.setPadding(startPadding, endPadding);
            }
        }
    }

    public String getColor() {
        return adapter.getColor();
    }

    public void setAdViews(List<SolnevelNativeAdView> views) {

        // For example, 3 ads give a horizontal row, 2 a two-column grid, and 1 a single column.
        if (views.size() >= 3) {

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                    RecyclerView.HORIZONTAL, false));
        }
        else if (views.size() == 2) {

            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2,
                    RecyclerView.VERTICAL, false));
        }
        else {

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,
                    false));
        }

        adapter.setAdViews(views);
    }
}
