/*
 * Binds a page whose root is a CoordinatorLayout holding an app bar, a toolbar, a multi-state
 * status view, a pull-to-refresh layout and a recycler list. Both inflate methods end in bind,
 * which looks up each child by id in a fixed order and passes what it found to the private
 * constructor. The binding only holds view references and keeps no other state.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.uikit.PullRefreshLayout;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

public final class RecyclerPageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MultiStateView statusView;

  /** The status view under the name the draw records list uses. */
  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final PullRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  private RecyclerPageBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MultiStateView statusView, @NonNull PullRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.statusView = statusView;
    // multiStateView is the same object as statusView, not a second widget, so a state set through
    // either name shows on the one view.
    this.multiStateView = statusView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that bind receives the layout root; with true, inflate
    // would return the parent instead. The parent only supplies layout params here, and addView
    // does the attaching. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.n, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPageBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.k;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.V3;
      MultiStateView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.s5;
      PullRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.E5;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.U6;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This line is reached only when all five lookups succeed. The cast throws
      // ClassCastException if the layout root is not a CoordinatorLayout.
      return new RecyclerPageBinding((CoordinatorLayout) rootView, appBar, statusView, refreshLayout,
          recyclerView, toolbar);
    }
    // id still holds the last id tried, so the message names the first missing view. For example,
    // if the app bar is found but R.id.V3 is not, the message names R.id.V3's resource, and the
    // last three ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
