/*
 * Wraps a layout whose root is a ConstraintLayout and that contains one ShapeableImageView,
 * exposed as image. The inflate method inflates the layout and delegates to bind. The bind method
 * looks up the image child by id and either builds the binding or throws with the resource name of
 * the missing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.android.movie.R;

public final class ShapeImageBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView image;

  private ShapeImageBinding2(@NonNull ConstraintLayout root, @NonNull ShapeableImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShapeImageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.y, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeImageBinding2 bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // The labelled block acts as a single failure exit. A failed lookup breaks out of it, and the
    // code after the block builds the error, so a successful lookup returns before reaching that
    // code.
    missingId: {
      id = R.id.y0;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ShapeImageBinding2((ConstraintLayout) rootView, image);
    }
    // Turns the numeric id recorded before the failed lookup into its resource name, so the
    // exception text names the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
