package transform;

/** Marker: ImageLoader applies a grayscale transformation. */
public class GrayscaleTransform implements ImageTransform {
}
