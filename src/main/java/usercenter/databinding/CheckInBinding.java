/*
 * Binds one inflated layout, rooted at a FrameLayout, to typed references for a
 * CheckInProgressView, an ImageView and three TextViews. inflate builds the tree from R.layout.f0
 * and passes its root to bind. bind finds the five children in a fixed order and either returns a
 * binding with every field set or throws. The binding holds no state beyond these final
 * references.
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
import com.solnevel.android.usercenter.point.view.CheckInProgressView;

public final class CheckInBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final CheckInProgressView progressView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView actionText;

  private CheckInBinding(@NonNull FrameLayout root, @NonNull CheckInProgressView progressView,
      @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull TextView descriptionText,
      @NonNull TextView actionText) {
    this.root = root;
    this.progressView = progressView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards lets the parent supply
    // layout params even when the view is not attached; with attachToParent true, a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.f0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckInBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing leaves the block and is reported by ID.
    int id;
    missingId: {
      // The lookup order decides which ID is reported: if both r2 and O7 were absent, the
      // exception names r2, because the block stops at the first failure.
      id = R.id.r0;
      CheckInProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.r2;
      // The generic result is cast to ImageView on assignment, so a view of another class under r2
      // throws ClassCastException here rather than reaching the null check.
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.L7;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.O7;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.xa;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      return new CheckInBinding((FrameLayout) rootView, progressView, iconImage, titleText,
          descriptionText, actionText);
    }
    // getResourceName returns a full name of the form package:id/xa, so when that view is absent
    // the message reads "Missing required view with ID: package:id/xa".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
