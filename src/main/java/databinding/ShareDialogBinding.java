/*
 * Wraps the share_dialog layout: a LinearLayout root with a container for a custom view, a list of
 * share targets, a divider and a list of custom actions. bind resolves each child by id in the
 * order the constructor takes them, and the binding stores them in final fields. The inflate path
 * ends in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevel.android.core.R;

/** Binding for layout share_dialog. */
public final class ShareDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCustomViewContainer;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView rvCustomAction;

  private ShareDialogBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flCustomViewContainer, @NonNull RecyclerView rvShare, @NonNull View divider, @NonNull RecyclerView rvCustomAction) {
    this.rootView = rootView;
    this.flCustomViewContainer = flCustomViewContainer;
    this.rvShare = rvShare;
    this.divider = divider;
    this.rvCustomAction = rvCustomAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only gives layout params. When attachToParent is
    // true the view is added afterwards, and the result still wraps the inflated root, not the
    // parent.
    View root = inflater.inflate(R.layout.share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDialogBinding bind(@NonNull View rootView) {
    return new ShareDialogBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.fl_custom_view_container),
        rootView.findViewById(R.id.rv_share),
        rootView.findViewById(R.id.divider),
        rootView.findViewById(R.id.rv_custom_action));
  }
}
