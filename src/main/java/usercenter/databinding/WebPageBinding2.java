/*
 * Binds a page layout whose root is a CoordinatorLayout to typed fields for thirty-four child
 * views, among them a web view, a state view, a list, a refresh layout, a toolbar and eighteen
 * text views. Either inflate overload builds the tree and hands it to bind. bind resolves the
 * children by id in a fixed order and throws with the resource name of the first missing id. Only
 * after every lookup succeeds is the root cast and passed with the children to the private
 * constructor, which stores them in final fields that getRoot and the public fields expose.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.core.webview.SolnevelWebView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

public final class WebPageBinding2 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  /**
   * Typed as plain View, so any view class at this id is accepted and only its absence can fail.
   * headerView, overlayView, dividerView and progressView follow the same rule.
   */
  @NonNull
  public final View emptyView;

  /**
   * Group is a ConstraintLayout helper but is still resolved as a child by id. A layout without it
   * fails in bind like any missing view.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final View headerView;

  /**
   * Flow is a ConstraintLayout virtual-layout helper. Like the groups, it is found by id and must
   * exist in the layout.
   */
  @NonNull
  public final Flow flowHelper;

  @NonNull
  public final ImageView iconImage;

  /**
   * Here the MultiStateView is a child looked up by id. In ListStateBinding, by contrast, it is
   * the root itself.
   */
  @NonNull
  public final MultiStateView stateView;

  /**
   * SolnevelWebView belongs to the project. bind only requires a view of that type at its id and
   * calls nothing on it.
   */
  @NonNull
  public final SolnevelWebView webView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final Group footerGroup;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final View progressView;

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

  @NonNull
  public final TextView label10;

  @NonNull
  public final TextView label11;

  @NonNull
  public final TextView label12;

  @NonNull
  public final TextView label13;

  @NonNull
  public final TextView label14;

  @NonNull
  public final TextView label15;

  @NonNull
  public final TextView label16;

  @NonNull
  public final TextView label17;

  @NonNull
  public final TextView label18;

  /**
   * The parameter order must match the call at the end of bind. Many of the 35 parameters share
   * the types View, Group, Button or TextView, so swapping two would compile and bind the wrong
   * views without any error.
   */
  private WebPageBinding2(@NonNull CoordinatorLayout rootView, @NonNull View emptyView,
      @NonNull Group contentGroup, @NonNull Button primaryButton, @NonNull Button secondaryButton,
      @NonNull View headerView, @NonNull Flow flowHelper, @NonNull ImageView iconImage,
      @NonNull MultiStateView stateView, @NonNull SolnevelWebView webView,
      @NonNull View overlayView, @NonNull View dividerView, @NonNull Group footerGroup,
      @NonNull RecyclerView listView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull View progressView, @NonNull MaterialToolbar toolbar, @NonNull TextView label1,
      @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView label4,
      @NonNull TextView label5, @NonNull TextView label6, @NonNull TextView label7,
      @NonNull TextView label8, @NonNull TextView label9, @NonNull TextView label10,
      @NonNull TextView label11, @NonNull TextView label12, @NonNull TextView label13,
      @NonNull TextView label14, @NonNull TextView label15, @NonNull TextView label16,
      @NonNull TextView label17, @NonNull TextView label18) {
    this.root = rootView;
    this.emptyView = emptyView;
    this.contentGroup = contentGroup;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.headerView = headerView;
    this.flowHelper = flowHelper;
    this.iconImage = iconImage;
    this.stateView = stateView;
    this.webView = webView;
    this.overlayView = overlayView;
    this.dividerView = dividerView;
    this.footerGroup = footerGroup;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
    this.progressView = progressView;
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
    this.label10 = label10;
    this.label11 = label11;
    this.label12 = label12;
    this.label13 = label13;
    this.label14 = label14;
    this.label15 = label15;
    this.label16 = label16;
    this.label17 = label17;
    this.label18 = label18;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Shortcut with no parent and no attaching. The root therefore gets no parent-derived layout
   * params, and the null parent is never passed to addView because attachToParent is false.
   */
  @NonNull
  public static WebPageBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebPageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false only supplies layout params. A true attachToParent
    // then calls parent.addView directly and needs a non-null parent.
    View root = inflater.inflate(R.layout.J, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. For example, if both R.id.w and
      // R.id.x are missing, only R.id.w appears in the message.
      id = R.id.w;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.x;
      // The generic return type is fixed by this assignment. A view at this id that is not a Group
      // fails with ClassCastException here, not with the missing-view error.
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.J;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.d0;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.o0;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.p0;
      Flow flowHelper = ViewBindings.findChildViewById(rootView, id);
      if (flowHelper == null) {
        break missingId;
      }

      id = R.id.G2;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The state view, web view and list are each searched from rootView. bind does not check how
      // they are nested within each other.
      id = R.id.V3;
      MultiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.T4;
      SolnevelWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.U4;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.e5;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.f5;
      Group footerGroup = ViewBindings.findChildViewById(rootView, id);
      if (footerGroup == null) {
        break missingId;
      }

      id = R.id.e6;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The refresh layout is resolved on its own, the same way as the list above. Only its
      // presence and type are checked.
      id = R.id.u6;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.N6;
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The toolbar is the last non-text child looked up, so a missing toolbar is reported only
      // when all sixteen views before it exist.
      id = R.id.U6;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Eighteen text views follow, checked in this order. The first absent one ends the block,
      // and its id is the one left in id.
      id = R.id.z7;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.A7;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.B7;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.M7;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.T7;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.b8;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.c8;
      TextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.F9;
      TextView label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.M9;
      TextView label9 = ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      id = R.id.ia;
      TextView label10 = ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      id = R.id.pa;
      TextView label11 = ViewBindings.findChildViewById(rootView, id);
      if (label11 == null) {
        break missingId;
      }

      id = R.id.qa;
      TextView label12 = ViewBindings.findChildViewById(rootView, id);
      if (label12 == null) {
        break missingId;
      }

      id = R.id.Cb;
      TextView label13 = ViewBindings.findChildViewById(rootView, id);
      if (label13 == null) {
        break missingId;
      }

      id = R.id.Wb;
      TextView label14 = ViewBindings.findChildViewById(rootView, id);
      if (label14 == null) {
        break missingId;
      }

      // R.id.ac is also looked up in TimerCardBinding. Each lookup searches only under its own
      // rootView, so the two bindings never resolve each other's views.
      id = R.id.ac;
      TextView label15 = ViewBindings.findChildViewById(rootView, id);
      if (label15 == null) {
        break missingId;
      }

      id = R.id.oc;
      TextView label16 = ViewBindings.findChildViewById(rootView, id);
      if (label16 == null) {
        break missingId;
      }

      id = R.id.pc;
      TextView label17 = ViewBindings.findChildViewById(rootView, id);
      if (label17 == null) {
        break missingId;
      }

      id = R.id.sc;
      TextView label18 = ViewBindings.findChildViewById(rootView, id);
      if (label18 == null) {
        break missingId;
      }

      // The root is cast only here, after all thirty-four lookups. A CoordinatorLayout mismatch
      // therefore surfaces as ClassCastException only once every child has been found.
      return new WebPageBinding2((CoordinatorLayout) rootView, emptyView, contentGroup,
          primaryButton, secondaryButton, headerView, flowHelper, iconImage, stateView, webView,
          overlayView, dividerView, footerGroup, listView, refreshLayout, progressView, toolbar,
          label1, label2, label3, label4, label5, label6, label7, label8, label9, label10, label11,
          label12, label13, label14, label15, label16, label17, label18);
    }
    // Reached only through a break. getResourceName turns the last attempted id into its
    // package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
