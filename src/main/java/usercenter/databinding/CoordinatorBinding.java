/*
 * Wraps a layout whose root is a CoordinatorLayout and gives typed final references to its five
 * required child views. The two inflate overloads build R.layout.l and hand the root to bind,
 * which can also wrap a hierarchy the caller already has. bind fills in the fields only when every
 * child is found, so a binding never points at part of a hierarchy.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.android.usercenter.R;

public final class CoordinatorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleText;

  private CoordinatorBinding(@NonNull CoordinatorLayout root, @NonNull Button cancelButton,
      @NonNull Button saveButton, @NonNull ShapeableImageView avatarImage,
      @NonNull MaterialToolbar toolbar, @NonNull TextView titleText) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.avatarImage = avatarImage;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static CoordinatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root takes no layout params from a parent and stays
    // detached, so the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the layout root itself, which bind
    // needs. Attaching is then done below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.l, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the view that failed. Lookups
      // stop at the first absent view: with R.id.A present and R.id.i0 absent, only R.id.i0 is
      // reported.
      id = R.id.A;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.i0;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.W1;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.U6;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.T8;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root of another class fails here
      // with ClassCastException, not the missing-view exception.
      return new CoordinatorBinding((CoordinatorLayout) rootView, cancelButton, saveButton,
          avatarImage, toolbar, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
