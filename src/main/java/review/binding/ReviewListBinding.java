/*
 * Binds a CoordinatorLayout screen holding a MultiStateView, a RecyclerView and a MaterialToolbar.
 * inflate creates the tree, and bind finds the three children by ID in a fixed order, failing on
 * the first one absent. The binding keeps the root privately and exposes the children as final
 * fields.
 */
package review.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.review.R;
import com.solnevel.android.uikit.statusview.MultiStateView;

public final class ReviewListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  private ReviewListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MultiStateView stateView, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.stateView = stateView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller must place getRoot in the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only provides layout params here; attaching happens on the next line when
    // requested.
    View root = inflater.inflate(R.layout.d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewListBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID before searching, so a break carries the missing ID out to the
    // error message below.
    missingId: {
      id = R.id.t;
      MultiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.w;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.y;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a CoordinatorLayout.
      return new ReviewListBinding((CoordinatorLayout) rootView, stateView, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
