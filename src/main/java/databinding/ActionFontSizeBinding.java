/*
 * View binding for the font size action layout: a frame root holding a tab row. inflate builds the
 * view tree and passes its root to bind, which finds the tab by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevel.android.core.R;

/** Binding for layout action_font_size. */
public final class ActionFontSizeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TabLayout tabFontSize;

  private ActionFontSizeBinding(@NonNull FrameLayout rootView, @NonNull TabLayout tabFontSize) {
    this.rootView = rootView;
    this.tabFontSize = tabFontSize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionFontSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the root take layout params from parent. The
    // root is added by hand only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.action_font_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionFontSizeBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout for the cast to succeed.
    return new ActionFontSizeBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.tab_font_size));
  }
}
