/*
 * Binds a large CoordinatorLayout page to forty-three child views. These are five buttons;
 * dividers and spacers held as plain View; a Flow and three Group constraint helpers; a
 * MultiStateView, a web view, an avatar, a refresh layout and a toolbar; and twenty-four text
 * views. bind looks each one up by id in a fixed order. It either builds the binding with every
 * field set or stops at the first missing id and throws a NullPointerException naming it. Both
 * inflate overloads build the tree from one layout resource and hand its root to bind, and getRoot
 * returns that root.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.android.core.webview.SolnevelWebView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

public final class UserCenterPageBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the exact view handed to bind, cast to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The five buttons are found in declaration order, primary through fifth, before any other child
   * is looked up.
   */
  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final Button fourthButton;

  @NonNull
  public final Button fifthButton;

  /**
   * Typed as plain View, so whatever widget the layout puts under this id binds without a cast.
   * The same holds for the other divider and the three spacers.
   */
  @NonNull
  public final View dividerTop;

  /**
   * Flow is a ConstraintLayout helper that arranges the views it references. The helper itself
   * holds no content of its own.
   */
  @NonNull
  public final Flow tagFlow;

  @NonNull
  public final View dividerMiddle;

  /**
   * Group is a ConstraintLayout helper: setting its visibility also applies that visibility to
   * each view it references. Showing or hiding a referenced view directly can therefore be
   * overridden by the group.
   */
  @NonNull
  public final Group groupFirst;

  /**
   * Uses the same id as the state view in RecyclerPageBinding2. Each bind searches only under the
   * root it is given, so the two layouts do not see each other's view.
   */
  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final SolnevelWebView webView;

  @NonNull
  public final View spacerOne;

  @NonNull
  public final View spacerTwo;

  @NonNull
  public final Group groupSecond;

  @NonNull
  public final View spacerThree;

  @NonNull
  public final Group groupThird;

  /**
   * Typed as ShapeableImageView rather than ImageView, so its shape and stroke setters are
   * available without a further cast.
   */
  @NonNull
  public final ShapeableImageView avatar;

  /**
   * Unlike in RecyclerPageBinding2, the refresh layout here is a child found by id, not the root.
   * It can therefore be missing, and it has its own place in the lookup order.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Six labelled text views come before the eighteen numbered ones, both in the lookup order and
   * in the constructor's parameters.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final TextView valueFour;

  @NonNull
  public final TextView valueFive;

  @NonNull
  public final TextView valueSix;

  @NonNull
  public final TextView valueSeven;

  @NonNull
  public final TextView valueEight;

  @NonNull
  public final TextView valueNine;

  @NonNull
  public final TextView valueTen;

  @NonNull
  public final TextView valueEleven;

  @NonNull
  public final TextView valueTwelve;

  @NonNull
  public final TextView valueThirteen;

  @NonNull
  public final TextView valueFourteen;

  @NonNull
  public final TextView valueFifteen;

  @NonNull
  public final TextView valueSixteen;

  @NonNull
  public final TextView valueSeventeen;

  @NonNull
  public final TextView valueEighteen;

  /**
   * Only bind calls this private constructor, and only after every lookup returned non-null, so
   * each field is set once an instance exists.
   */
  private UserCenterPageBinding(@NonNull CoordinatorLayout rootView, @NonNull Button primaryButton,
      @NonNull Button secondaryButton, @NonNull Button thirdButton, @NonNull Button fourthButton,
      @NonNull Button fifthButton, @NonNull View dividerTop, @NonNull Flow tagFlow,
      @NonNull View dividerMiddle, @NonNull Group groupFirst, @NonNull MultiStateView stateView,
      @NonNull SolnevelWebView webView, @NonNull View spacerOne, @NonNull View spacerTwo,
      @NonNull Group groupSecond, @NonNull View spacerThree, @NonNull Group groupThird,
      @NonNull ShapeableImageView avatar, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull MaterialToolbar toolbar, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView infoText, @NonNull TextView summaryText,
      @NonNull TextView detailText, @NonNull TextView captionText, @NonNull TextView valueOne,
      @NonNull TextView valueTwo, @NonNull TextView valueThree, @NonNull TextView valueFour,
      @NonNull TextView valueFive, @NonNull TextView valueSix, @NonNull TextView valueSeven,
      @NonNull TextView valueEight, @NonNull TextView valueNine, @NonNull TextView valueTen,
      @NonNull TextView valueEleven, @NonNull TextView valueTwelve,
      @NonNull TextView valueThirteen, @NonNull TextView valueFourteen,
      @NonNull TextView valueFifteen, @NonNull TextView valueSixteen,
      @NonNull TextView valueSeventeen, @NonNull TextView valueEighteen) {
    // Plain field copies in parameter order. No view is touched or configured here, so the binding
    // only records what the layout already holds.
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.dividerTop = dividerTop;
    this.tagFlow = tagFlow;
    this.dividerMiddle = dividerMiddle;
    this.groupFirst = groupFirst;
    this.stateView = stateView;
    this.webView = webView;
    this.spacerOne = spacerOne;
    this.spacerTwo = spacerTwo;
    this.groupSecond = groupSecond;
    this.spacerThree = spacerThree;
    this.groupThird = groupThird;
    this.avatar = avatar;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.infoText = infoText;
    this.summaryText = summaryText;
    this.detailText = detailText;
    this.captionText = captionText;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
    this.valueFive = valueFive;
    this.valueSix = valueSix;
    this.valueSeven = valueSeven;
    this.valueEight = valueEight;
    this.valueNine = valueNine;
    this.valueTen = valueTen;
    this.valueEleven = valueEleven;
    this.valueTwelve = valueTwelve;
    this.valueThirteen = valueThirteen;
    this.valueFourteen = valueFourteen;
    this.valueFifteen = valueFifteen;
    this.valueSixteen = valueSixteen;
    this.valueSeventeen = valueSeventeen;
    this.valueEighteen = valueEighteen;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCenterPageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The lookup order fixes which id is reported when several are missing: only the earliest in
    // this sequence reaches the message.
    missingId: {
      id = R.id.B;
      // Each cast assumes the view under this id has this type. A view of another type fails with
      // ClassCastException rather than the missing-view error below.
      Button primaryButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.K;
      Button secondaryButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.P;
      Button thirdButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.S;
      Button fourthButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.U;
      Button fifthButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.o0;
      View dividerTop = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.p0;
      Flow tagFlow = (Flow) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tagFlow == null) {
        break missingId;
      }

      id = R.id.N0;
      View dividerMiddle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerMiddle == null) {
        break missingId;
      }

      id = R.id.O0;
      Group groupFirst = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (groupFirst == null) {
        break missingId;
      }

      id = R.id.V3;
      MultiStateView stateView = (MultiStateView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.T4;
      SolnevelWebView webView = (SolnevelWebView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.U4;
      View spacerOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (spacerOne == null) {
        break missingId;
      }

      id = R.id.e5;
      View spacerTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (spacerTwo == null) {
        break missingId;
      }

      // The second and third groups each follow a spacer in the lookup order. Like groupFirst,
      // they act on the views they reference, not on content of their own.
      id = R.id.f5;
      Group groupSecond = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (groupSecond == null) {
        break missingId;
      }

      id = R.id.H5;
      View spacerThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (spacerThree == null) {
        break missingId;
      }

      id = R.id.I5;
      Group groupThird = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (groupThird == null) {
        break missingId;
      }

      id = R.id.q6;
      ShapeableImageView avatar = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.u6;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The same toolbar id is also bound by RadioToolbarBinding; lookups stay under this root.
      id = R.id.U6;
      MaterialToolbar toolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The title and subtitle ids are also bound by UserHeaderBinding. Because the search is
      // confined to this root, only this page's views are returned.
      id = R.id.l7;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.B7;
      TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.C7;
      TextView infoText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.D7;
      TextView summaryText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.T7;
      TextView detailText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.b8;
      TextView captionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // valueOne is the first of eighteen numbered text views, bound in order up to valueEighteen.
      // The constructor takes them in that same order.
      id = R.id.c8;
      TextView valueOne = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.o8;
      TextView valueTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.p8;
      TextView valueThree = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = R.id.F9;
      TextView valueFour = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      id = R.id.ia;
      TextView valueFive = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueFive == null) {
        break missingId;
      }

      id = R.id.ja;
      TextView valueSix = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueSix == null) {
        break missingId;
      }

      id = R.id.pa;
      TextView valueSeven = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueSeven == null) {
        break missingId;
      }

      id = R.id.qa;
      TextView valueEight = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueEight == null) {
        break missingId;
      }

      id = R.id.nb;
      TextView valueNine = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueNine == null) {
        break missingId;
      }

      id = R.id.ob;
      TextView valueTen = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueTen == null) {
        break missingId;
      }

      // This id is the level text id in UserHeaderBinding; here it binds valueEleven.
      id = R.id.ac;
      TextView valueEleven = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueEleven == null) {
        break missingId;
      }

      id = R.id.mc;
      TextView valueTwelve = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueTwelve == null) {
        break missingId;
      }

      id = R.id.nc;
      TextView valueThirteen = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueThirteen == null) {
        break missingId;
      }

      id = R.id.sc;
      TextView valueFourteen = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueFourteen == null) {
        break missingId;
      }

      id = R.id.zc;
      TextView valueFifteen = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueFifteen == null) {
        break missingId;
      }

      id = R.id.Ac;
      TextView valueSixteen = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueSixteen == null) {
        break missingId;
      }

      id = R.id.Cc;
      TextView valueSeventeen = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueSeventeen == null) {
        break missingId;
      }

      // This is the last lookup; passing it means every one of the forty-three children was found.
      id = R.id.Dc;
      TextView valueEighteen = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueEighteen == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly. Many neighbours share
      // the TextView type, so a swap would still compile but would put views in the wrong fields.
      return new UserCenterPageBinding((CoordinatorLayout) rootView, primaryButton, secondaryButton,
          thirdButton, fourthButton, fifthButton, dividerTop, tagFlow, dividerMiddle, groupFirst,
          stateView, webView, spacerOne, spacerTwo, groupSecond, spacerThree, groupThird, avatar,
          refreshLayout, toolbar, titleText, subtitleText, infoText, summaryText, detailText,
          captionText, valueOne, valueTwo, valueThree, valueFour, valueFive, valueSix, valueSeven,
          valueEight, valueNine, valueTen, valueEleven, valueTwelve, valueThirteen, valueFourteen,
          valueFifteen, valueSixteen, valueSeventeen, valueEighteen);
    }
    // getResourceName gives the id in package:type/entry form. The exception type is
    // NullPointerException even though nothing was dereferenced, so a caller handling a mismatched
    // layout has to catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UserCenterPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot generate layout params, so layout_ size and margin
    // attributes on the layout root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCenterPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. With false the inflater returns the
    // inflated root rather than the parent, so bind gets the CoordinatorLayout it casts.
    View root = inflater.inflate(R.layout.w, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }
}
