/*
 * Holds typed references to the required children of a screen layout rooted at a
 * CoordinatorLayout. It is built only through inflate, which expands R.layout.d, or through bind,
 * which resolves each child by id. bind checks eight ids in order and throws on the first one it
 * cannot find, so a returned binding never holds a missing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.movie.R;
import com.solnevel.android.uikit.statusview.MultiStateView;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewHeader;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter names differ from the fields they fill: stateView goes to multiStateView, listView
   * to recyclerView, and secondaryList to recyclerViewHeader. Match arguments by position against
   * bind's call, not by name.
   */
  private ListScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Button retryButton, @NonNull FrameLayout contentFrame,
      @NonNull MultiStateView stateView, @NonNull RecyclerView listView,
      @NonNull RecyclerView secondaryList, @NonNull MaterialToolbar toolbar,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.retryButton = retryButton;
    this.contentFrame = contentFrame;
    this.multiStateView = stateView;
    this.recyclerView = listView;
    this.recyclerViewHeader = secondaryList;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation. Attaching is done by addView
   * afterwards and only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup. For instance, when R.id.c and R.id.m resolve but R.id.N
    // does not, the block is left with id equal to R.id.N, and the exception names that entry.
    missingId: {
      id = R.id.c;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.m;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.N;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // DetailScreenBinding also looks up R.id.M0. Each bind searches only under its own root, so
      // the shared id does not clash.
      id = R.id.M0;
      MultiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.Q0;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.S0;
      RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      id = R.id.Z0;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.H1;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The CoordinatorLayout cast of the root
      // happens here, so a wrong root type fails with ClassCastException after the children are
      // found.
      return new ListScreenBinding((CoordinatorLayout) rootView, appBar, retryButton, contentFrame,
          stateView, listView, secondaryList, toolbar, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
