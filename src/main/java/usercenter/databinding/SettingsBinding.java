/*
 * Binds a settings screen under a CoordinatorLayout root. The children are three ConstraintLayout
 * Group views, four views typed only as View, a button, a SwitchMaterial, a toolbar and nine text
 * views. bind looks the nineteen children up in constructor order and either returns a fully
 * populated instance or throws for the first ID it cannot find.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.solnevel.android.usercenter.R;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  /**
   * A Group has its own ID and is found like any other child. In ConstraintLayout it controls the
   * visibility of the views it references; this class sets nothing on it.
   */
  @NonNull
  public final Group group1;

  @NonNull
  public final Button button;

  /**
   * Typed as View, so any widget class carrying this ID passes the lookup. The same holds for the
   * other three fields of this type.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final Group group2;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final Group group3;

  @NonNull
  public final SwitchMaterial switchView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final TextView label8;

  @NonNull
  public final TextView label9;

  /**
   * The root comes first, then the nineteen children in lookup order. The call at the end of bind
   * must list them in this same order. Nine TextViews, three Groups and four Views share types, so
   * a swap would compile and silently bind the wrong view.
   */
  private SettingsBinding(@NonNull CoordinatorLayout root, @NonNull Group group1,
      @NonNull Button button, @NonNull View divider1, @NonNull Group group2,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull Group group3, @NonNull SwitchMaterial switchView, @NonNull MaterialToolbar toolbar,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4, @NonNull TextView label5, @NonNull TextView label6,
      @NonNull TextView label7, @NonNull TextView label8, @NonNull TextView label9) {
    this.root = root;
    this.group1 = group1;
    this.button = button;
    this.divider1 = divider1;
    this.group2 = group2;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.group3 = group3;
    this.switchView = switchView;
    this.toolbar = toolbar;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the root where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the CoordinatorLayout itself; addView runs
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.W, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each constant is written to id before its lookup, so the break carries the failing ID out.
    // For example, if everything up to the switch resolves but R.id.U6 returns null, the message
    // names U6's resource and the nine label lookups are skipped.
    missingId: {
      id = R.id.a;
      Group group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      // R.id.O here, and R.id.Y6, R.id.l8, R.id.v9 and R.id.w9 below, are also constants
      // DetailBinding looks up for its button and labels.
      id = R.id.O;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.Q0;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.R0;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.k3;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.Z3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.l5;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.m5;
      Group group3 = ViewBindings.findChildViewById(rootView, id);
      if (group3 == null) {
        break missingId;
      }

      id = R.id.I6;
      SwitchMaterial switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.U6;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.Y6;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.Z6;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.a7;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.l8;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.w8;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.v9;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.w9;
      TextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.da;
      TextView label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.Ha;
      TextView label9 = ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the inflated root is a CoordinatorLayout.
      return new SettingsBinding((CoordinatorLayout) rootView, group1, button, divider1, group2,
          divider2, divider3, divider4, group3, switchView, toolbar, label1, label2, label3, label4,
          label5, label6, label7, label8, label9);
    }
    // getResourceName converts the remaining id into its readable package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
