/*
 * Binds a page whose CoordinatorLayout root holds a toolbar, a swipe-to-refresh container, a
 * multi-state status view, a web view, buttons, text labels, images, dividers, a Flow helper and
 * several ConstraintLayout groups. bind looks up each child by id in one fixed order, leaves at
 * the first missing one with an exception, and passes the 56 found views to the private
 * constructor. The constructor stores them under ordinal names, then points a second set of fields
 * with screen-specific names at many of the same objects, so one widget can be reached under two
 * names. The inflate methods only build the view tree and hand it to bind.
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
import com.solnevel.android.core.webview.SolnevelWebView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

public final class WebPageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The constructor later aliases firstButton through seventhButton as feedbackButton,
   * addressButton, copyButton, supportButton, shareButton, contactButton and cancelButton, in that
   * order.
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
   * Dividers are typed as plain View, so any view class at their ids satisfies the lookup; only a
   * missing id fails.
   */
  @NonNull
  public final View divider;

  /**
   * Flow and Group are ConstraintLayout helpers that are themselves views found by id. A Group
   * sets the visibility of the views it references rather than containing them.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final Group firstGroup;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final View fourthDivider;

  @NonNull
  public final Group thirdGroup;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final MultiStateView statusView;

  /**
   * The same object is also exposed as descriptionWebView.
   */
  @NonNull
  public final SolnevelWebView webView;

  @NonNull
  public final View fifthDivider;

  @NonNull
  public final Group fourthGroup;

  @NonNull
  public final View sixthDivider;

  @NonNull
  public final Group fifthGroup;

  @NonNull
  public final View seventhDivider;

  @NonNull
  public final Group sixthGroup;

  @NonNull
  public final Group seventhGroup;

  @NonNull
  public final Group eighthGroup;

  /**
   * This is an androidx SwipeRefreshLayout, unlike the PullRefreshLayout used by the recycler page
   * binding. It is also exposed as swipeRefresh.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * firstLabel through eighteenthLabel each get one screen name in the constructor, matched by
   * position. Shifting the order of lookups or arguments moves text to a different widget without
   * any error.
   */
  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final TextView sixthLabel;

  @NonNull
  public final TextView seventhLabel;

  @NonNull
  public final TextView eighthLabel;

  @NonNull
  public final TextView ninthLabel;

  @NonNull
  public final TextView tenthLabel;

  @NonNull
  public final TextView eleventhLabel;

  @NonNull
  public final TextView twelfthLabel;

  @NonNull
  public final TextView thirteenthLabel;

  @NonNull
  public final TextView fourteenthLabel;

  @NonNull
  public final TextView fifteenthLabel;

  @NonNull
  public final TextView sixteenthLabel;

  @NonNull
  public final TextView seventeenthLabel;

  @NonNull
  public final TextView eighteenthLabel;

  /**
   * nineteenthLabel through twentyFourthLabel get no second name, so they can be reached only
   * under these ordinal names.
   */
  @NonNull
  public final TextView nineteenthLabel;

  @NonNull
  public final TextView twentiethLabel;

  @NonNull
  public final TextView twentyFirstLabel;

  @NonNull
  public final TextView twentySecondLabel;

  @NonNull
  public final TextView twentyThirdLabel;

  @NonNull
  public final TextView twentyFourthLabel;

  @NonNull
  public final View lastDivider;

  @NonNull
  public final Group lastGroup;

  /**
   * Private and without checks of its own; it relies on bind to pass the views it found, in
   * parameter order. Many parameters share a type, so swapping two of them still compiles. For
   * example, secondLabel could silently receive the view meant for firstLabel.
   */
  // Names the order screen reads; the same views as the generic fields.
  public final SwipeRefreshLayout swipeRefresh;
  /**
   * Each of these fields receives, in the constructor, a view already held by a generic field. A
   * change made through either name therefore shows on the same widget: for example, setText on
   * statusText also changes what firstLabel shows. Each of them gets a view that bind has already
   * checked for null.
   */
  public final MultiStateView stateView;
  public final TextView statusText;
  public final TextView countdownText;
  public final Button feedbackButton;
  public final Button addressButton;
  public final Button copyButton;
  public final TextView descriptionLabel;
  public final SolnevelWebView descriptionWebView;
  public final Button supportButton;
  public final TextView orderNoText;
  public final TextView orderNoCopyView;
  public final TextView dateText;
  public final Group discountGroup;
  public final TextView discountText;
  public final Group noteGroup;
  public final TextView noteText;
  public final Button shareButton;
  public final Button contactButton;
  public final Button cancelButton;
  /**
   * rentHelpButton and directionsButton are typed TextView, not Button, because they alias
   * ninthLabel and twelfthLabel; orderNoCopyView is likewise a TextView.
   */
  public final TextView rentHelpButton;
  /**
   * The names ending in Layout here alias Group helpers, not containers. Showing or hiding one of
   * them toggles the views it references and holds no children.
   */
  public final Group pickupCabinetLayout;
  public final Group returnCabinetLayout;
  public final Group rentPlanLayout;
  public final Group umbrellaNoLayout;
  public final Group rentFeeLayout;
  public final Group depositLayout;
  public final TextView pickupCabinetLabel;
  public final TextView pickupCabinetAddress;
  public final TextView directionsButton;
  public final TextView returnCabinetAddress;
  public final TextView rentPlanText;
  public final TextView umbrellaNoText;
  public final TextView rentFeeText;
  public final TextView depositLabel;
  public final TextView depositAmountText;
  public final Group orderInfoLayout;

  private WebPageBinding(@NonNull CoordinatorLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull Button fourthButton,
      @NonNull Button fifthButton, @NonNull Button sixthButton, @NonNull Button seventhButton,
      @NonNull View divider, @NonNull Flow flow, @NonNull View firstDivider,
      @NonNull View secondDivider, @NonNull Group firstGroup, @NonNull View thirdDivider,
      @NonNull Group secondGroup, @NonNull View fourthDivider, @NonNull Group thirdGroup,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull MultiStateView statusView, @NonNull SolnevelWebView webView,
      @NonNull View fifthDivider, @NonNull Group fourthGroup, @NonNull View sixthDivider,
      @NonNull Group fifthGroup, @NonNull View seventhDivider, @NonNull Group sixthGroup,
      @NonNull Group seventhGroup, @NonNull Group eighthGroup, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull MaterialToolbar toolbar, @NonNull TextView firstLabel, @NonNull TextView secondLabel,
      @NonNull TextView thirdLabel, @NonNull TextView fourthLabel, @NonNull TextView fifthLabel,
      @NonNull TextView sixthLabel, @NonNull TextView seventhLabel, @NonNull TextView eighthLabel,
      @NonNull TextView ninthLabel, @NonNull TextView tenthLabel, @NonNull TextView eleventhLabel,
      @NonNull TextView twelfthLabel, @NonNull TextView thirteenthLabel,
      @NonNull TextView fourteenthLabel, @NonNull TextView fifteenthLabel,
      @NonNull TextView sixteenthLabel, @NonNull TextView seventeenthLabel,
      @NonNull TextView eighteenthLabel, @NonNull TextView nineteenthLabel,
      @NonNull TextView twentiethLabel, @NonNull TextView twentyFirstLabel,
      @NonNull TextView twentySecondLabel, @NonNull TextView twentyThirdLabel,
      @NonNull TextView twentyFourthLabel, @NonNull View lastDivider, @NonNull Group lastGroup) {
    // The generic fields are set in parameter order. The aliases after them reuse the same
    // parameters, not the fields, so the two blocks do not depend on each other's order.
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.sixthButton = sixthButton;
    this.seventhButton = seventhButton;
    this.divider = divider;
    this.flow = flow;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.firstGroup = firstGroup;
    this.thirdDivider = thirdDivider;
    this.secondGroup = secondGroup;
    this.fourthDivider = fourthDivider;
    this.thirdGroup = thirdGroup;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.statusView = statusView;
    this.webView = webView;
    this.fifthDivider = fifthDivider;
    this.fourthGroup = fourthGroup;
    this.sixthDivider = sixthDivider;
    this.fifthGroup = fifthGroup;
    this.seventhDivider = seventhDivider;
    this.sixthGroup = sixthGroup;
    this.seventhGroup = seventhGroup;
    this.eighthGroup = eighthGroup;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
    this.seventhLabel = seventhLabel;
    this.eighthLabel = eighthLabel;
    this.ninthLabel = ninthLabel;
    this.tenthLabel = tenthLabel;
    this.eleventhLabel = eleventhLabel;
    this.twelfthLabel = twelfthLabel;
    this.thirteenthLabel = thirteenthLabel;
    this.fourteenthLabel = fourteenthLabel;
    this.fifteenthLabel = fifteenthLabel;
    this.sixteenthLabel = sixteenthLabel;
    this.seventeenthLabel = seventeenthLabel;
    this.eighteenthLabel = eighteenthLabel;
    this.nineteenthLabel = nineteenthLabel;
    this.twentiethLabel = twentiethLabel;
    this.twentyFirstLabel = twentyFirstLabel;
    this.twentySecondLabel = twentySecondLabel;
    this.twentyThirdLabel = twentyThirdLabel;
    this.twentyFourthLabel = twentyFourthLabel;
    this.lastDivider = lastDivider;
    this.lastGroup = lastGroup;
    // From here on, each alias takes a parameter already stored above. swipeRefresh and
    // refreshLayout become one SwipeRefreshLayout, so setRefreshing(false) through either name
    // stops the same indicator.
    this.swipeRefresh = refreshLayout;
    this.stateView = statusView;
    this.statusText = firstLabel;
    this.countdownText = secondLabel;
    this.feedbackButton = firstButton;
    this.addressButton = secondButton;
    this.copyButton = thirdButton;
    this.descriptionLabel = thirdLabel;
    this.descriptionWebView = webView;
    this.supportButton = fourthButton;
    this.orderNoText = fourthLabel;
    this.orderNoCopyView = fifthLabel;
    this.dateText = sixthLabel;
    // Groups and labels do not pair up by ordinal: discountGroup is firstGroup with seventhLabel
    // as its text, and noteGroup is secondGroup with eighthLabel. Follow these assignments, not
    // the numbers, when matching a group to its text.
    this.discountGroup = firstGroup;
    this.discountText = seventhLabel;
    this.noteGroup = secondGroup;
    this.noteText = eighthLabel;
    this.shareButton = fifthButton;
    this.contactButton = sixthButton;
    this.cancelButton = seventhButton;
    this.rentHelpButton = ninthLabel;
    // thirdGroup through eighthGroup map in order to the pickup cabinet, return cabinet, rent
    // plan, umbrella number, rent fee and deposit groups.
    this.pickupCabinetLayout = thirdGroup;
    this.returnCabinetLayout = fourthGroup;
    this.rentPlanLayout = fifthGroup;
    this.umbrellaNoLayout = sixthGroup;
    this.rentFeeLayout = seventhGroup;
    this.depositLayout = eighthGroup;
    this.pickupCabinetLabel = tenthLabel;
    this.pickupCabinetAddress = eleventhLabel;
    this.directionsButton = twelfthLabel;
    this.returnCabinetAddress = thirteenthLabel;
    this.rentPlanText = fourteenthLabel;
    this.umbrellaNoText = fifteenthLabel;
    this.rentFeeText = sixteenthLabel;
    this.depositLabel = seventeenthLabel;
    this.depositAmountText = eighteenthLabel;
    // lastGroup becomes orderInfoLayout. No divider, the flow, either image or the toolbar
    // receives a second name.
    this.orderInfoLayout = lastGroup;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout that bind received as the layout root and cast.
    return rootView;
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without container layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that bind sees the layout root rather than the parent. When
    // attachToParent is true, addView attaches the root, and the parent must be non-null.
    View root = inflater.inflate(R.layout.Z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.J;
      // findChildViewById returns a type inferred from this assignment. A view found under this id
      // but of another class fails here with ClassCastException instead of reaching the null
      // check. The search covers the root's children and their subtrees, not the root itself.
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.K;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.L;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.P;
      Button fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.W;
      Button fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.a0;
      Button sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      id = R.id.j0;
      Button seventhButton = ViewBindings.findChildViewById(rootView, id);
      if (seventhButton == null) {
        break missingId;
      }

      // A plain View lookup accepts any view class, so this step fails only on a missing id.
      id = R.id.o0;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.p0;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.B0;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.H0;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      // Only the Group helper itself must carry this id; the views it references are not checked
      // here.
      id = R.id.I0;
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

      id = R.id.O1;
      View fourthDivider = ViewBindings.findChildViewById(rootView, id);
      if (fourthDivider == null) {
        break missingId;
      }

      id = R.id.P1;
      Group thirdGroup = ViewBindings.findChildViewById(rootView, id);
      if (thirdGroup == null) {
        break missingId;
      }

      // Both images are plain ImageView lookups and have no second name.
      id = R.id.g3;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.h3;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      // R.id.V3 here and R.id.U6 below are the same ids the recycler page binding uses for its
      // status view and toolbar. Each lookup is limited to its own root, so the two layouts do not
      // interfere.
      id = R.id.V3;
      MultiStateView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.T4;
      SolnevelWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.U4;
      View fifthDivider = ViewBindings.findChildViewById(rootView, id);
      if (fifthDivider == null) {
        break missingId;
      }

      id = R.id.V4;
      Group fourthGroup = ViewBindings.findChildViewById(rootView, id);
      if (fourthGroup == null) {
        break missingId;
      }

      id = R.id.e5;
      View sixthDivider = ViewBindings.findChildViewById(rootView, id);
      if (sixthDivider == null) {
        break missingId;
      }

      id = R.id.f5;
      Group fifthGroup = ViewBindings.findChildViewById(rootView, id);
      if (fifthGroup == null) {
        break missingId;
      }

      id = R.id.K5;
      View seventhDivider = ViewBindings.findChildViewById(rootView, id);
      if (seventhDivider == null) {
        break missingId;
      }

      id = R.id.L5;
      Group sixthGroup = ViewBindings.findChildViewById(rootView, id);
      if (sixthGroup == null) {
        break missingId;
      }

      id = R.id.N5;
      Group seventhGroup = ViewBindings.findChildViewById(rootView, id);
      if (seventhGroup == null) {
        break missingId;
      }

      id = R.id.O5;
      Group eighthGroup = ViewBindings.findChildViewById(rootView, id);
      if (eighthGroup == null) {
        break missingId;
      }

      // The lookup order decides which id is reported. If both R.id.u6 and R.id.B7 were absent,
      // only R.id.u6 appears in the message, because the block is left at the first failure.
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

      // Labels are found, and passed to the constructor, in one order from first to twentyFourth.
      // A new label must be added at matching positions in both lists.
      id = R.id.B7;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.T7;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.b8;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.c8;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.f8;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.g8;
      TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = R.id.o8;
      TextView seventhLabel = ViewBindings.findChildViewById(rootView, id);
      if (seventhLabel == null) {
        break missingId;
      }

      id = R.id.p8;
      TextView eighthLabel = ViewBindings.findChildViewById(rootView, id);
      if (eighthLabel == null) {
        break missingId;
      }

      id = R.id.R8;
      TextView ninthLabel = ViewBindings.findChildViewById(rootView, id);
      if (ninthLabel == null) {
        break missingId;
      }

      id = R.id.S8;
      TextView tenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenthLabel == null) {
        break missingId;
      }

      id = R.id.F9;
      TextView eleventhLabel = ViewBindings.findChildViewById(rootView, id);
      if (eleventhLabel == null) {
        break missingId;
      }

      id = R.id.ia;
      TextView twelfthLabel = ViewBindings.findChildViewById(rootView, id);
      if (twelfthLabel == null) {
        break missingId;
      }

      id = R.id.pa;
      TextView thirteenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthLabel == null) {
        break missingId;
      }

      id = R.id.qa;
      TextView fourteenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourteenthLabel == null) {
        break missingId;
      }

      id = R.id.qb;
      TextView fifteenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifteenthLabel == null) {
        break missingId;
      }

      id = R.id.rb;
      TextView sixteenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixteenthLabel == null) {
        break missingId;
      }

      id = R.id.ub;
      TextView seventeenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (seventeenthLabel == null) {
        break missingId;
      }

      id = R.id.vb;
      TextView eighteenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (eighteenthLabel == null) {
        break missingId;
      }

      id = R.id.xb;
      TextView nineteenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (nineteenthLabel == null) {
        break missingId;
      }

      id = R.id.yb;
      TextView twentiethLabel = ViewBindings.findChildViewById(rootView, id);
      if (twentiethLabel == null) {
        break missingId;
      }

      id = R.id.ac;
      TextView twentyFirstLabel = ViewBindings.findChildViewById(rootView, id);
      if (twentyFirstLabel == null) {
        break missingId;
      }

      id = R.id.sc;
      TextView twentySecondLabel = ViewBindings.findChildViewById(rootView, id);
      if (twentySecondLabel == null) {
        break missingId;
      }

      id = R.id.Gc;
      TextView twentyThirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (twentyThirdLabel == null) {
        break missingId;
      }

      id = R.id.Hc;
      TextView twentyFourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (twentyFourthLabel == null) {
        break missingId;
      }

      // lastDivider and lastGroup are the final two lookups. Reaching the constructor call means
      // all 56 child views were found.
      id = R.id.fd;
      View lastDivider = ViewBindings.findChildViewById(rootView, id);
      if (lastDivider == null) {
        break missingId;
      }

      id = R.id.gd;
      Group lastGroup = ViewBindings.findChildViewById(rootView, id);
      if (lastGroup == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a CoordinatorLayout throws
      // ClassCastException only after every child has been found.
      return new WebPageBinding((CoordinatorLayout) rootView, firstButton, secondButton,
          thirdButton, fourthButton, fifthButton, sixthButton, seventhButton, divider, flow,
          firstDivider, secondDivider, firstGroup, thirdDivider, secondGroup, fourthDivider,
          thirdGroup, firstImage, secondImage, statusView, webView, fifthDivider, fourthGroup,
          sixthDivider, fifthGroup, seventhDivider, sixthGroup, seventhGroup, eighthGroup,
          refreshLayout, toolbar, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel,
          sixthLabel, seventhLabel, eighthLabel, ninthLabel, tenthLabel, eleventhLabel, twelfthLabel,
          thirteenthLabel, fourteenthLabel, fifteenthLabel, sixteenthLabel, seventeenthLabel,
          eighteenthLabel, nineteenthLabel, twentiethLabel, twentyFirstLabel, twentySecondLabel,
          twentyThirdLabel, twentyFourthLabel, lastDivider, lastGroup);
    }
    // id holds the id that failed, and getResourceName turns it into the resource's full package,
    // type and entry name for the message. For example, a missing firstButton reports the name of
    // R.id.J.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
