/*
 * Binds a page layout with an app bar, a state view, a RecyclerView and a toolbar under a
 * CoordinatorLayout root. bind resolves the four children in order and throws on the first one
 * missing. The constructor then stores the state view and the recycler view under two field names
 * each, so code written against either set of names works on the same two views.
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
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

public final class ListPageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  /** The same views under the names the campaign list uses. */
  @NonNull
  public final MultiStateView msv;

  /**
   * Alias of recyclerView, assigned from the same constructor argument.
   */
  @NonNull
  public final RecyclerView rvCampaigns;

  private ListPageBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull MultiStateView stateView, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.stateView = stateView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    // Both names refer to the one instance found in bind, with no second lookup, so anything done
    // through msv or stateView acts on the same view.
    this.msv = stateView;
    this.rvCampaigns = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching afterwards keeps root as the inflated page rather than the
    // parent, which the cast in bind depends on.
    View root = inflater.inflate(R.layout.k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id.k and R.id.R3 are the same constants ProfileTabsBinding looks up for its app bar and
      // state view. R.id.U6 is the toolbar ID that DetailBinding, ProfileTabsBinding,
      // SettingsBinding and TabsPanelBinding also use.
      id = R.id.k;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.R3;
      MultiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.X5;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.U6;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ListPageBinding((CoordinatorLayout) rootView, appBar, stateView, recyclerView,
          toolbar);
    }
    // Reached only through a break, with id naming the first absent view. For example, a layout
    // without the recycler view gives a message built from R.id.X5's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
