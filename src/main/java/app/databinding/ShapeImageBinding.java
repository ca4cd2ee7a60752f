/*
 * Wraps the shape_image layout, whose only view is a ShapeableImageView root, and exposes that
 * root both through getRoot and through the image field. There are no children to look up, so bind
 * needs no missing-id handling.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.android.movie.R;

public final class ShapeImageBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  /**
   * Same reference as rootView.
   */
  @NonNull
  public final ShapeableImageView image;

  private ShapeImageBinding(@NonNull ShapeableImageView rootView, @NonNull ShapeableImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shape_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeImageBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would yield a binding whose
    // fields are null. Here it fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    ShapeableImageView image = (ShapeableImageView) rootView;

    return new ShapeImageBinding((ShapeableImageView) rootView, image);
  }
}
