/*
 * Wraps the share_action layout, a FrameLayout holding one MaterialButton. inflate builds the tree
 * and passes it to bind, which finds the button by id and hands root and button to the
 * constructor. The binding keeps both as final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevel.android.core.R;

/** Binding for layout share_action. */
public final class ShareActionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  private ShareActionBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnAction) {
    this.rootView = rootView;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareActionBinding bind(@NonNull View rootView) {
    // The cast requires the layout's root to be a FrameLayout; a root of any other type fails here
    // with a ClassCastException.
    return new ShareActionBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.btn_action));
  }
}
