/*
 * Serializable snapshot of an image view's scale, center point and orientation, which can be saved
 * and later read back.
 */
package com.solnevel.imagegallery.view.subscaleview;

import android.graphics.PointF;

import java.io.Serializable;

public class ImageViewState implements Serializable {

    private static final long serialVersionUID = -2315436992617566409L;

    private float scale;
    private float centerX;
    private float centerY;
    private int orientation;

    /**
     * center must be non-null; its coordinates are copied into two floats so only primitive fields
     * are serialized.
     */
    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        this.centerX = center.x;
        this.centerY = center.y;
        this.orientation = orientation;
    }

    public PointF getCenter() {
        // A new PointF is built on each call, so changing it does not alter the stored state.
        return new PointF(centerX, centerY);
    }

    public int getOrientation() {
        return orientation;
    }

    public float getScale() {
        return scale;
    }

}
