package transform;

/** Marker: ImageLoader applies a circle transformation. */
public class CircleTransform implements ImageTransform {
}
