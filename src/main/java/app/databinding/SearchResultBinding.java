/*
 * Inflates or wraps a screen layout rooted in a CoordinatorLayout, exposing eleven child views.
 * Among them are two buttons, an inner ConstraintLayout, a Flow, a SearchView with a toolbar, a
 * state view with a list, and two text views. Either inflate overload ends in bind. bind checks
 * every child id in the order the fields are declared, throws on the first one absent, and
 * otherwise passes all eleven views to the private constructor. Each field is final and set once,
 * so a binding stays tied to the view tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.movie.R;
import com.solnevel.android.uikit.searchview.SearchView;
import com.solnevel.android.uikit.statusview.MultiStateView;

public final class SearchResultBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  /**
   * A ConstraintLayout found below the root, separate from the CoordinatorLayout that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Receives the Flow that bind finds at the T id, through the constructor's flow parameter.
   */
  @NonNull
  public final Flow flowSearchHistory;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * A MultiStateView found at M0, the same id name that ControlPanelBinding and SeatMapBinding use
   * for their state views.
   */
  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleText;

  /**
   * Filled from the constructor's subtitleText argument, which bind takes from the view at the O1
   * id.
   */
  @NonNull
  public final TextView searchHistoryLabel;

  private SearchResultBinding(@NonNull CoordinatorLayout rootView, @NonNull Button primaryButton,
      @NonNull Button secondaryButton, @NonNull ConstraintLayout contentLayout,
      @NonNull Flow flow, @NonNull LinearLayout footerLayout, @NonNull MultiStateView stateView,
      @NonNull RecyclerView recyclerView, @NonNull SearchView searchView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.contentLayout = contentLayout;
    this.flowSearchHistory = flow;
    this.footerLayout = footerLayout;
    this.multiStateView = stateView;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.searchHistoryLabel = subtitleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are dropped, and the view is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the CoordinatorLayout root that bind
    // expects.
    View root = inflater.inflate(R.layout.g, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.v;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.x;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.G;
      // Typed through findChildViewById's generic result. A view at G that is not a
      // ConstraintLayout throws ClassCastException on this assignment, not the missing-view
      // exception.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.T;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.H0;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.M0;
      MultiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.Q0;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.W0;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.Z0;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.w1;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.O1;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // All eleven lookups passed. The root cast to CoordinatorLayout still fails with
      // ClassCastException for any other root type.
      return new SearchResultBinding((CoordinatorLayout) rootView, primaryButton, secondaryButton,
          contentLayout, flow, footerLayout, stateView, recyclerView, searchView, toolbar,
          titleText, subtitleText);
    }
    // Reached only by a break. getResourceName reports the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
