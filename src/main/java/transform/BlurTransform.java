package transform;

/** Blur with the given radius, after downsampling by sampling. */
public class BlurTransform implements ImageTransform {
    private final int radius;
    private final int sampling;

    public BlurTransform(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    public int getRadius() {
        return radius;
    }

    public int getSampling() {
        return sampling;
    }
}
