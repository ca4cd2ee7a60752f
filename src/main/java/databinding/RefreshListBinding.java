/*
 * Gives typed access to the views of the refresh_list layout: a state view wrapping a
 * pull-to-refresh RecyclerView under a LinearLayout root. Both inflate paths build the view tree
 * and end in bind. The constructor looks up each child once by id and keeps it in a final field,
 * so callers read the views without further lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

/** Binding for layout refresh_list: a toolbar over a pull-to-refresh list inside a state view. */
public final class RefreshListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final MultiStateView multiStateView;
  @NonNull
  public final SwipeRefreshLayout refreshLayout;
  @NonNull
  public final RecyclerView recyclerView;

  private RefreshListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    multiStateView = rootView.findViewById(R.id.multi_state_view);
    refreshLayout = rootView.findViewById(R.id.refresh_layout);
    recyclerView = rootView.findViewById(R.id.recycler_view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params. The view is
    // added by hand below when asked, so the returned binding always wraps the inflated
    // LinearLayout rather than the parent.
    View root = inflater.inflate(R.layout.refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    return new RefreshListBinding((LinearLayout) rootView);
  }
}
