/*
 * Builds a typed view holder for a sort screen: a CoordinatorLayout root with an AppBarLayout, a
 * Material toolbar, a RadioGroup and three RadioButtons. inflate creates the views and passes the
 * root to bind. bind looks up the six children in ascending ID order and builds the binding only
 * when all of them are present. The class holds references only. It never reads or changes which
 * button is checked and attaches no listeners, so callers handle the selection logic through the
 * public fields.
 */
package ui.binding;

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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SortOptionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RadioButton radioOne;

  @NonNull
  public final RadioButton radioTwo;

  @NonNull
  public final RadioButton radioThree;

  /**
   * The group is found separately from the buttons, and bind does not check that the three buttons
   * are inside it.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final MaterialToolbar toolbar;

  private SortOptionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RadioButton radioOne,
      @NonNull RadioButton radioTwo, @NonNull RadioButton radioThree,
      @NonNull RadioGroup radioGroup, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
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
  public static SortOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the addView branch is skipped and the root comes back
    // unattached and without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and the check below adds the view manually. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(2131558437, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortOptionsBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // RecyclerLayoutBinding's appBarLayout uses this same ID. Lookups search only under this
      // rootView, so there is no conflict.
      id = 2131361897;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = 2131362969;
      // The three buttons' IDs come before the group's, so the checks follow ID order: the buttons
      // are checked before the group that holds them.
      RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = 2131362972;
      RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = 2131362976;
      // A view with this ID that is not a RadioButton throws ClassCastException at this
      // assignment, not the missing-view message.
      RadioButton radioThree = ViewBindings.findChildViewById(rootView, id);
      if (radioThree == null) {
        break missingId;
      }

      id = 2131363000;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Other bindings in this package use the same toolbar ID.
      id = 2131363223;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout.
      return new SortOptionsBinding((CoordinatorLayout) rootView, appBarLayout, radioOne, radioTwo,
          radioThree, radioGroup, toolbar);
    }
    // For example, if radioTwo is missing, its ID is named in the message, and radioThree, the
    // group and the toolbar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
