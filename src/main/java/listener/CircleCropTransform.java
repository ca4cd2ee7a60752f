package listener;

/** Marker listener: ImageLoader shows the loaded image with a cross-fade. */
public class CircleCropTransform implements ImageListener {
}
