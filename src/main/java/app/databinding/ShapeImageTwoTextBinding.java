/*
 * Wraps a layout whose root is a ConstraintLayout and that holds an image and a title text view.
 * The inflate method inflates the layout and delegates to bind. The bind method finds the image
 * first and then the title, and the first one missing ends the search with an exception naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.android.movie.R;

public final class ShapeImageTwoTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final TextView titleText;

  private ShapeImageTwoTextBinding(@NonNull ConstraintLayout root,
      @NonNull ShapeableImageView image, @NonNull TextView titleText) {
    this.root = root;
    this.image = image;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShapeImageTwoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so it still takes parent's layout parameters. When
    // attachToParent is true, the view is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.w, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeImageTwoTextBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // A break from this block skips the return and falls through to the error path. id keeps the
    // id of the view whose lookup failed.
    missingId: {
      id = R.id.y0;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The title lookup runs only when the image was found. If both views are missing, only the
      // image is reported.
      id = R.id.a2;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ShapeImageTwoTextBinding((ConstraintLayout) rootView, image, titleText);
    }
    // Converts the recorded id into its resource name, so the NullPointerException message
    // identifies the missing child instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
