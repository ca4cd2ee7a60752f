/*
 * Wraps one inflated layout, a ConstraintLayout root holding an ImageButton, in an immutable
 * object with typed references. inflate builds the view tree from R.layout.n and hands it to bind.
 * bind looks up the button by R.id.v and passes both views to the private constructor, and getRoot
 * later returns that same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.core.R;

public final class ActionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton imageButton;

  private ActionItemBinding(@NonNull final ConstraintLayout rootView,
                            @NonNull final ImageButton imageButton) {
    this.rootView = rootView;
    this.imageButton = imageButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionItemBinding inflate(@NonNull final LayoutInflater inflater,
                                          @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent goes to the inflater only so it can create layout params for the root, while
    // attaching is done below. A true flag with a null parent therefore fails at addView.
    final View root = inflater.inflate(R.layout.n, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionItemBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the view when it is not found.
    int id;
    missingId: {
      id = R.id.v;
      final ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ActionItemBinding((ConstraintLayout) rootView, imageButton);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
