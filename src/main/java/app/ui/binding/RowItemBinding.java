/*
 * Wraps the row layout R.layout.l, a ConstraintLayout with two TextViews, giving direct field
 * access to both. inflate builds the row and hands it to bind, which resolves R.id.s0 and then
 * R.id.v0. bind constructs the holder only when both views exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.core.R;

public final class RowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView titleText;

  /**
   * firstText from R.id.s0 goes to valueText, and secondText from R.id.v0 goes to titleText.
   */
  private RowItemBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextView firstText,
                         @NonNull final TextView secondText) {
    this.rootView = rootView;
    this.valueText = firstText;
    this.titleText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemBinding inflate(@NonNull final LayoutInflater inflater,
                                       @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing the parent while not attaching lets the root take layout params from it. A true flag
    // with a null parent fails at addView.
    final View root = inflater.inflate(R.layout.l, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.s0;
      final TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.v0;
      final TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new RowItemBinding((ConstraintLayout) rootView, firstText, secondText);
    }
    // Reached only after a failed lookup, with id holding R.id.s0 or R.id.v0, whichever was tried
    // last.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
