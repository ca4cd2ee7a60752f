/*
 * Binds a layout, R.layout.G, rooted at a ConstraintLayout that doubles as the container field. It
 * exposes an action button, two plain image views, two ShapeableImageView instances and two text
 * views. inflate expands the layout and passes the root to bind. bind resolves seven ids in order,
 * casts the root between the first and second lookup, and throws on the first id it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.android.movie.R;

public final class ProfileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final ShapeableImageView banner;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Arguments are stored unchanged, and container and rootView receive the same object from bind.
   */
  private ProfileItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull ConstraintLayout container, @NonNull ImageView badgeIcon,
      @NonNull ShapeableImageView avatar, @NonNull ShapeableImageView banner,
      @NonNull ImageView menuIcon, @NonNull TextView nameText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    this.badgeIcon = badgeIcon;
    this.avatar = avatar;
    this.banner = banner;
    this.menuIcon = menuIcon;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.G, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.l;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root is cast between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here once actionButton has been found, and never reaches the
      // missing-view message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.s0;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.z0;
      // R.id.z0 fills avatar here, while MovieItemBinding and PosterItemBinding bind the same id
      // as poster. Lookups are confined to this root, so the meaning follows this layout.
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.A0;
      ShapeableImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.B0;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      // If every id through R.id.B0 resolves but R.id.q1 does not, the block is left with id equal
      // to R.id.q1, and the exception reports that resource name.
      id = R.id.q1;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.a2;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ProfileItemBinding((ConstraintLayout) rootView, actionButton, container,
          badgeIcon, avatar, banner, menuIcon, nameText, subtitleText);
    }
    // Turns the failing id into its package-qualified name for the message, so no partial binding
    // is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
