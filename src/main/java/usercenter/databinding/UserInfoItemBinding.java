/*
 * Binds a small item layout rooted at a FrameLayout with one image and four texts. inflate creates
 * the layout and hands it to bind, which resolves the five child ids in order. bind returns a
 * binding only when all five are found, and otherwise throws with the resource name of the first
 * absent id.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.usercenter.R;

public final class UserInfoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView statusText;

  /**
   * Private, so instances only come from bind after all five views are found. The constructor does
   * no checks of its own.
   */
  private UserInfoItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // There is no one-argument overload, so callers always choose the parent and attach flag.
    // Passing false lets parent supply layout params without attaching.
    View root = inflater.inflate(R.layout.k0, parent, false);
    // The view is added by hand only on request, which requires parent to be non-null in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.r2;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.O7;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.n8;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.dc;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The rewards screen binding also uses this id, for text13. Lookups stay within each root,
      // so both layouts can use it.
      id = R.id.tc;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all five lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new UserInfoItemBinding((FrameLayout) rootView, avatar, titleText, subtitleText,
          valueText, statusText);
    }
    // id holds the failing lookup. For example, if the avatar and title were found but the
    // subtitle was not, the message names the third id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
