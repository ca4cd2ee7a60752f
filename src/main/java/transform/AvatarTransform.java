package transform;

/** Marker: avatars are drawn round, so ImageLoader applies the circle transformation. */
public class AvatarTransform extends CircleTransform {
}
