package divider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Builds a list divider: a gap of the given height below each row of a vertical RecyclerView
 * (not below the last row unless showLastDivider is called).
 */
public class DividerBuilder {
    private int height;
    private boolean showFirst;
    private boolean showLast;
    private int color;

    public DividerBuilder(@NonNull Context context) {
    }

    public DividerBuilder setDividerHeight(int height) {
        this.height = height;
        return this;
    }

    /** Same as setDividerHeight. */
    public DividerBuilder height(int height) {
        return setDividerHeight(height);
    }

    /** Same as setDividerHeight. */
    public DividerBuilder spacing(int height) {
        return setDividerHeight(height);
    }

    /** Same as setDividerHeight. */
    public DividerBuilder size(int height) {
        return setDividerHeight(height);
    }

    /** Same as setDividerHeight. */
    public DividerBuilder setSize(int height) {
        return setDividerHeight(height);
    }

    /** Adds the gap above the first row too. */
    public DividerBuilder includeFirst() {
        showFirst = true;
        return this;
    }

    /** Adds the gap below the last row too. */
    public DividerBuilder includeLast() {
        showLast = true;
        return this;
    }

    /** No gap above the first row (the default). */
    public DividerBuilder skipFirst() {
        showFirst = false;
        return this;
    }

    /** No gap below the last row (the default). */
    public DividerBuilder skipLast() {
        showLast = false;
        return this;
    }

    /** The gap is filled with this colour. */
    public DividerBuilder color(int color) {
        this.color = color;
        return this;
    }

    /** The gap is empty space (the default). */
    public DividerBuilder transparent() {
        return this;
    }

    /** The divider is laid out below rows of a vertical list; kept for callers that say so. */
    public DividerBuilder vertical() {
        return this;
    }

    /** The divider spans the whole row width, with no start or end padding. */
    public DividerBuilder withoutPadding() {
        return this;
    }

    /** Builds the divider and attaches it to the list. */
    public void attachTo(@NonNull RecyclerView recyclerView) {
        build().attachTo(recyclerView);
    }

    public Divider build() {
        Divider divider = new Divider(height);
        divider.showFirst = showFirst;
        divider.showLast = showLast;
        divider.paint.setColor(color);
        return divider;
    }

    public static class Divider extends RecyclerView.ItemDecoration {
        private final int height;
        private boolean showLast;
        private boolean showFirst;
        private final android.graphics.Paint paint = new android.graphics.Paint();

        Divider(int height) {
            this.height = height;
        }

        public Divider showLastDivider() {
            showLast = true;
            return this;
        }

        public void attachTo(@NonNull RecyclerView recyclerView) {
            recyclerView.addItemDecoration(this);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            boolean last = position == state.getItemCount() - 1;
            outRect.set(0, (position == 0 && showFirst) ? height : 0, 0, (last && !showLast) ? 0 : height);
        }

        @Override
        public void onDraw(@NonNull android.graphics.Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (paint.getColor() == 0) return;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position == 0 && showFirst) {
                    c.drawRect(child.getLeft(), child.getTop() - height, child.getRight(), child.getTop(), paint);
                }
                if (position == state.getItemCount() - 1 && !showLast) continue;
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
            }
        }
    }
}
