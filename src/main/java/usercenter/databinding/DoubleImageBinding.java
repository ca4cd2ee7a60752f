/*
 * Inflates double_image under a FrameLayout root and exposes the one image view found by id.
 * inflate does the lookup and passes the result to the constructor, which stores it without
 * checking. The root is appended to parent only when attachToParent is true.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevel.android.usercenter.R;

/** A pager page holding one full-size image (R.layout.double_image). */
public final class DoubleImageBinding implements ViewBinding {
  @NonNull private final FrameLayout root;
  @NonNull public final ImageView image;

  private DoubleImageBinding(@NonNull FrameLayout root, @NonNull ImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DoubleImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the branch below, so this call returns the layout's own root and not
    // parent.
    View root = inflater.inflate(R.layout.double_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // findViewById also checks root itself, so the id could even belong to the root.
    return new DoubleImageBinding((FrameLayout) root, root.findViewById(R.id.image));
  }
}
