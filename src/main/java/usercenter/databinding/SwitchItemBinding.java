/*
 * Binds a layout whose root view is itself a SwitchMaterial. The binding holds only that root, and
 * bind needs no ID lookups.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.solnevel.android.usercenter.R;

public final class SwitchItemBinding implements ViewBinding {
  @NonNull
  private final SwitchMaterial root;

  private SwitchItemBinding(@NonNull SwitchMaterial root) {
    this.root = root;
  }

  @Override
  @NonNull
  public SwitchMaterial getRoot() {
    return root;
  }

  @NonNull
  public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the switch itself rather than the parent,
    // which the cast in bind requires.
    View root = inflater.inflate(R.layout.S0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchItemBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null rootView would yield a binding
    // whose getRoot returns null. A view that is not a switch still fails at the cast with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SwitchItemBinding((SwitchMaterial) rootView);
  }
}
