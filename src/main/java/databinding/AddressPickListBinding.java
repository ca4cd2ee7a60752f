/*
 * View binding for the address pick list: a linear root with a content frame, a state view, a
 * recycler view and an add button. Both inflate overloads inflate the layout and call bind. bind
 * casts the root and hands it to the constructor, which finds each child by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solnevel.android.core.R;
import com.solnevel.android.uikit.statusview.MultiStateView;

/** Binding for layout address_pick_list: the address list with its state view and add button. */
public final class AddressPickListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final FrameLayout contentContainer;
  @NonNull
  public final MultiStateView stateView;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final Button addButton;

  /**
   * Lookups use findViewById with no presence check, so a missing id leaves its field null.
   */
  private AddressPickListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    contentContainer = rootView.findViewById(R.id.content_container);
    stateView = rootView.findViewById(R.id.state_view);
    recyclerView = rootView.findViewById(R.id.recycler_view);
    addButton = rootView.findViewById(R.id.add_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressPickListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressPickListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.address_pick_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressPickListBinding bind(@NonNull View rootView) {
    // bind does no lookups itself. Any view passed here must be a LinearLayout or the cast throws
    // ClassCastException.
    return new AddressPickListBinding((LinearLayout) rootView);
  }
}
