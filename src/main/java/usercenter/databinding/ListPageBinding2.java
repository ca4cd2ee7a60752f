/*
 * Binds a list-page layout whose root is a MultiStateView to typed fields. inflate builds the view
 * tree and passes it to bind, which fetches the refresh layout and RecyclerView by id and either
 * builds the binding or throws with the name of the first id not found. The root doubles as
 * stateView, so that field and getRoot return the same object.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.uikit.PullRefreshLayout;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

public final class ListPageBinding2 implements ViewBinding {
  @NonNull
  private final MultiStateView rootView;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final PullRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private ListPageBinding2(@NonNull MultiStateView rootView, @NonNull MultiStateView stateView,
      @NonNull PullRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.stateView = stateView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent only supplies layout params and nothing is attached here. The view is
    // added below only on request, so root is always the inflated view. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.p0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPageBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is no id lookup for the state view: the root itself is cast, so a root of any other
      // type throws ClassCastException before any child is searched.
      MultiStateView stateView = (MultiStateView) rootView;

      id = R.id.r5;
      PullRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.a6;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ListPageBinding2((MultiStateView) rootView, stateView, refreshLayout, recyclerView);
    }
    // This line is reached only through a break, and id still holds the lookup that returned null.
    // For example, if the refresh layout was found but the list was not, the message names the
    // second id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
