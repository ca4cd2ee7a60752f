/*
 * Wraps the share_target layout, whose root is itself a MaterialButton, so the binding has no
 * child fields and getRoot returns that button. inflate builds the view and bind casts it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevel.android.core.R;

/** Binding for layout share_target. */
public final class ShareTargetBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private ShareTargetBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareTargetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareTargetBinding bind(@NonNull View rootView) {
    // The whole layout is one button, so the cast is the only lookup; a root of any other type
    // fails with a ClassCastException.
    return new ShareTargetBinding((MaterialButton) rootView);
  }
}
