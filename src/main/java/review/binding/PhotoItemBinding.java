/*
 * Wraps a layout whose root is itself an AspectRatioImageView, so the binding holds just that one
 * view and getRoot returns it. inflate builds the view and hands it to bind, which only checks for
 * null and casts.
 */
package review.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevel.android.review.R;
import com.solnevel.android.uikit.aspectratio.AspectRatioImageView;

public final class PhotoItemBinding implements ViewBinding {
  @NonNull
  private final AspectRatioImageView rootView;

  private PhotoItemBinding(@NonNull AspectRatioImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AspectRatioImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent still supplies layout params. The view is added to it by
    // hand only when asked.
    View root = inflater.inflate(R.layout.f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    return new PhotoItemBinding((AspectRatioImageView) rootView);
  }
}
