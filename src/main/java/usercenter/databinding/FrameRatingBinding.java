/*
 * Holds the views of a FrameLayout layout: an ImageView, a LinearLayout container, a RatingBar and
 * five TextViews. inflate creates the root under an optional parent and passes it to bind, and
 * bind can also be called directly on a view inflated elsewhere. All eight children are required,
 * and the resulting object keeps them in public final fields for the lifetime of that view tree.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.usercenter.R;

public final class FrameRatingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  private FrameRatingBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout ratingContainer, @NonNull RatingBar ratingBar,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull TextView fourthText, @NonNull TextView fifthText) {
    this.rootView = rootView;
    this.icon = icon;
    this.ratingContainer = ratingContainer;
    this.ratingBar = ratingBar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument form exists here, so callers must always say whether to attach.
    // Passing true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.Q0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameRatingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order icon, container, rating bar, then the five texts, and stop at the
    // first failure. Only one missing id is ever reported, even if several are absent.
    missingId: {
      id = R.id.D2;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.r3;
      LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.id.A5;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.Ga;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.Za;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.ac;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.dc;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // The fifth text uses the same id, R.id.tc, as the second text of ConstraintTextsBinding.
      // Ids are resolved only beneath this root, so the two layouts do not clash.
      id = R.id.tc;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      return new FrameRatingBinding((FrameLayout) rootView, icon, ratingContainer, ratingBar,
          firstText, secondText, thirdText, fourthText, fifthText);
    }
    // getResourceName turns the numeric id into its package:type/name form, giving the message a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
