/*
 * Binds a layout rooted in a CoordinatorLayout to twenty-one typed child fields plus two aliases.
 * Callers inflate through either overload, both of which end in bind; bind may also be called
 * directly on an already inflated view. bind looks up each child by id in declaration order, stops
 * at the first one absent and throws with that resource's name, so a binding only exists with
 * every field filled. The constructor stores the found views and points multiStateView and
 * recyclerViewPrizePool at the same objects as stateView and recyclerView.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.uikit.MarqueeTextView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.point.view.GashaponAnimationView;

public final class GashaponBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout frameLeft;

  @NonNull
  public final FrameLayout frameRight;

  @NonNull
  public final GashaponAnimationView animationView;

  @NonNull
  public final Group groupFirst;

  @NonNull
  public final Group groupSecond;

  /**
   * The four guidelines are fetched one after another by ids K1, L1, M1 and N1; their field order,
   * constructor order and lookup order all agree.
   */
  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  /**
   * Looked up last, so a missing marquee view is reported only when every earlier child was found.
   */
  @NonNull
  public final MarqueeTextView marqueeText;

  /** The state view and prize list under the names the gashapon screen uses. */
  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final RecyclerView recyclerViewPrizePool;

  /**
   * Argument order in bind must match this parameter list: four Guidelines, seven TextViews, two
   * Groups and two FrameLayouts share types, so a swapped pair would still compile but store the
   * wrong views.
   */
  private GashaponBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FrameLayout frameLeft,
      @NonNull FrameLayout frameRight, @NonNull GashaponAnimationView animationView,
      @NonNull Group groupFirst, @NonNull Group groupSecond, @NonNull Guideline guidelineTop,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull MultiStateView stateView,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView timeText,
      @NonNull TextView dateText, @NonNull TextView valueText, @NonNull TextView labelText,
      @NonNull TextView hintText, @NonNull MarqueeTextView marqueeText) {
    this.rootView = rootView;
    this.container = container;
    this.frameLeft = frameLeft;
    this.frameRight = frameRight;
    this.animationView = animationView;
    this.groupFirst = groupFirst;
    this.groupSecond = groupSecond;
    this.guidelineTop = guidelineTop;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.stateView = stateView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.dateText = dateText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.hintText = hintText;
    this.marqueeText = marqueeText;
    // These two assignments reuse views already stored, so each alias and its original field refer
    // to one object and changes made through either show through both.
    this.multiStateView = stateView;
    this.recyclerViewPrizePool = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GashaponBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the root no layout params from a container and leaves it
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GashaponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater read layout params from it; the
    // explicit addView then attaches, which requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.s, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GashaponBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view when a lookup fails.
    int id;
    // Each step sets id before its search, so at any break id holds the failing resource: with the
    // container found but frameLeft absent, the break leaves id as R.id.c1 and the message names
    // that entry.
    missingId: {
      id = R.id.v0;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.c1;
      FrameLayout frameLeft = ViewBindings.findChildViewById(rootView, id);
      if (frameLeft == null) {
        break missingId;
      }

      id = R.id.d1;
      FrameLayout frameRight = ViewBindings.findChildViewById(rootView, id);
      if (frameRight == null) {
        break missingId;
      }

      id = R.id.y1;
      // findChildViewById returns the type of the variable it is assigned to, so a view carrying
      // R.id.y1 that is not a GashaponAnimationView throws ClassCastException instead of reaching
      // the null check.
      GashaponAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.A1;
      Group groupFirst = ViewBindings.findChildViewById(rootView, id);
      if (groupFirst == null) {
        break missingId;
      }

      id = R.id.E1;
      Group groupSecond = ViewBindings.findChildViewById(rootView, id);
      if (groupSecond == null) {
        break missingId;
      }

      id = R.id.K1;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.L1;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.M1;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.N1;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      // R.id.V3 and, further down, R.id.U6 are the same ids RefreshListBinding looks up for its
      // state view and toolbar.
      id = R.id.V3;
      MultiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.F5;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.U6;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.W6;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.X6;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.u8;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.g9;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.h9;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.l9;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.q9;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.bd;
      MarqueeTextView marqueeText = ViewBindings.findChildViewById(rootView, id);
      if (marqueeText == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups returned views; the cast needs the root to be a
      // CoordinatorLayout or throws ClassCastException.
      return new GashaponBinding((CoordinatorLayout) rootView, container, frameLeft, frameRight,
          animationView, groupFirst, groupSecond, guidelineTop, guidelineBottom, guidelineLeft,
          guidelineRight, stateView, recyclerView, toolbar, titleText, subtitleText, timeText,
          dateText, valueText, labelText, hintText, marqueeText);
    }
    // getResourceName turns the numeric id into its full package:type/entry form, so the message
    // identifies which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
