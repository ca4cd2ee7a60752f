/*
 * Describes a rounded-corner image transformation as a pixel radius plus a corner selection. It
 * also maps its own corner enum onto the Glide transformations library's enum, so a loader can
 * build the library transformation from these values. The public constructor fixes the selection
 * to all four corners. The getters expose the radius and selection to the code that applies the
 * transform.
 */
package com.solnevel.android.base.imageloader.transform;

import imageloader.ImageTransformation;

public class RoundedCornersTransformation implements ImageTransformation {
    /**
     * Translates by constant name, one to one. Each of the fifteen local constants has a case, so
     * any non-null constant gets its library counterpart. A null argument makes the switch throw
     * NullPointerException before the final return is reached.
     */
    public static jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType toLibraryCornerType(CornerType cornerType) {
        switch (cornerType) {
            case ALL:
                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL;
            case TOP_LEFT:
                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.TOP_LEFT;
            case TOP_RIGHT:
                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.TOP_RIGHT;
            case BOTTOM_LEFT:
                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.BOTTOM_LEFT;
            case BOTTOM_RIGHT:
                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.BOTTOM_RIGHT;
            case TOP:
                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.TOP;
            case BOTTOM:
                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.BOTTOM;
            case LEFT:
                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.LEFT;
            case RIGHT:
                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.RIGHT;
            case OTHER_TOP_LEFT:
                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.OTHER_TOP_LEFT;
            case OTHER_TOP_RIGHT:
                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.OTHER_TOP_RIGHT;
            case OTHER_BOTTOM_LEFT:
                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.OTHER_BOTTOM_LEFT;
            case OTHER_BOTTOM_RIGHT:
                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.OTHER_BOTTOM_RIGHT;
            case DIAGONAL_FROM_TOP_LEFT:
                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.DIAGONAL_FROM_TOP_LEFT;
            case DIAGONAL_FROM_TOP_RIGHT:
                return jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.DIAGONAL_FROM_TOP_RIGHT;
        }
        // Reached only if a constant is added to CornerType without a matching case above.
        return null;
    }

    /**
     * Radius is stored exactly as given, with no range check, so zero or negative values pass
     * through to whoever reads getRadius.
     */
    private int cornerRadius;
    private CornerType cornerType;

    /**
     * Mirrors the library's corner enum name for name; keep this list and the switch above in step
     * when either changes.
     */
    public enum CornerType {
        ALL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        OTHER_TOP_LEFT,
        OTHER_TOP_RIGHT,
        OTHER_BOTTOM_LEFT,
        OTHER_BOTTOM_RIGHT,
        DIAGONAL_FROM_TOP_LEFT,
        DIAGONAL_FROM_TOP_RIGHT,
    }

    /** Rounds all four corners by the given radius in pixels. */
    public RoundedCornersTransformation(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        // This is the only constructor and cornerType has no setter, so every instance rounds all
        // corners.
        this.cornerType = CornerType.ALL;
    }

    public CornerType getCornerType() {
        return cornerType;
    }

    public int getRadius() {
        return cornerRadius;
    }
}
