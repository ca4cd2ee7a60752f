package transform;

import com.solnevel.android.base.imageloader.transform.RoundedCornersTransformation;

/** Marker: all four corners rounded by the usual small radius (8 px). */
public class NormalCornersTransform extends RoundedCornersTransformation {
    public NormalCornersTransform() {
        super(8);
    }
}
