package imageloader;

import transform.ImageTransform;

/** An ImageTransform defined beside ImageLoader (e.g. rounded corners). */
public interface ImageTransformation extends ImageTransform {
}
