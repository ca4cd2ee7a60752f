/*
 * Binds a list layout whose root is itself a MultiStateView holding a RecyclerView and a text
 * view. inflate creates the tree, then bind resolves the two children by id and throws on the
 * first one missing, naming its resource.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

public final class ListStateBinding implements ViewBinding {
  @NonNull
  private final MultiStateView root;

  /**
   * This is the same object as root, because bind casts the root view once and passes it for both
   * fields.
   */
  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView label;

  private ListStateBinding(@NonNull MultiStateView rootView, @NonNull MultiStateView stateView,
      @NonNull RecyclerView listView, @NonNull TextView label) {
    this.root = rootView;
    this.stateView = stateView;
    this.listView = listView;
    this.label = label;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return root;
  }

  @NonNull
  public static ListStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent.addView is called directly, so a non-null parent is
    // required.
    View root = inflater.inflate(R.layout.w1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than the missing-view error.
      MultiStateView stateView = (MultiStateView) rootView;

      id = R.id.h6;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.e8;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ListStateBinding((MultiStateView) rootView, stateView, listView, label);
    }
    // Reached only through a break. id then names the lookup that returned null, for example
    // R.id.e8 when the RecyclerView exists but the text view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
