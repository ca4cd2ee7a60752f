/*
 * Inflates avatar_button and, if asked, appends it to a parent. It exposes the image, text and
 * button found by id under the LinearLayout root. The three findViewById lookups run once, in the
 * constructor.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevel.android.usercenter.R;

/** Binding for R.layout.avatar_button: a row with an image, a name and a button. */
public final class AvatarButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Button button;

  private AvatarButtonBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.avatar = root.findViewById(R.id.avatar);
    this.textView = root.findViewById(R.id.text_view);
    this.button = root.findViewById(R.id.button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AvatarButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attach set to false lets parent build the LayoutParams from
    // the root's XML sizes, while leaving the add step to the code below.
    View root = inflater.inflate(R.layout.avatar_button, parent, false);
    if (attachToParent) {
      // parent is dereferenced only here, so a null parent is fine as long as attachToParent is
      // false.
      parent.addView(root);
    }
    // The cast requires the layout root to be a LinearLayout.
    return new AvatarButtonBinding((LinearLayout) root);
  }
}
