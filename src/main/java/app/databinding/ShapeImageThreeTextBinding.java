/*
 * Wraps a layout whose root is a ConstraintLayout and that holds an image and two text views. The
 * inflate method inflates the layout and passes it to bind. The bind method looks up the three
 * children in a fixed order and, if every lookup succeeds, returns a binding holding them. The
 * first child that is missing stops the lookups, and the thrown exception names that child.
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

public final class ShapeImageThreeTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ShapeImageThreeTextBinding(@NonNull ConstraintLayout root,
      @NonNull ShapeableImageView image, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.root = root;
    this.image = image;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShapeImageThreeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.A, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeImageThreeTextBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Each lookup writes its id into id before searching. When a lookup fails, id therefore still
    // names the failed view; for example, a missing subtitle leaves id set to the subtitle's id.
    missingId: {
      id = R.id.t0;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // This lookup runs only after the image was found, so at most one missing view is ever
      // reported.
      id = R.id.I1;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.P1;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, regardless of whether all three
      // children were found.
      return new ShapeImageThreeTextBinding((ConstraintLayout) rootView, image, subtitleText,
          titleText);
    }
    // The code only reaches this point through a break. id holds the id of the first child that
    // was not found, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
