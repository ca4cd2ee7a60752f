/*
 * Binds the multi_state_list layout, whose root is itself a MultiStateView, to that view and the
 * RecyclerView inside it. inflate creates the tree, can attach it to a parent, and calls bind.
 * bind checks for the single required child and either builds the binding or throws with that
 * child's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.movie.R;
import com.solnevel.android.uikit.statusview.MultiStateView;

public final class MultiStateListBinding implements ViewBinding {
  @NonNull
  private final MultiStateView rootView;

  /**
   * Same object as rootView; bind obtains it by casting the root, not by an id lookup.
   */
  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final RecyclerView recyclerView;

  private MultiStateListBinding(@NonNull MultiStateView rootView,
      @NonNull MultiStateView statusView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    // The parameter named statusView is stored in multiStateView.
    this.multiStateView = statusView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiStateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.multi_state_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiStateListBinding bind(@NonNull View rootView) {
    // Casting first means a root that is not a MultiStateView throws ClassCastException before the
    // child lookup.
    MultiStateView statusView = (MultiStateView) rootView;

    // A missing child view breaks out with its id for the error below.
    int id;
    // recycler_view is the only lookup, so any error from this block names that id.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new MultiStateListBinding((MultiStateView) rootView, statusView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
