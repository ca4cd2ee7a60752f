/*
 * Binds a page layout rooted at a CoordinatorLayout to typed references for twenty child views:
 * five plain Views, a ShapeableImageView, a MaterialToolbar and thirteen TextViews. Both inflate
 * overloads lead to bind. bind finds every child under the root in declaration order and throws on
 * the first one missing, so no field of a returned binding is null. The one-argument inflate suits
 * callers that take the root on its own, with no parent.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.android.usercenter.R;

public final class ToolbarPageBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as the CoordinatorLayout that
   * bind cast it to.
   */
  @NonNull
  private final CoordinatorLayout root;

  /**
   * This field and four others are typed only as View, so bind accepts any view class under their
   * IDs, and callers need a cast to use widget-specific methods.
   */
  @NonNull
  public final View headerBackground;

  @NonNull
  public final View statusBar;

  @NonNull
  public final View bannerView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ShapeableImageView coverImage;

  @NonNull
  public final View footerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView leftLabel;

  @NonNull
  public final TextView rightLabel;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final TextView valueFour;

  @NonNull
  public final TextView valueFive;

  @NonNull
  public final TextView valueSix;

  @NonNull
  public final TextView valueSeven;

  @NonNull
  public final TextView valueEight;

  @NonNull
  public final TextView valueNine;

  /**
   * Private, so bind is the only way to build one; by then every argument has been checked for
   * null.
   */
  private ToolbarPageBinding(@NonNull CoordinatorLayout root, @NonNull View headerBackground,
      @NonNull View statusBar, @NonNull View bannerView, @NonNull View dividerView,
      @NonNull ShapeableImageView coverImage, @NonNull View footerView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView leftLabel, @NonNull TextView rightLabel, @NonNull TextView valueOne,
      @NonNull TextView valueTwo, @NonNull TextView valueThree, @NonNull TextView valueFour,
      @NonNull TextView valueFive, @NonNull TextView valueSix, @NonNull TextView valueSeven,
      @NonNull TextView valueEight, @NonNull TextView valueNine) {
    this.root = root;
    this.headerBackground = headerBackground;
    this.statusBar = statusBar;
    this.bannerView = bannerView;
    this.dividerView = dividerView;
    this.coverImage = coverImage;
    this.footerView = footerView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.leftLabel = leftLabel;
    this.rightLabel = rightLabel;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
    this.valueFive = valueFive;
    this.valueSix = valueSix;
    this.valueSeven = valueSeven;
    this.valueEight = valueEight;
    this.valueNine = valueNine;
  }

  /**
   * Narrows the View return type of ViewBinding to the concrete root type.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root's layout_ attributes into LayoutParams,
    // and the root comes back detached; whoever adds it later supplies the params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.o, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarPageBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing leaves the block and is reported by ID.
    int id;
    missingId: {
      id = R.id.n;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.v;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.z1;
      View bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.T1;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.W1;
      // Assigning the generic result to ShapeableImageView casts it, so a view of another class
      // under W1 throws ClassCastException here rather than returning null.
      ShapeableImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.X3;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.U6;
      // U6 is also the toolbar ID in UserCenterBinding2; each search stays under its own root, so
      // the two layouts do not interfere.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.r7;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.w7;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.x7;
      TextView leftLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftLabel == null) {
        break missingId;
      }

      id = R.id.N8;
      TextView rightLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      id = R.id.O8;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.W8;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.X8;
      TextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      // valueFour uses W9, the ID that AvatarItemBinding reads as its name text; the search is
      // limited to this root's descendants, so the two uses stay separate.
      id = R.id.W9;
      TextView valueFour = ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      id = R.id.X9;
      TextView valueFive = ViewBindings.findChildViewById(rootView, id);
      if (valueFive == null) {
        break missingId;
      }

      id = R.id.Y9;
      TextView valueSix = ViewBindings.findChildViewById(rootView, id);
      if (valueSix == null) {
        break missingId;
      }

      id = R.id.Z9;
      TextView valueSeven = ViewBindings.findChildViewById(rootView, id);
      if (valueSeven == null) {
        break missingId;
      }

      id = R.id.ea;
      TextView valueEight = ViewBindings.findChildViewById(rootView, id);
      if (valueEight == null) {
        break missingId;
      }

      id = R.id.fa;
      TextView valueNine = ViewBindings.findChildViewById(rootView, id);
      if (valueNine == null) {
        break missingId;
      }

      // Reaching this line means all twenty lookups succeeded; the cast also requires the layout's
      // root to be a CoordinatorLayout.
      return new ToolbarPageBinding((CoordinatorLayout) rootView, headerBackground, statusBar,
          bannerView, dividerView, coverImage, footerView, toolbar, titleText, subtitleText,
          leftLabel, rightLabel, valueOne, valueTwo, valueThree, valueFour, valueFive, valueSix,
          valueSeven, valueEight, valueNine);
    }
    // id still holds the ID of the failed lookup, because each step assigns it before searching;
    // for example, if ea is the first one missing, the message ends in id/ea.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
