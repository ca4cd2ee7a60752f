/*
 * Binds a tabbed panel under a CoordinatorLayout root: a Group, a state view, tabs, a toolbar,
 * three text views and a ViewPager2. inflate builds the view tree and bind resolves the eight
 * children in constructor order, failing on the first one missing. The instance keeps the
 * references and does no setup of its own, so linking the tabs to the pager is left to the caller.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

public final class TabsPanelBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final Group group;

  /**
   * Looked up with R.id.V3, not the R.id.R3 that ListPageBinding and ProfileTabsBinding use for
   * their state views.
   */
  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final ViewPager2 pager;

  /**
   * The root parameter is named rootView here, but it is stored in the same private root field
   * that getRoot returns.
   */
  private TabsPanelBinding(@NonNull CoordinatorLayout rootView, @NonNull Group group,
      @NonNull MultiStateView stateView, @NonNull TabLayout tabLayout,
      @NonNull MaterialToolbar toolbar, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull TextView label3, @NonNull ViewPager2 pager) {
    this.root = rootView;
    this.group = group;
    this.stateView = stateView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.pager = pager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static TabsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so layout params and placement come from the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the panel's own root; it is added to parent
    // only on request.
    View root = inflater.inflate(R.layout.h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsPanelBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the absent view. For example, if
    // R.id.d8 returns null, the group, state view, tabs, toolbar and label1 were found, and the
    // message names d8's resource.
    missingId: {
      id = R.id.Q1;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.V3;
      MultiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // R.id.M6, R.id.U6 and R.id.td match the constants ProfileTabsBinding uses for its tabs,
      // toolbar and pager.
      id = R.id.M6;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.U6;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.m7;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.d8;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.Ic;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.td;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root and throws ClassCastException for any other top
      // element.
      return new TabsPanelBinding((CoordinatorLayout) rootView, group, stateView, tabLayout,
          toolbar, label1, label2, label3, pager);
    }
    // Reached only by a break; getResourceName turns the failing id into the name shown in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
