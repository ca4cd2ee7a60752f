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
        return new Divider(height);
    }

    public static class Divider extends RecyclerView.ItemDecoration {
        private final int height;
        private boolean showLast;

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
            outRect.set(0, 0, 0, (last && !showLast) ? 0 : height);
        }
    }
}
