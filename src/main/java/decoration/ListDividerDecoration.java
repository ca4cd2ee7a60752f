/*
 * Draws a drawable as a divider below rows of a RecyclerView. getItemOffsets reserves the
 * drawable's intrinsic height under each qualifying row, and onDraw paints into that gap. Both ask
 * drawsUnder, so reserved space and painting stay in step. Nothing is reserved or drawn while the
 * drawable is null.
 */
package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A divider drawable under each row of a vertical list, inset from the left; under the last row too when asked. */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private final int insetLeft;
    private final boolean showLast;
    private Drawable drawable;

    public ListDividerDecoration(Context context, int insetLeft, boolean showLast) {
        this.insetLeft = insetLeft;
        this.showLast = showLast;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    private boolean drawsUnder(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        // With showLast false, the last adapter position is skipped: for 5 items, rows 0 to 3 get
        // a divider and row 4 does not.
        return drawable != null && (showLast || position < parent.getAdapter().getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, drawsUnder(view, parent) ? drawable.getIntrinsicHeight() : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!drawsUnder(child, parent)) continue;
            int top = child.getBottom();
            // Example: parent left padding 0, insetLeft 16, width 360, right padding 0, drawable
            // height 2 and child bottom 100 give bounds (16, 100, 360, 102), exactly the gap that
            // getItemOffsets reserved.
            drawable.setBounds(parent.getPaddingLeft() + insetLeft, top, parent.getWidth() - parent.getPaddingRight(), top + drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }
    }
}
