/*
 * An image view whose shape is clipped by the Material shape appearance.
 */
package com.solnevel.android.uikit;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;

/** An image view clipped to a circle (avatars). */
public class CircleImageView extends ShapeableImageView {
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // PILL sets each corner radius to half the shorter side, so a square view becomes a circle
        // and a wider one becomes a rounded pill.
        setShapeAppearanceModel(ShapeAppearanceModel.builder().setAllCornerSizes(ShapeAppearanceModel.PILL).build());
    }
}
