/*
 * Builds a typed view holder for a profile detail layout: a CoordinatorLayout root with three
 * plain Views, a Button, a ConstraintLayout Group, a ShapeableImageView, a Material toolbar and
 * nine TextViews. inflate creates the views and passes the root to bind. bind runs sixteen lookups
 * in ascending ID order and stops at the first one that is missing. Only after all sixteen succeed
 * does it call the private constructor, so every public field is non-null. The class only holds
 * references and never sets text, images or visibility.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * divider, topDivider and bottomDivider are typed as plain View, so a view of any class with
   * their IDs is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Button actionButton;

  /**
   * A ConstraintLayout Group, found and stored like any other child. The binding never reads or
   * sets its visibility.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * textView1 through textView9 are numbered in the ascending ID order that bind checks them.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * Only bind calls this, and only after all sixteen lookups return non-null views.
   */
  private ProfileDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull View divider,
      @NonNull Button actionButton, @NonNull Group group, @NonNull ShapeableImageView avatarImage,
      @NonNull View topDivider, @NonNull View bottomDivider, @NonNull MaterialToolbar toolbar,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.divider = divider;
    this.actionButton = actionButton;
    this.group = group;
    this.avatarImage = avatarImage;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.toolbar = toolbar;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false skip the addView branch, so the root comes back unattached and
    // without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, and the check below adds the view manually. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(2131558439, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDetailBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // id is reassigned before each lookup, so it always holds the ID of the view being searched
      // for when a break exits the block.
      id = 2131361910;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131361994;
      // The assignment to Button is the type check. A view with this ID that is not a Button
      // throws ClassCastException instead of the missing-view message.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362221;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // ItemCardBinding's imageView uses this same ID. Lookups are scoped to rootView, so the
      // shared ID does not collide.
      id = 2131362474;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131362588;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = 2131362802;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // ContainerActivityBinding, RecyclerLayoutBinding and SortOptionsBinding also look up their
      // toolbars by this ID.
      id = 2131363223;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363247;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131363272;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131363292;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131363332;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131363432;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131363433;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // ItemCardBinding's textView2 uses this same ID.
      id = 2131363477;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = 2131363478;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = 2131363498;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout.
      return new ProfileDetailBinding((CoordinatorLayout) rootView, divider, actionButton, group,
          avatarImage, topDivider, bottomDivider, toolbar, textView1, textView2, textView3,
          textView4, textView5, textView6, textView7, textView8, textView9);
    }
    // For example, if textView5 is missing, the message names its ID, and textView6 through
    // textView9 are never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
