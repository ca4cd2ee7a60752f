/*
 * Gives every item of a RecyclerView the same 4 dp inset on all four sides, converted to pixels
 * once when the decoration is built. Neighbouring offsets add up, so cells end up 8 dp apart and 4
 * dp from the outer edge.
 */
package ui.emoticon;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.currency.DensityUtils;

/** Even spacing around every emoticon cell. */
public class EmoticonSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public EmoticonSpacingDecoration(Context context) {
        spacing = DensityUtils.dpToPx(context, 4);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
