/*
 * View binding for the hunting_games_list layout, exposed as ListPageBinding: a frame root holding
 * a state view, a pull-to-refresh layout and the hunting records list. inflate inflates the
 * layout, and the constructor finds each child by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

/** Binding for layout hunting_games_list: a pull-to-refresh list of hunting games inside a state view. */
public final class ListPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final MultiStateView msv;
  @NonNull
  public final SwipeRefreshLayout refreshLayout;
  @NonNull
  public final RecyclerView rvHuntingRecords;

  private ListPageBinding(@NonNull FrameLayout rootView) {
    // Children are found with findViewById and not checked, so a missing id leaves its field null.
    this.rootView = rootView;
    msv = rootView.findViewById(R.id.msv);
    refreshLayout = rootView.findViewById(R.id.refresh_layout);
    rvHuntingRecords = rootView.findViewById(R.id.rv_hunting_records);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hunting_games_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout's top element must be a FrameLayout for this cast.
    return new ListPageBinding((FrameLayout) root);
  }
}
