package transform;

/** Crops the image to height = width × ratio. */
public class HeightRatioTransform implements ImageTransform {
    private final float ratio;

    public HeightRatioTransform(float ratio) {
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }
}
