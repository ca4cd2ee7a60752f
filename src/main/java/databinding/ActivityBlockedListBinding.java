/*
 * View binding for the blocked-list screen: a root holding a state view and a recycler view. Both
 * inflate overloads inflate the layout and pass the root to bind. bind finds both children and
 * throws when either is absent, so a binding always holds both views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.library.R;
import com.solnevel.android.uikit.statusview.MultiStateView;

/** View binding of R.layout.activity_blocked_list: the state view and its list. */
public final class ActivityBlockedListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityBlockedListBinding(@NonNull View rootView, @NonNull MultiStateView stateView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.stateView = stateView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockedListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_blocked_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockedListBinding bind(@NonNull View rootView) {
    MultiStateView stateView = ViewBindings.findChildViewById(rootView, R.id.stateView);
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
    // When both views are missing, the message names stateView, because it is checked first.
    if (stateView == null || recyclerView == null) {
      int id = stateView == null ? R.id.stateView : R.id.recyclerView;
      // getResourceName gives the id's full package:type/name form for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new ActivityBlockedListBinding(rootView, stateView, recyclerView);
  }
}
