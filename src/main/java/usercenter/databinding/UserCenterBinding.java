/*
 * Wraps one inflated screen layout and hands its child views out as typed, final fields, so
 * callers never look views up by ID themselves. The inflate methods create the view tree from the
 * layout resource and pass its root to bind, which looks up every required child in a fixed order.
 * bind stops at the first missing one and throws, so any instance that exists holds all of its
 * views. The constructor stores each found view twice where it has a second name: once in a
 * generic field and once in a screen-specific alias field.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.android.core.webview.SolnevelWebView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

/**
 * All state is set once in the constructor and never changes, so an instance stays tied to the one
 * view tree it was bound to. Reuse after that tree is discarded keeps references to its views
 * alive.
 */
public final class UserCenterBinding implements ViewBinding {

/**
 * Unlike the other fields, this is not looked up by ID. It is the very view given to bind, cast to
 * CoordinatorLayout, and getRoot returns it.
 */
@NonNull
private final CoordinatorLayout rootView;

/**
 * Each generic field holds a descendant of the root that bind found by ID. A field's name says
 * nothing about its resource ID, so the pairing is only visible in bind.
 */
@NonNull
public final Button firstButton;

@NonNull
public final Button secondButton;

@NonNull
public final Button thirdButton;

@NonNull
public final Button fourthButton;

@NonNull
public final Button fifthButton;

@NonNull
public final Button sixthButton;

@NonNull
public final Button seventhButton;

/**
 * bottomDivider is looked up last but one in bind, yet it is the ninth constructor argument. The
 * lookup order and the storage order are independent, and keeping this order is left to the call
 * at the end of bind.
 */
@NonNull
public final View bottomDivider;

@NonNull
public final Group bottomGroup;

@NonNull
public final Flow contentFlow;

@NonNull
public final Group firstGroup;

@NonNull
public final Group secondGroup;

@NonNull
public final ImageView avatarImage;

@NonNull
public final MultiStateView stateView;

@NonNull
public final SolnevelWebView webView;

@NonNull
public final Group thirdGroup;

@NonNull
public final ShapeableImageView profileImage;

@NonNull
public final SwipeRefreshLayout refreshLayout;

@NonNull
public final MaterialToolbar toolbar;

@NonNull
public final TextView firstText;

@NonNull
public final TextView secondText;

@NonNull
public final TextView thirdText;

@NonNull
public final TextView fourthText;

@NonNull
public final TextView fifthText;

@NonNull
public final TextView sixthText;

@NonNull
public final TextView seventhText;

@NonNull
public final TextView eighthText;

@NonNull
public final TextView ninthText;

@NonNull
public final TextView tenthText;

@NonNull
public final TextView eleventhText;

@NonNull
public final TextView twelfthText;

@NonNull
public final TextView thirteenthText;

@NonNull
public final TextView fourteenthText;

@NonNull
public final TextView fifteenthText;

@NonNull
public final TextView sixteenthText;

@NonNull
public final TextView seventeenthText;

@NonNull
public final TextView eighteenthText;

@NonNull
public final TextView nineteenthText;

@NonNull
public final TextView twentiethText;

@NonNull
public final TextView twentyFirstText;

@NonNull
public final TextView twentySecondText;

/**
 * These five dividers and bottomDivider all have the plain type View. Two of them swapped in the
 * constructor call would still compile and would silently bind the wrong views.
 */
@NonNull
public final View firstDivider;

@NonNull
public final View secondDivider;

@NonNull
public final View thirdDivider;

@NonNull
public final View fourthDivider;

@NonNull
public final View fifthDivider;

/**
 * Private so that bind, which checks every view first, is the only way to build one. The parameter
 * order here is what the call in bind depends on.
 */
  // Names the order screen reads; the same views as the generic fields.
  public final Button feedbackAreaButton;
  public final Button feedbackButton;
  public final Group grouponCodeGroup;
  public final TextView grouponCodeText;
  public final ImageView grouponQrImage;
  public final ShapeableImageView coverImage;
  public final TextView titleText;
  public final TextView validTimeText;
  public final TextView totalPriceText;
  public final TextView quantityText;
  public final Group voucherGroup;
  public final TextView voucherText;
  public final TextView statusText;
  public final TextView countdownText;
  public final Button payButton;
  public final Button actionButton;
  public final Button replaceButton;
  public final Button addressButton;
  public final Button copyButton;
  public final TextView descriptionLabel;
  /**
   * This alias is typed TextView and is bound to tenthText, so only TextView methods are reachable
   * through it.
   */
  public final TextView supportButton;
  public final TextView orderNoText;
  public final TextView orderNoCopyView;
  public final TextView dateText;
  public final TextView priceText;
  public final Group discountGroup;
  public final TextView discountText;
  public final Group noteGroup;
  public final TextView noteText;

/**
 * Parameters follow the field order, not the lookup order in bind. For example, firstDivider is
 * the eighth view found but the forty-fourth parameter, counting the root.
 */
private UserCenterBinding(@NonNull CoordinatorLayout rootView,
@NonNull Button firstButton,
@NonNull Button secondButton,
@NonNull Button thirdButton,
@NonNull Button fourthButton,
@NonNull Button fifthButton,
@NonNull Button sixthButton,
@NonNull Button seventhButton,
@NonNull View bottomDivider,
@NonNull Group bottomGroup,
@NonNull Flow contentFlow,
@NonNull Group firstGroup,
@NonNull Group secondGroup,
@NonNull ImageView avatarImage,
@NonNull MultiStateView stateView,
@NonNull SolnevelWebView webView,
@NonNull Group thirdGroup,
@NonNull ShapeableImageView profileImage,
@NonNull SwipeRefreshLayout refreshLayout,
@NonNull MaterialToolbar toolbar,
@NonNull TextView firstText,
@NonNull TextView secondText,
@NonNull TextView thirdText,
@NonNull TextView fourthText,
@NonNull TextView fifthText,
@NonNull TextView sixthText,
@NonNull TextView seventhText,
@NonNull TextView eighthText,
@NonNull TextView ninthText,
@NonNull TextView tenthText,
@NonNull TextView eleventhText,
@NonNull TextView twelfthText,
@NonNull TextView thirteenthText,
@NonNull TextView fourteenthText,
@NonNull TextView fifteenthText,
@NonNull TextView sixteenthText,
@NonNull TextView seventeenthText,
@NonNull TextView eighteenthText,
@NonNull TextView nineteenthText,
@NonNull TextView twentiethText,
@NonNull TextView twentyFirstText,
@NonNull TextView twentySecondText,
@NonNull View firstDivider,
@NonNull View secondDivider,
@NonNull View thirdDivider,
@NonNull View fourthDivider,
@NonNull View fifthDivider) {
this.rootView = rootView;
this.firstButton = firstButton;
this.secondButton = secondButton;
this.thirdButton = thirdButton;
this.fourthButton = fourthButton;
this.fifthButton = fifthButton;
this.sixthButton = sixthButton;
this.seventhButton = seventhButton;
this.bottomDivider = bottomDivider;
this.bottomGroup = bottomGroup;
this.contentFlow = contentFlow;
this.firstGroup = firstGroup;
this.secondGroup = secondGroup;
this.avatarImage = avatarImage;
this.stateView = stateView;
this.webView = webView;
this.thirdGroup = thirdGroup;
this.profileImage = profileImage;
this.refreshLayout = refreshLayout;
this.toolbar = toolbar;
this.firstText = firstText;
this.secondText = secondText;
this.thirdText = thirdText;
this.fourthText = fourthText;
this.fifthText = fifthText;
this.sixthText = sixthText;
this.seventhText = seventhText;
this.eighthText = eighthText;
this.ninthText = ninthText;
this.tenthText = tenthText;
this.eleventhText = eleventhText;
this.twelfthText = twelfthText;
this.thirteenthText = thirteenthText;
this.fourteenthText = fourteenthText;
this.fifteenthText = fifteenthText;
this.sixteenthText = sixteenthText;
this.seventeenthText = seventeenthText;
this.eighteenthText = eighteenthText;
this.nineteenthText = nineteenthText;
this.twentiethText = twentiethText;
this.twentyFirstText = twentyFirstText;
this.twentySecondText = twentySecondText;
this.firstDivider = firstDivider;
this.secondDivider = secondDivider;
this.thirdDivider = thirdDivider;
this.fourthDivider = fourthDivider;
this.fifthDivider = fifthDivider;
    // Each alias points to the same view object as its generic field. A change made through
    // payButton is therefore seen through thirdButton, and the other way round. Twenty-nine views
    // get an alias. The remaining seventeen, such as the five numbered dividers, bottomDivider,
    // the toolbar, web view and refresh layout, and seventeenthText through twentySecondText, are
    // reachable only by their generic names.
    this.feedbackAreaButton = firstButton;
    this.feedbackButton = secondButton;
    this.grouponCodeGroup = bottomGroup;
    this.grouponCodeText = firstText;
    this.grouponQrImage = avatarImage;
    this.coverImage = profileImage;
    this.titleText = secondText;
    this.validTimeText = thirdText;
    this.totalPriceText = fourthText;
    this.quantityText = fifthText;
    this.voucherGroup = firstGroup;
    this.voucherText = sixthText;
    this.statusText = seventhText;
    this.countdownText = eighthText;
    this.payButton = thirdButton;
    this.actionButton = fourthButton;
    this.replaceButton = fifthButton;
    this.addressButton = sixthButton;
    this.copyButton = seventhButton;
    this.descriptionLabel = ninthText;
    this.supportButton = tenthText;
    this.orderNoText = eleventhText;
    this.orderNoCopyView = twelfthText;
    this.dateText = thirteenthText;
    this.priceText = fourteenthText;
    this.discountGroup = secondGroup;
    this.discountText = fifteenthText;
    this.noteGroup = thirdGroup;
    this.noteText = sixteenthText;
}

@Override
@NonNull
public CoordinatorLayout getRoot() {
// getRoot returns the view given to bind, typed as CoordinatorLayout, rather than the parent
// passed to inflateAttached.
return rootView;
}

@NonNull
public static UserCenterBinding inflate(@NonNull LayoutInflater inflater) {
// Passes a null parent, so the root is neither attached nor given layout parameters built from a
// parent; the caller must add it to a hierarchy.
return inflateAttached(inflater, null, false);
}

@NonNull
public static UserCenterBinding inflateAttached(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent, boolean attachToParent) {
// Inflating with attach set to false makes LayoutInflater return the layout's own root rather than
// the parent. This is what bind needs. A non-null parent still supplies layout parameters for that
// root.
View root = inflater.inflate(R.layout.m, parent, false);
// When attachToParent is true the parent must be non-null, or addView throws a
// NullPointerException. The root is added as the parent's last child.
if (attachToParent) {
parent.addView(root);
}
// An inflated tree that lacks any required ID makes bind throw after the root may already have
// been added to the parent above.
return bind(root);
}

@NonNull
public static UserCenterBinding bind(@NonNull View rootView) {
int id;
// The labeled block stands in for forty-six early returns. Every failed lookup leaves the block,
// skips the constructor call and falls through to the throw after it.
missingId: {
// id is assigned before each lookup, so when a break happens it still holds the ID that failed.
// The code after the block needs it for the error message.
id = R.id.J;
// findChildViewById searches the descendants of rootView, not rootView itself. Its result is cast
// to the declared type, so a view with the right ID but an incompatible class fails here with a
// ClassCastException rather than through the null check.
Button firstButton = ViewBindings.findChildViewById(rootView, id);
if (firstButton == null) {
break missingId;
}

id = R.id.L;
Button secondButton = ViewBindings.findChildViewById(rootView, id);
if (secondButton == null) {
break missingId;
}

id = R.id.P;
Button thirdButton = ViewBindings.findChildViewById(rootView, id);
if (thirdButton == null) {
break missingId;
}

id = R.id.S;
Button fourthButton = ViewBindings.findChildViewById(rootView, id);
if (fourthButton == null) {
break missingId;
}

id = R.id.U;
Button fifthButton = ViewBindings.findChildViewById(rootView, id);
if (fifthButton == null) {
break missingId;
}

id = R.id.W;
Button sixthButton = ViewBindings.findChildViewById(rootView, id);
if (sixthButton == null) {
break missingId;
}

id = R.id.b0;
Button seventhButton = ViewBindings.findChildViewById(rootView, id);
if (seventhButton == null) {
break missingId;
}

id = R.id.o0;
View firstDivider = ViewBindings.findChildViewById(rootView, id);
if (firstDivider == null) {
break missingId;
}

id = R.id.p0;
Flow contentFlow = ViewBindings.findChildViewById(rootView, id);
if (contentFlow == null) {
break missingId;
}

id = R.id.z0;
View secondDivider = ViewBindings.findChildViewById(rootView, id);
if (secondDivider == null) {
break missingId;
}

id = R.id.A0;
Group firstGroup = ViewBindings.findChildViewById(rootView, id);
if (firstGroup == null) {
break missingId;
}

id = R.id.N0;
View thirdDivider = ViewBindings.findChildViewById(rootView, id);
if (thirdDivider == null) {
break missingId;
}

id = R.id.O0;
Group secondGroup = ViewBindings.findChildViewById(rootView, id);
if (secondGroup == null) {
break missingId;
}

id = R.id.s2;
ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
if (avatarImage == null) {
break missingId;
}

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
View fourthDivider = ViewBindings.findChildViewById(rootView, id);
if (fourthDivider == null) {
break missingId;
}

id = R.id.e5;
View fifthDivider = ViewBindings.findChildViewById(rootView, id);
if (fifthDivider == null) {
break missingId;
}

id = R.id.f5;
Group thirdGroup = ViewBindings.findChildViewById(rootView, id);
if (thirdGroup == null) {
break missingId;
}

id = R.id.q6;
ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
if (profileImage == null) {
break missingId;
}

id = R.id.u6;
SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
if (refreshLayout == null) {
break missingId;
}

id = R.id.U6;
MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
if (toolbar == null) {
break missingId;
}

id = R.id.l7;
TextView firstText = ViewBindings.findChildViewById(rootView, id);
if (firstText == null) {
break missingId;
}

id = R.id.B7;
TextView secondText = ViewBindings.findChildViewById(rootView, id);
if (secondText == null) {
break missingId;
}

id = R.id.C7;
TextView thirdText = ViewBindings.findChildViewById(rootView, id);
if (thirdText == null) {
break missingId;
}

id = R.id.D7;
TextView fourthText = ViewBindings.findChildViewById(rootView, id);
if (fourthText == null) {
break missingId;
}

id = R.id.T7;
TextView fifthText = ViewBindings.findChildViewById(rootView, id);
if (fifthText == null) {
break missingId;
}

id = R.id.Y7;
TextView sixthText = ViewBindings.findChildViewById(rootView, id);
if (sixthText == null) {
break missingId;
}

id = R.id.Z7;
TextView seventhText = ViewBindings.findChildViewById(rootView, id);
if (seventhText == null) {
break missingId;
}

id = R.id.b8;
TextView eighthText = ViewBindings.findChildViewById(rootView, id);
if (eighthText == null) {
break missingId;
}

id = R.id.c8;
TextView ninthText = ViewBindings.findChildViewById(rootView, id);
if (ninthText == null) {
break missingId;
}

id = R.id.o8;
TextView tenthText = ViewBindings.findChildViewById(rootView, id);
if (tenthText == null) {
break missingId;
}

id = R.id.p8;
TextView eleventhText = ViewBindings.findChildViewById(rootView, id);
if (eleventhText == null) {
break missingId;
}

id = R.id.F9;
TextView twelfthText = ViewBindings.findChildViewById(rootView, id);
if (twelfthText == null) {
break missingId;
}

id = R.id.ia;
TextView thirteenthText = ViewBindings.findChildViewById(rootView, id);
if (thirteenthText == null) {
break missingId;
}

id = R.id.ja;
TextView fourteenthText = ViewBindings.findChildViewById(rootView, id);
if (fourteenthText == null) {
break missingId;
}

id = R.id.pa;
TextView fifteenthText = ViewBindings.findChildViewById(rootView, id);
if (fifteenthText == null) {
break missingId;
}

id = R.id.qa;
TextView sixteenthText = ViewBindings.findChildViewById(rootView, id);
if (sixteenthText == null) {
break missingId;
}

id = R.id.ac;
TextView seventeenthText = ViewBindings.findChildViewById(rootView, id);
if (seventeenthText == null) {
break missingId;
}

id = R.id.sc;
TextView eighteenthText = ViewBindings.findChildViewById(rootView, id);
if (eighteenthText == null) {
break missingId;
}

id = R.id.zc;
TextView nineteenthText = ViewBindings.findChildViewById(rootView, id);
if (nineteenthText == null) {
break missingId;
}

id = R.id.Ac;
TextView twentiethText = ViewBindings.findChildViewById(rootView, id);
if (twentiethText == null) {
break missingId;
}

id = R.id.Tc;
TextView twentyFirstText = ViewBindings.findChildViewById(rootView, id);
if (twentyFirstText == null) {
break missingId;
}

id = R.id.Uc;
TextView twentySecondText = ViewBindings.findChildViewById(rootView, id);
if (twentySecondText == null) {
break missingId;
}

id = R.id.xd;
// bottomDivider is checked last but one, after all twenty-two text views. A missing bottomDivider
// is therefore reported only once every earlier lookup has succeeded.
View bottomDivider = ViewBindings.findChildViewById(rootView, id);
if (bottomDivider == null) {
break missingId;
}

id = R.id.yd;
Group bottomGroup = ViewBindings.findChildViewById(rootView, id);
if (bottomGroup == null) {
break missingId;
}

// The cast throws a ClassCastException if the root given to bind is not a CoordinatorLayout; this
// check runs only after all child lookups pass. Arguments must stay in the constructor's parameter
// order, which differs from the lookup order above.
return new UserCenterBinding((CoordinatorLayout) rootView, firstButton, secondButton,
thirdButton, fourthButton, fifthButton, sixthButton, seventhButton, bottomDivider,
bottomGroup, contentFlow, firstGroup, secondGroup, avatarImage, stateView, webView,
thirdGroup, profileImage, refreshLayout, toolbar, firstText, secondText, thirdText,
fourthText, fifthText, sixthText, seventhText, eighthText, ninthText, tenthText,
eleventhText, twelfthText, thirteenthText, fourteenthText, fifteenthText, sixteenthText,
seventeenthText, eighteenthText, nineteenthText, twentiethText, twentyFirstText,
twentySecondText, firstDivider, secondDivider, thirdDivider, fourthDivider, fifthDivider);
}
// Only a break reaches this line, so at most the first missing ID is ever reported.
// getResourceName turns the number into a package, type and entry name, and throws
// Resources.NotFoundException if the ID is unknown to these resources.
String missingId = rootView.getResources().getResourceName(id);
// A missing view is reported as a NullPointerException, so callers cannot tell it apart from other
// null failures by exception type alone.
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
