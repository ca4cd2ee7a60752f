/*
 * Wraps an inflated layout whose root view is a Button, exposing it through getRoot. The inflate
 * method inflates the button_item layout and passes the view to bind, which only rejects null and
 * casts the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevel.android.movie.R;

public final class ButtonItemBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private ButtonItemBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching still lets the view take layout parameters from
    // parent. When attachToParent is true, parent must be non-null, because addView is then called
    // on it.
    View root = inflater.inflate(R.layout.button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This succeeds only when the layout's root is a Button; otherwise the cast throws
    // ClassCastException.
    return new ButtonItemBinding((Button) rootView);
  }
}
