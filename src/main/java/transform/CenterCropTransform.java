package transform;

/** Marker: ImageLoader applies a center-crop transformation. */
public class CenterCropTransform implements ImageTransform {
}
