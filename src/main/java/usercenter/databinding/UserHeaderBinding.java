/*
 * Binds a ConstraintLayout header to a button, a divider, an avatar image and seven text views,
 * found by id in a fixed order in bind. The first missing id aborts with a NullPointerException
 * naming it. The constructor then fills a second set of fields with the same view objects under
 * other names, so a write through either name reaches one view. inflate builds the tree,
 * optionally adds it to the parent, and binds it.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.android.usercenter.R;

public final class UserHeaderBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final View divider;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView badgeText;

  // Names the order screen reads; the same views as the generic fields.
  public final TextView tvTitle;
  public final TextView tvSubtitle;
  public final TextView tvStatus;
  /**
   * tvPrice is the balance text view and tvQuantity is the points text view.
   */
  public final TextView tvPrice;
  public final TextView tvQuantity;
  public final TextView tvHint;
  /**
   * tvCountDown is the badge text view; tvHint above is the level text view.
   */
  public final TextView tvCountDown;
  public final Button btnAction;
  /**
   * Declared as a plain ImageView but holds the ShapeableImageView avatar, so shape-specific calls
   * need the avatar field.
   */
  public final android.widget.ImageView ivCover;

  private UserHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull View divider, @NonNull ShapeableImageView avatar, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView balanceText, @NonNull TextView pointsText,
      @NonNull TextView levelText, @NonNull TextView statusText, @NonNull TextView badgeText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.divider = divider;
    this.avatar = avatar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.balanceText = balanceText;
    this.pointsText = pointsText;
    this.levelText = levelText;
    this.statusText = statusText;
    this.badgeText = badgeText;
    // Each alias takes the same argument as its primary field. Both are final, so the pair refers
    // to one view for the binding's lifetime.
    this.tvTitle = titleText;
    this.tvSubtitle = subtitleText;
    this.tvStatus = statusText;
    this.tvPrice = balanceText;
    this.tvQuantity = pointsText;
    this.tvHint = levelText;
    this.tvCountDown = badgeText;
    this.btnAction = actionButton;
    this.ivCover = avatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserHeaderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Several ids here also appear in other bindings in this package, such as the title,
      // subtitle and badge ids. bind searches only under the rootView it is given.
      id = R.id.S;
      Button actionButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.P0;
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.t2;
      ShapeableImageView avatar = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.l7;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.B7;
      TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.ua;
      TextView balanceText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.Wa;
      TextView pointsText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.ac;
      TextView levelText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.dc;
      TextView statusText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tc;
      TextView badgeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout.
      return new UserHeaderBinding((ConstraintLayout) rootView, actionButton, divider, avatar,
          titleText, subtitleText, balanceText, pointsText, levelText, statusText, badgeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UserHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. A true attachToParent with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.o1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
