/*
 * Inflates or wraps a layout rooted in a CoordinatorLayout and exposes nineteen of its child views
 * as public final fields. These include two buttons, a GridLayout, two MultiStateView instances, a
 * list, a toolbar, eight text labels, a SeatMapMiddleLineView and a ZoomLayout2. Both inflate
 * overloads end in bind. bind runs nineteen lookups in the same order as the fields and throws on
 * the first id not found beneath the root. Only when every lookup succeeds does the private
 * constructor receive the views, setting each field once.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.movie.R;
import com.solnevel.android.movie.view.SeatMapMiddleLineView;
import com.solnevel.android.uikit.ZoomLayout2;
import com.solnevel.android.uikit.statusview.MultiStateView;

public final class SeatMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final GridLayout seatGrid;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * stateView and secondaryStateView share a type, so only the ids bind uses, M0 and N0, tell them
   * apart. Swapping those ids would swap the fields without any error.
   */
  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final MultiStateView secondaryStateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * labelOne to labelEight follow the order of their ids in bind (o1, r1, A1, B1, C1, E1, S1, W1),
   * not necessarily their order on screen.
   */
  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelEight;

  /**
   * The view at s2 must be a SeatMapMiddleLineView or a subclass. Because findChildViewById
   * returns a generic type, another class fails with ClassCastException at the assignment in bind,
   * not with the missing-view exception.
   */
  @NonNull
  public final SeatMapMiddleLineView seatMap;

  @NonNull
  public final ZoomLayout2 zoomLayout;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * argument has been found non-null.
   */
  private SeatMapBinding(@NonNull CoordinatorLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull FrameLayout frameContainer,
      @NonNull GridLayout seatGrid, @NonNull LinearLayout footerLayout,
      @NonNull MultiStateView stateView, @NonNull MultiStateView secondaryStateView,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull TextView labelSix,
      @NonNull TextView labelSeven, @NonNull TextView labelEight,
      @NonNull SeatMapMiddleLineView seatMap, @NonNull ZoomLayout2 zoomLayout) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.frameContainer = frameContainer;
    this.seatGrid = seatGrid;
    this.footerLayout = footerLayout;
    this.stateView = stateView;
    this.secondaryStateView = secondaryStateView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.seatMap = seatMap;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeatMapBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not turned into layout params, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeatMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflated root as the return value. Inflating with true would return parent,
    // which bind cannot use as the root.
    View root = inflater.inflate(R.layout.h, parent, false);
    // When attaching, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeatMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.o;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.w;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.P;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.X;
      // This is the androidx gridlayout GridLayout, not android.widget.GridLayout, so the view
      // declared at X must be that class or a subclass.
      GridLayout seatGrid = ViewBindings.findChildViewById(rootView, id);
      if (seatGrid == null) {
        break missingId;
      }

      id = R.id.I0;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.M0;
      MultiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.N0;
      MultiStateView secondaryStateView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryStateView == null) {
        break missingId;
      }

      id = R.id.Q0;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.Z0;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.o1;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.r1;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.A1;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.B1;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.C1;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.E1;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.S1;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.W1;
      TextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = R.id.s2;
      SeatMapMiddleLineView seatMap = ViewBindings.findChildViewById(rootView, id);
      if (seatMap == null) {
        break missingId;
      }

      id = R.id.w2;
      ZoomLayout2 zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order exactly. Several share a type, so a
      // misordered TextView or MultiStateView would still compile and bind the wrong view to a
      // field.
      return new SeatMapBinding((CoordinatorLayout) rootView, firstButton, secondButton,
          frameContainer, seatGrid, footerLayout, stateView, secondaryStateView, recyclerView,
          toolbar, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven,
          labelEight, seatMap, zoomLayout);
    }
    // Only reached by a break. id holds the first missing view, and its resource name is appended
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
