package transform;

/** Colour filter with the given ARGB colour. */
public class ColorTransform implements ImageTransform {
    private final int color;

    public ColorTransform(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
