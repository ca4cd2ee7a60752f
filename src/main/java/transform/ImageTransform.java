package transform;

/** Marker for an image transformation; ImageLoader maps each kind to a Glide transformation. */
public interface ImageTransform {
}
