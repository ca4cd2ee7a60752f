/*
 * Holds typed references to the views of one inflated layout whose root is a CoordinatorLayout, so
 * callers reach its buttons, text views, toolbar, refresh container, web view and ConstraintLayout
 * helpers through final fields instead of repeated lookups. The two inflate overloads inflate
 * R.layout.T and pass the resulting view to bind. bind resolves 51 required descendants by
 * resource id in a fixed order and hands them, with the root, to the private constructor. Because
 * bind is the only caller of that constructor, every field is non-null once an instance exists; if
 * any lookup comes back null, no object is built and a NullPointerException names the first id
 * that was missing. An instance holds nothing but these references and never reassigns them.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.core.webview.SolnevelWebView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.R;

/**
 * Implements ViewBinding, whose contract only requires getRoot; the rest of the public surface is
 * the final view fields, which callers read directly. The class is final and has no setters, so a
 * binding stays tied to the hierarchy it was built from. Binding another inflated copy of the
 * layout needs another call to bind or inflate, which yields a separate instance.
 */
public final class UserCenterBinding4 implements ViewBinding {
   /**
    * Kept private and exposed through getRoot. It is the very view passed to bind, cast rather
    * than searched for, so it is not among the id lookups and can never be the view reported as
    * missing.
    */
   @NonNull
   private final CoordinatorLayout root;
   /**
    * button1 through button8 are resolved first in bind, in numeric order, from R.id.J, K, L, N,
    * P, U, W and b0 respectively. Each lookup is cast to Button. A subclass of Button under one of
    * these ids passes the cast, but a view of an unrelated class fails with ClassCastException
    * rather than the missing-view NullPointerException.
    */
   @NonNull
   public final Button button1;
   @NonNull
   public final Button button2;
   @NonNull
   public final Button button3;
   @NonNull
   public final Button button4;
   @NonNull
   public final Button button5;
   @NonNull
   public final Button button6;
   @NonNull
   public final Button button7;
   @NonNull
   public final Button button8;
   /**
    * Typed as the ConstraintLayout Flow helper and bound from R.id.p0. It is found like any other
    * view because ConstraintHelper subclasses are themselves views in the hierarchy, so a layout
    * without this helper makes bind fail at R.id.p0.
    */
   @NonNull
   public final Flow flow;
   /**
    * Declared as plain View and bound from R.id.N0, so bind applies no cast and any view class
    * under that id is accepted; code needing a more specific type has to cast the field itself.
    */
   @NonNull
   public final View headerView;
   /**
    * ConstraintLayout Group helper bound from R.id.O0. Changing a Group's visibility also applies
    * to the views it references in the layout, not only to the helper, so toggling this field can
    * hide or show several views at once.
    */
   @NonNull
   public final Group group;
   /**
    * Bound from R.id.V3 with a cast to MultiStateView. Nothing in this class calls into it; the
    * binding only keeps the reference for the code that holds the binding.
    */
   @NonNull
   public final MultiStateView stateView;
   /**
    * Bound from R.id.T4 with a cast to SolnevelWebView. The field is final, so any object that
    * keeps this binding reachable also keeps this view reachable.
    */
   @NonNull
   public final SolnevelWebView webView;
   /**
    * separatorTop, separatorMiddle and separatorBottom come from R.id.U4, R.id.M5 and R.id.k6 in
    * that order. Like headerView they are untyped Views, so bind checks only that they exist, not
    * what class they are.
    */
   @NonNull
   public final View separatorTop;
   @NonNull
   public final View separatorMiddle;
   @NonNull
   public final View separatorBottom;
   /**
    * Bound from R.id.u6. bind searches only beneath the root, so this container is a descendant of
    * the CoordinatorLayout root and never the root itself.
    */
   @NonNull
   public final SwipeRefreshLayout swipeRefresh;
   /**
    * Bound from R.id.U6. R.id.U6 and R.id.u6 are separate Java constants because identifiers are
    * case-sensitive, so this lookup and the swipeRefresh lookup just before it refer to different
    * ids.
    */
   @NonNull
   public final MaterialToolbar toolbar;
   /**
    * textView1 to textView31 are resolved right after the toolbar, in numeric order, from R.id.e7
    * for textView1 through R.id.Vc for textView31. Each is cast to TextView, so a TextView
    * subclass under the id is accepted, while the field still exposes only the TextView API.
    */
   @NonNull
   public final TextView textView1;
   @NonNull
   public final TextView textView2;
   @NonNull
   public final TextView textView3;
   @NonNull
   public final TextView textView4;
   @NonNull
   public final TextView textView5;
   @NonNull
   public final TextView textView6;
   @NonNull
   public final TextView textView7;
   @NonNull
   public final TextView textView8;
   @NonNull
   public final TextView textView9;
   @NonNull
   public final TextView textView10;
   @NonNull
   public final TextView textView11;
   @NonNull
   public final TextView textView12;
   @NonNull
   public final TextView textView13;
   @NonNull
   public final TextView textView14;
   @NonNull
   public final TextView textView15;
   @NonNull
   public final TextView textView16;
   @NonNull
   public final TextView textView17;
   @NonNull
   public final TextView textView18;
   @NonNull
   public final TextView textView19;
   @NonNull
   public final TextView textView20;
   @NonNull
   public final TextView textView21;
   @NonNull
   public final TextView textView22;
   @NonNull
   public final TextView textView23;
   @NonNull
   public final TextView textView24;
   @NonNull
   public final TextView textView25;
   @NonNull
   public final TextView textView26;
   @NonNull
   public final TextView textView27;
   @NonNull
   public final TextView textView28;
   @NonNull
   public final TextView textView29;
   @NonNull
   public final TextView textView30;
   @NonNull
   public final TextView textView31;
   /**
    * Bound from R.id.wd as the second-to-last lookup; untyped View, so any view class under that
    * id satisfies it.
    */
   @NonNull
   public final View bottomView;
   /**
    * Bound from R.id.zd as the last lookup, another Group helper. Reaching this lookup means all
    * 50 earlier ones succeeded; the binding is constructed only if this one succeeds too.
    */
   @NonNull
   public final Group secondaryGroup;

   private UserCenterBinding4(
      @NonNull CoordinatorLayout root,
      @NonNull Button button1,
      @NonNull Button button2,
      @NonNull Button button3,
      @NonNull Button button4,
      @NonNull Button button5,
      @NonNull Button button6,
      @NonNull Button button7,
      @NonNull Button button8,
      @NonNull Flow flow,
      @NonNull View headerView,
      @NonNull Group group,
      @NonNull MultiStateView stateView,
      @NonNull SolnevelWebView webView,
      @NonNull View separatorTop,
      @NonNull View separatorMiddle,
      @NonNull View separatorBottom,
      @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull MaterialToolbar toolbar,
      @NonNull TextView textView1,
      @NonNull TextView textView2,
      @NonNull TextView textView3,
      @NonNull TextView textView4,
      @NonNull TextView textView5,
      @NonNull TextView textView6,
      @NonNull TextView textView7,
      @NonNull TextView textView8,
      @NonNull TextView textView9,
      @NonNull TextView textView10,
      @NonNull TextView textView11,
      @NonNull TextView textView12,
      @NonNull TextView textView13,
      @NonNull TextView textView14,
      @NonNull TextView textView15,
      @NonNull TextView textView16,
      @NonNull TextView textView17,
      @NonNull TextView textView18,
      @NonNull TextView textView19,
      @NonNull TextView textView20,
      @NonNull TextView textView21,
      @NonNull TextView textView22,
      @NonNull TextView textView23,
      @NonNull TextView textView24,
      @NonNull TextView textView25,
      @NonNull TextView textView26,
      @NonNull TextView textView27,
      @NonNull TextView textView28,
      @NonNull TextView textView29,
      @NonNull TextView textView30,
      @NonNull TextView textView31,
      @NonNull View bottomView,
      @NonNull Group secondaryGroup
   ) {
      // Assignments map one-to-one onto parameters. Adding a view means adding a field, a
      // constructor parameter, an assignment here, and a lookup plus a matching argument in bind,
      // all kept in the same order.
      this.root = root;
      this.button1 = button1;
      this.button2 = button2;
      this.button3 = button3;
      this.button4 = button4;
      this.button5 = button5;
      this.button6 = button6;
      this.button7 = button7;
      this.button8 = button8;
      this.flow = flow;
      this.headerView = headerView;
      this.group = group;
      this.stateView = stateView;
      this.webView = webView;
      this.separatorTop = separatorTop;
      this.separatorMiddle = separatorMiddle;
      this.separatorBottom = separatorBottom;
      this.swipeRefresh = swipeRefresh;
      this.toolbar = toolbar;
      this.textView1 = textView1;
      this.textView2 = textView2;
      this.textView3 = textView3;
      this.textView4 = textView4;
      this.textView5 = textView5;
      this.textView6 = textView6;
      this.textView7 = textView7;
      this.textView8 = textView8;
      this.textView9 = textView9;
      this.textView10 = textView10;
      this.textView11 = textView11;
      this.textView12 = textView12;
      this.textView13 = textView13;
      this.textView14 = textView14;
      this.textView15 = textView15;
      this.textView16 = textView16;
      this.textView17 = textView17;
      this.textView18 = textView18;
      this.textView19 = textView19;
      this.textView20 = textView20;
      this.textView21 = textView21;
      this.textView22 = textView22;
      this.textView23 = textView23;
      this.textView24 = textView24;
      this.textView25 = textView25;
      this.textView26 = textView26;
      this.textView27 = textView27;
      this.textView28 = textView28;
      this.textView29 = textView29;
      this.textView30 = textView30;
      this.textView31 = textView31;
      this.bottomView = bottomView;
      this.secondaryGroup = secondaryGroup;
   }

   /**
    * Resolves every required view beneath view and returns a binding, or throws; it never returns
    * null. Each nesting level handles one lookup: a non-null result moves one level deeper, while
    * a null result skips all remaining blocks and falls through to the throw at the end, with id
    * still holding the id that failed. view has to be the CoordinatorLayout root of this layout,
    * because it is cast at the end, not searched for.
    */
   @NonNull
   public static UserCenterBinding4 bind(@NonNull View view) {
      // id is a single variable overwritten before each lookup rather than passing the R.id
      // constants inline, so after a failed lookup it records which id was being searched. For
      // example, if the first three buttons are found but nothing under R.id.N exists, id equals
      // R.id.N when control reaches the throw, and the exception message names that resource.
      int id = R.id.J;
      // ViewBindings.findChildViewById searches each child of view and that child's subtree, not
      // view itself, and returns null when nothing matches or when view is not a ViewGroup. It
      // returns the first match in child order, so if an id occurs twice under the root, the
      // earlier view in that order is the one bound.
      Button button1 = (Button)ViewBindings.findChildViewById(view, id);
      // Every null check guards a required view; the layout has no optional views here, so any
      // single absent id prevents construction entirely, however many other lookups succeeded.
      if (button1 != null) {
         id = R.id.K;
         Button button2 = (Button)ViewBindings.findChildViewById(view, id);
         if (button2 != null) {
            id = R.id.L;
            Button button3 = (Button)ViewBindings.findChildViewById(view, id);
            if (button3 != null) {
               id = R.id.N;
               Button button4 = (Button)ViewBindings.findChildViewById(view, id);
               if (button4 != null) {
                  id = R.id.P;
                  Button button5 = (Button)ViewBindings.findChildViewById(view, id);
                  if (button5 != null) {
                     id = R.id.U;
                     Button button6 = (Button)ViewBindings.findChildViewById(view, id);
                     if (button6 != null) {
                        id = R.id.W;
                        Button button7 = (Button)ViewBindings.findChildViewById(view, id);
                        if (button7 != null) {
                           id = R.id.b0;
                           Button button8 = (Button)ViewBindings.findChildViewById(view, id);
                           if (button8 != null) {
                              id = R.id.p0;
                              // The cast requires the view under R.id.p0 to be a Flow or a
                              // subclass of it; any other class throws ClassCastException here
                              // rather than being reported as missing.
                              Flow flow = (Flow)ViewBindings.findChildViewById(view, id);
                              if (flow != null) {
                                 id = R.id.N0;
                                 // No cast is applied because the field type is View, so only
                                 // presence is checked for R.id.N0.
                                 View headerView = ViewBindings.findChildViewById(view, id);
                                 if (headerView != null) {
                                    id = R.id.O0;
                                    Group group = (Group)ViewBindings.findChildViewById(view, id);
                                    if (group != null) {
                                       id = R.id.V3;
                                       // The MultiStateView, web view, separators, refresh
                                       // container and toolbar follow in a fixed sequence; a
                                       // missing view among them is reported by its own id,
                                       // because id is reassigned just before each lookup.
                                       MultiStateView stateView = (MultiStateView)ViewBindings.findChildViewById(view, id);
                                       if (stateView != null) {
                                          id = R.id.T4;
                                          SolnevelWebView webView = (SolnevelWebView)ViewBindings.findChildViewById(view, id);
                                          if (webView != null) {
                                             id = R.id.U4;
                                             View separatorTop = ViewBindings.findChildViewById(view, id);
                                             if (separatorTop != null) {
                                                id = R.id.M5;
                                                View separatorMiddle = ViewBindings.findChildViewById(view, id);
                                                if (separatorMiddle != null) {
                                                   id = R.id.k6;
                                                   View separatorBottom = ViewBindings.findChildViewById(view, id);
                                                   if (separatorBottom != null) {
                                                      id = R.id.u6;
                                                      // Cast to SwipeRefreshLayout; a view of another
                                                      // class under R.id.u6 fails with ClassCastException
                                                      // before the toolbar lookup runs.
                                                      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout)ViewBindings.findChildViewById(view, id);
                                                      if (swipeRefresh != null) {
                                                         id = R.id.U6;
                                                         MaterialToolbar toolbar = (MaterialToolbar)ViewBindings.findChildViewById(view, id);
                                                         if (toolbar != null) {
                                                            id = R.id.e7;
                                                            // From here the thirty-one TextView lookups follow
                                                            // one another with no other view type between them,
                                                            // each repeating the same assign-id, look-up, cast
                                                            // and null-check steps.
                                                            TextView textView1 = (TextView)ViewBindings.findChildViewById(view, id);
                                                            if (textView1 != null) {
                                                               id = R.id.f7;
                                                               TextView textView2 = (TextView)ViewBindings.findChildViewById(view, id);
                                                               if (textView2 != null) {
                                                                  id = R.id.T7;
                                                                  TextView textView3 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                  if (textView3 != null) {
                                                                     id = R.id.b8;
                                                                     TextView textView4 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                     if (textView4 != null) {
                                                                        id = R.id.c8;
                                                                        TextView textView5 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                        if (textView5 != null) {
                                                                           id = R.id.o8;
                                                                           TextView textView6 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                           if (textView6 != null) {
                                                                              id = R.id.p8;
                                                                              TextView textView7 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                              if (textView7 != null) {
                                                                                 id = R.id.F9;
                                                                                 TextView textView8 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                 if (textView8 != null) {
                                                                                    id = R.id.ia;
                                                                                    TextView textView9 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                    if (textView9 != null) {
                                                                                       id = R.id.la;
                                                                                       TextView textView10 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                       if (textView10 != null) {
                                                                                          id = R.id.ma;
                                                                                          TextView textView11 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                          if (textView11 != null) {
                                                                                             id = R.id.sa;
                                                                                             TextView textView12 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                             if (textView12 != null) {
                                                                                                id = R.id.ta;
                                                                                                TextView textView13 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                if (textView13 != null) {
                                                                                                   id = R.id.bb;
                                                                                                   TextView textView14 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                   if (textView14 != null) {
                                                                                                      id = R.id.cb;
                                                                                                      TextView textView15 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                      if (textView15 != null) {
                                                                                                         id = R.id.db;
                                                                                                         TextView textView16 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                         if (textView16 != null) {
                                                                                                            id = R.id.lb;
                                                                                                            TextView textView17 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                            if (textView17 != null) {
                                                                                                               id = R.id.mb;
                                                                                                               TextView textView18 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                               if (textView18 != null) {
                                                                                                                  id = R.id.sb;
                                                                                                                  TextView textView19 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                                  if (textView19 != null) {
                                                                                                                     id = R.id.tb;
                                                                                                                     TextView textView20 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                                     if (textView20 != null) {
                                                                                                                        id = R.id.Jb;
                                                                                                                        TextView textView21 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                                        if (textView21 != null) {
                                                                                                                           id = R.id.Kb;
                                                                                                                           TextView textView22 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                                           if (textView22 != null) {
                                                                                                                              id = R.id.Mb;
                                                                                                                              TextView textView23 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                                              if (textView23 != null) {
                                                                                                                                 id = R.id.Nb;
                                                                                                                                 TextView textView24 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                                                 if (textView24 != null) {
                                                                                                                                    id = R.id.Ob;
                                                                                                                                    TextView textView25 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (textView25 != null) {
                                                                                                                                       id = R.id.ac;
                                                                                                                                       TextView textView26 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                                                       if (textView26 != null) {
                                                                                                                                          id = R.id.sc;
                                                                                                                                          TextView textView27 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                                                          if (textView27 != null) {
                                                                                                                                             id = R.id.xc;
                                                                                                                                             TextView textView28 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                                                             if (textView28 != null) {
                                                                                                                                                id = R.id.yc;
                                                                                                                                                TextView textView29 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (textView29 != null) {
                                                                                                                                                   id = R.id.Sc;
                                                                                                                                                   TextView textView30 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                                                                   if (textView30 != null) {
                                                                                                                                                      id = R.id.Vc;
                                                                                                                                                      TextView textView31 = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                                                                      if (textView31 != null) {
                                                                                                                                                         id = R.id.wd;
                                                                                                                                                         // Untyped View, so the lookup under R.id.wd only
                                                                                                                                                         // needs to find something; no cast can fail here.
                                                                                                                                                         View bottomView = ViewBindings.findChildViewById(view, id);
                                                                                                                                                         if (bottomView != null) {
                                                                                                                                                            id = R.id.zd;
                                                                                                                                                            // The final lookup; if it returns null, control
                                                                                                                                                            // unwinds through every enclosing block to the throw
                                                                                                                                                            // with id equal to R.id.zd.
                                                                                                                                                            Group secondaryGroup = (Group)ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (secondaryGroup != null) {
                                                                                                                                                               // Reached only when all 51 lookups returned
                                                                                                                                                               // non-null. The root cast runs after every lookup: a
                                                                                                                                                               // root of the wrong ViewGroup class fails only here
                                                                                                                                                               // with ClassCastException, while a root that is not
                                                                                                                                                               // a ViewGroup at all has already made the first
                                                                                                                                                               // lookup return null, so it fails with the
                                                                                                                                                               // missing-view exception naming R.id.J.
                                                                                                                                                               return new UserCenterBinding4(
                                                                                                                                                                  (CoordinatorLayout)view,
                                                                                                                                                                  button1,
                                                                                                                                                                  button2,
                                                                                                                                                                  button3,
                                                                                                                                                                  button4,
                                                                                                                                                                  button5,
                                                                                                                                                                  button6,
                                                                                                                                                                  button7,
                                                                                                                                                                  button8,
                                                                                                                                                                  flow,
                                                                                                                                                                  headerView,
                                                                                                                                                                  group,
                                                                                                                                                                  stateView,
                                                                                                                                                                  webView,
                                                                                                                                                                  separatorTop,
                                                                                                                                                                  separatorMiddle,
                                                                                                                                                                  separatorBottom,
                                                                                                                                                                  swipeRefresh,
                                                                                                                                                                  toolbar,
                                                                                                                                                                  textView1,
                                                                                                                                                                  textView2,
                                                                                                                                                                  textView3,
                                                                                                                                                                  textView4,
                                                                                                                                                                  textView5,
                                                                                                                                                                  textView6,
                                                                                                                                                                  textView7,
                                                                                                                                                                  textView8,
                                                                                                                                                                  textView9,
                                                                                                                                                                  textView10,
                                                                                                                                                                  textView11,
                                                                                                                                                                  textView12,
                                                                                                                                                                  textView13,
                                                                                                                                                                  textView14,
                                                                                                                                                                  textView15,
                                                                                                                                                                  textView16,
                                                                                                                                                                  textView17,
                                                                                                                                                                  textView18,
                                                                                                                                                                  textView19,
                                                                                                                                                                  textView20,
                                                                                                                                                                  textView21,
                                                                                                                                                                  textView22,
                                                                                                                                                                  textView23,
                                                                                                                                                                  textView24,
                                                                                                                                                                  textView25,
                                                                                                                                                                  textView26,
                                                                                                                                                                  textView27,
                                                                                                                                                                  textView28,
                                                                                                                                                                  textView29,
                                                                                                                                                                  textView30,
                                                                                                                                                                  textView31,
                                                                                                                                                                  bottomView,
                                                                                                                                                                  secondaryGroup
                                                                                                                                                               );
                                                                                                                                                            }
                                                                                                                                                         }
                                                                                                                                                      }
                                                                                                                                                   }
                                                                                                                                                }
                                                                                                                                             }
                                                                                                                                          }
                                                                                                                                       }
                                                                                                                                    }
                                                                                                                                 }
                                                                                                                              }
                                                                                                                           }
                                                                                                                        }
                                                                                                                     }
                                                                                                                  }
                                                                                                               }
                                                                                                            }
                                                                                                         }
                                                                                                      }
                                                                                                   }
                                                                                                }
                                                                                             }
                                                                                          }
                                                                                       }
                                                                                    }
                                                                                 }
                                                                              }
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only by falling out of the nested blocks, which happens exactly when some lookup
      // returned null. getResourceName turns the numeric id into its full resource name, in the
      // form package:type/entry, so the message can be read without looking the number up.
      String resourceName = view.getResources().getResourceName(id);
      // An unchecked exception, so callers are not forced to catch it. A layout that lacks a
      // required view fails here at bind time, rather than later when one of the fields would be
      // used.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static UserCenterBinding4 inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent: with a null parent the inflater has nothing to build LayoutParams
      // from, so the root's own layout_ attributes from the XML are not applied until the view is
      // added somewhere that supplies params. The result is never attached anywhere.
      return inflate(inflater, null, false);
   }

   /**
    * Inflates R.layout.T and binds the result. parent, when given, supplies LayoutParams for the
    * root; attaching is decided separately by attachToParent. When attachToParent is true, parent
    * must be non-null, since addView is called on it directly.
    */
   @NonNull
   public static UserCenterBinding4 inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
   ) {
      // false is passed as attachToRoot so that inflate returns the inflated root itself; with
      // true it would return parent, which is not the view bind expects. Passing parent still lets
      // the inflater generate LayoutParams for the root that suit the parent's type.
      View view = inflater.inflate(R.layout.T, parent, false);
      // Attaching is done here, after inflation, so the same root object is both added to parent
      // and passed to bind.
      if (attachToParent) {
         // addView runs before bind, so when attachToParent is true the views are already inside
         // parent while the lookups happen. bind still searches only beneath the inflated root, so
         // other children of parent that share an id cannot be picked up.
         parent.addView(view);
      }

      // If bind throws, a root already added to parent stays attached; the exception propagates
      // and the caller gets no binding.
      return bind(view);
   }

   @Override
   @NonNull
   public CoordinatorLayout getRoot() {
      // Returns the same root object for the whole life of the binding. The CoordinatorLayout
      // return type narrows ViewBinding's View, so callers can use CoordinatorLayout methods
      // without a cast.
      return this.root;
   }
}
