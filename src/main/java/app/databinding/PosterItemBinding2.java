/*
 * Inflates or wraps a poster item layout rooted in a ConstraintLayout, exposing a button, a Flow
 * helper, an image and a title text. Unlike the other fields, itemLayout is not looked up: bind
 * stores the root itself there. As a result, itemLayout and getRoot return the same object.
 * inflate ends in bind, which throws on the first child id it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.movie.R;

public final class PosterItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  /**
   * Same instance as rootView, so any change made through it applies to the whole item.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  /**
   * Holds the Flow found at the U id, passed in through the constructor's flow parameter.
   */
  @NonNull
  public final Flow flowTag;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final TextView titleText;

  private PosterItemBinding2(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull ConstraintLayout itemLayout, @NonNull Flow flow, @NonNull ImageView posterImage,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.itemLayout = itemLayout;
    this.flowTag = flow;
    this.posterImage = posterImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosterItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the inflated root as the return value. Parent, if given,
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.K, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosterItemBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.l;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root is reused rather than searched for, since findChildViewById searches only below
      // the root and could never return it.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.U;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.C0;
      ImageView posterImage = ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.Z1;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast twice, once for itemLayout and once here, and both casts yield the same
      // ConstraintLayout.
      return new PosterItemBinding2((ConstraintLayout) rootView, actionButton, itemLayout, flow,
          posterImage, titleText);
    }
    // id still holds the failed lookup, which getResourceName turns into its entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
