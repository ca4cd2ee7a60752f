/*
 * Binds the button_recycler_text layout's ConstraintLayout root to typed references for one
 * button, one RecyclerView and two TextViews. inflate builds the view tree from the layout
 * resource, can add it to a parent, and passes it to bind. bind looks up each child by id in a
 * fixed order. It then either builds the binding through the private constructor or throws, naming
 * the first id it could not find. All fields are final and set once, so a binding holds the views
 * of a single inflated tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.movie.R;

public final class ButtonRecyclerTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  private ButtonRecyclerTextBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull RecyclerView recyclerView, @NonNull TextView primaryText,
      @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.button = button;
    this.recyclerView = recyclerView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRecyclerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for that parent
    // without adding the view. When attachToParent is true the view is added afterwards, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.button_recycler_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRecyclerTextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Only the first missing view is named. For example, a layout lacking both recycler_view and
    // primary_text breaks at recycler_view and reports that id alone.
    missingId: {
      id = R.id.action_button;
      // The generic lookup is cast to the declared type at this assignment, so a view of another
      // class under this id throws ClassCastException.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ButtonRecyclerTextBinding((ConstraintLayout) rootView, button, recyclerView,
          primaryText, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
