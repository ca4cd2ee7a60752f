/*
 * Binds the option row layout R.layout.j, a ConstraintLayout with a Button, a RadioButton and four
 * TextViews, into an immutable holder. inflate creates the row and calls bind, which looks up the
 * six children in order. bind builds the object only if all six are present, and otherwise throws
 * with the missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.core.R;

public final class OptionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView addressText;

  /**
   * bind passes four TextViews by position. firstText from R.id.c0 becomes titleText, secondText
   * from R.id.h0 becomes valueText, thirdText from R.id.l0 becomes subtitleText, and fourthText
   * from R.id.n0 becomes addressText.
   */
  private OptionItemBinding(@NonNull final ConstraintLayout rootView, @NonNull final Button button,
                            @NonNull final RadioButton radioButton, @NonNull final TextView firstText,
                            @NonNull final TextView secondText, @NonNull final TextView thirdText,
                            @NonNull final TextView fourthText) {
    this.rootView = rootView;
    this.actionButton = button;
    this.radioButton = radioButton;
    this.titleText = firstText;
    this.valueText = secondText;
    this.subtitleText = thirdText;
    this.addressText = fourthText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionItemBinding inflate(@NonNull final LayoutInflater inflater,
                                          @Nullable final ViewGroup parent, final boolean attachToParent) {
    // There is no parentless overload here. A null parent works only with attachToParent false,
    // since otherwise addView is called on it.
    final View root = inflater.inflate(R.layout.j, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionItemBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.g;
      final Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // If the RadioButton at R.id.R is missing, id already holds R.id.R when the block breaks.
      // The message names it even though the Button lookup before it succeeded.
      id = R.id.R;
      final RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.c0;
      final TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.h0;
      final TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.l0;
      final TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.n0;
      final TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a
      // ConstraintLayout.
      return new OptionItemBinding((ConstraintLayout) rootView, button, radioButton, firstText, secondText, thirdText, fourthText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
