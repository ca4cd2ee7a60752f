/*
 * Binds a page whose root is a SwipeRefreshLayout to its two children, a MultiStateView and a
 * RecyclerView, both found by id. inflate builds the tree, using the parent only for layout
 * params, optionally attaches it, and passes the root to bind. bind either returns the binding or
 * throws a NullPointerException naming the first missing id.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

public final class RecyclerPageBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private RecyclerPageBinding2(@NonNull SwipeRefreshLayout rootView,
      @NonNull MultiStateView stateView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.stateView = stateView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPageBinding2 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.V3;
      MultiStateView stateView = (MultiStateView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.E5;
      RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The refresh layout is the root view itself, not a child, so it needs no lookup and cannot
      // be reported missing. refreshLayout and getRoot return the same object.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new RecyclerPageBinding2((SwipeRefreshLayout) rootView, stateView, recyclerView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerPageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root that bind expects. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.u0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
