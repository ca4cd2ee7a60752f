package imageloader.transform;

import transform.ImageTransform;

/** Marker: ImageLoader applies a fit-center transformation (the whole image fits in the view). */
public class FitCenterTransform implements ImageTransform {
}
