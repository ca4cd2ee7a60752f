/*
 * Gives typed access to the views of the selection layout: toolbar, search box, a state view
 * around the list, a letter index and an overlay text. inflate creates the tree and hands it to
 * bind, which casts the root to LinearLayout. The constructor then resolves every child by id once
 * and stores it in a final field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.core.R;
import com.solnevel.android.core.countryselection.CountryLetterView;
import com.solnevel.android.uikit.searchview.SearchView;
import com.solnevel.android.uikit.statusview.MultiStateView;

/** Binding for layout selection: a searchable list with a letter index. */
public final class SelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final MaterialToolbar toolbar;
  @NonNull
  public final SearchView searchView;
  /** The search view's own input. */
  @NonNull
  public final EditText searchEdit;
  @NonNull
  public final MultiStateView multiStateView;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final CountryLetterView letterView;
  @NonNull
  public final TextView overlayText;

  private SelectionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    toolbar = rootView.findViewById(R.id.toolbar);
    searchView = rootView.findViewById(R.id.search_view);
    // The edit text is taken from the search view rather than looked up by id, so this line must
    // come after searchView is assigned. Moving it above that assignment would call getEditText on
    // an unassigned field.
    searchEdit = searchView.getEditText();
    multiStateView = rootView.findViewById(R.id.multi_state_view);
    recyclerView = rootView.findViewById(R.id.recycler_view);
    letterView = rootView.findViewById(R.id.letter_view);
    overlayText = rootView.findViewById(R.id.overlay_text);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done separately below, so the
    // returned binding always wraps the inflated root.
    View root = inflater.inflate(R.layout.selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectionBinding bind(@NonNull View rootView) {
    return new SelectionBinding((LinearLayout) rootView);
  }
}
