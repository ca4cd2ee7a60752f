/*
 * Binds a review-writing screen rooted at a CoordinatorLayout. inflate builds the tree and passes
 * its root to bind, which looks up six children by ID one after another. bind stops at the first
 * child that is absent, throwing NullPointerException with that resource's name. On success every
 * field is non-null and final, so callers can read them without checks.
 */
package review.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.review.R;
import com.solnevel.android.review.view.SolnevelRatingBar;

public final class WriteReviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final SolnevelRatingBar ratingBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleText;

  private WriteReviewBinding(@NonNull CoordinatorLayout rootView, @NonNull Button submitButton,
      @NonNull View divider, @NonNull EditText commentInput, @NonNull SolnevelRatingBar ratingBar,
      @NonNull MaterialToolbar toolbar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.divider = divider;
    this.commentInput = commentInput;
    this.ratingBar = ratingBar;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WriteReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WriteReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows the parent for layout params; the parent gains the child solely
    // through the addView call below.
    View root = inflater.inflate(R.layout.c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WriteReviewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it identifies exactly which required
    // view was absent.
    int id;
    missingId: {
      id = R.id.b;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.d;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.i;
      // findChildViewById returns its result cast to the declared type. A view here that is not an
      // EditText therefore fails with ClassCastException at this assignment rather than taking the
      // null branch.
      EditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.v;
      SolnevelRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.y;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.A;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All six lookups succeeded; only the root cast can still fail, if the layout root is not a
      // CoordinatorLayout.
      return new WriteReviewBinding((CoordinatorLayout) rootView, submitButton, divider,
          commentInput, ratingBar, toolbar, titleText);
    }
    // Reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
