/*
 * Wraps a layout whose root is itself an ImageView, so the binding needs no child lookups and
 * getRoot is the image view. inflate casts the inflated view and appends it to parent only when
 * asked.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevel.android.usercenter.R;

/** A layout that is just one image view (R.layout.order_image_only). */
public final class ImageOnlyBinding implements ViewBinding {
  @NonNull private final ImageView root;

  private ImageOnlyBinding(@NonNull ImageView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return root;
  }

  @NonNull
  public static ImageOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the LayoutParams for the XML sizes. The cast throws ClassCastException if
    // the layout root is not an ImageView.
    ImageView root = (ImageView) inflater.inflate(R.layout.order_image_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ImageOnlyBinding(root);
  }
}
