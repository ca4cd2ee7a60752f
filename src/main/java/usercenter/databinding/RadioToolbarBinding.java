/*
 * Holds typed references to the views of one layout whose root is a CoordinatorLayout: an app bar,
 * a toolbar, and a radio group with three radio buttons. Either inflate builds the view tree and
 * hands its root to bind, or a caller passes an existing root straight to bind. bind looks up each
 * child by id in a fixed order. It either returns a binding with every field set or throws, naming
 * the first id it could not find.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.usercenter.R;

public final class RadioToolbarBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RadioButton radioOne;

  @NonNull
  public final RadioButton radioTwo;

  @NonNull
  public final RadioButton radioThree;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final MaterialToolbar toolbar;

  private RadioToolbarBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull RadioButton radioOne, @NonNull RadioButton radioTwo, @NonNull RadioButton radioThree,
      @NonNull RadioGroup radioGroup, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.radioThree = radioThree;
    this.radioGroup = radioGroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioToolbarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.k;
      AppBarLayout appBar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.w5;
      RadioButton radioOne = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = R.id.z5;
      RadioButton radioTwo = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = R.id.C5;
      RadioButton radioThree = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (radioThree == null) {
        break missingId;
      }

      id = R.id.P5;
      RadioGroup radioGroup = (RadioGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.U6;
      MaterialToolbar toolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast throws ClassCastException if the root
      // passed to bind is not a CoordinatorLayout.
      return new RadioToolbarBinding((CoordinatorLayout) rootView, appBar, radioOne, radioTwo,
          radioThree, radioGroup, toolbar);
    }
    // getResourceName renders the int id in package:type/entry form, so the message names the view
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RadioToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so layout_ attributes
    // on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToRoot false the inflater returns
    // the inflated root itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.y, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
