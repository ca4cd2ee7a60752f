/*
 * Wraps a layout whose root is itself a ShapeableImageView, so the binding has no child fields.
 * inflate builds R.layout.T0 and passes the root to bind, which only checks it and casts it.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.android.usercenter.R;

public final class ShapeableImageBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView root;

  private ShapeableImageBinding(@NonNull ShapeableImageView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return root;
  }

  @NonNull
  public static ShapeableImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.T0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeableImageBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this check gives a named NullPointerException before
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another view class fails here with ClassCastException.
    return new ShapeableImageBinding((ShapeableImageView) rootView);
  }
}
