/*
 * Binds a large layout rooted at a CoordinatorLayout to typed references for forty-four child
 * views: eight Buttons, four Groups, a Flow, six plain Views, a MultiStateView, a web view, an
 * image, a SwipeRefreshLayout, a toolbar and twenty TextViews. bind finds all forty-four in a
 * fixed order and throws on the first one absent. The private constructor then stores each view
 * under its generic name, and stores twenty-six of them again under a second name. Both names hold
 * the same object, so any state set through one is seen through the other.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.android.core.webview.SolnevelWebView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

public final class UserCenterBinding2 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final Button btnFirst;

  @NonNull
  public final Button btnSecond;

  @NonNull
  public final Button btnThird;

  @NonNull
  public final Button btnFourth;

  @NonNull
  public final Button btnFifth;

  @NonNull
  public final Button btnSixth;

  @NonNull
  public final Button btnSeventh;

  @NonNull
  public final Button btnEighth;

  @NonNull
  public final View divider;

  /**
   * A ConstraintLayout Flow helper: it positions the views it references instead of drawing
   * content of its own, and it has no second name.
   */
  @NonNull
  public final Flow tagFlow;

  /**
   * A ConstraintLayout Group, so changing its visibility changes every view it references; the
   * constructor also stores it as discountGroup.
   */
  @NonNull
  public final Group groupHeader;

  @NonNull
  public final View separator;

  @NonNull
  public final Group groupContent;

  /**
   * Has no second name; only this field reaches it.
   */
  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final SolnevelWebView webView;

  @NonNull
  public final View overlay;

  @NonNull
  public final View shadow;

  @NonNull
  public final Group groupFooter;

  @NonNull
  public final ShapeableImageView avatarImage;

  /**
   * Also stored as swipeRefresh, so the refresh state is shared between the two names.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final View spacer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Looked up by l7 and has no second name; it is distinct from statusText, which is subtitleText.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView birthdayText;

  @NonNull
  public final TextView genderText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView signText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Group groupEmpty;

  /**
   * Only bind calls this, after every view has been found. Many parameters share a type (eight
   * Buttons, many TextViews and Views), so a reordering here that is not mirrored in bind still
   * compiles but wires views to the wrong fields.
   */
  // Names the order screen reads; the same views as the generic fields.
  public final SwipeRefreshLayout swipeRefresh;
  /**
   * The same TextView as subtitleText (ID B7), so text written through either name lands in one
   * view.
   */
  public final TextView statusText;
  /**
   * The same TextView as nameText (ID D7).
   */
  public final TextView countdownText;
  /**
   * Among these fields, the eight Buttons map to btnFirst through btnEighth in declaration order;
   * actionButton is btnFirst (ID G).
   */
  public final Button actionButton;
  /**
   * btnSecond, ID J.
   */
  public final Button payButton;
  /**
   * btnThird, ID L.
   */
  public final Button replaceButton;
  /**
   * btnFourth, ID P.
   */
  public final Button feedbackButton;
  /**
   * btnFifth, ID S.
   */
  public final Button addressButton;
  /**
   * btnSixth, ID U.
   */
  public final Button copyButton;
  /**
   * The same TextView as balanceText (ID P7).
   */
  public final TextView descriptionLabel;
  /**
   * The same web view as webView (ID T4).
   */
  public final SolnevelWebView descriptionWebView;
  /**
   * btnSeventh, ID W.
   */
  public final Button supportButton;
  /**
   * The same TextView as pointsText (ID T7).
   */
  public final TextView orderNoText;
  /**
   * Typed as a TextView because it is levelText (ID b8), unlike the Button fields around it.
   */
  public final TextView orderNoCopyView;
  /**
   * The same TextView as nicknameText (ID c8).
   */
  public final TextView priceText;
  /**
   * The same Group as groupHeader (ID x0); its visibility applies to every view it references.
   */
  public final Group discountGroup;
  /**
   * The same TextView as phoneText (ID o8).
   */
  public final TextView discountText;
  /**
   * The same Group as groupContent (ID O0).
   */
  public final Group noteGroup;
  /**
   * btnEighth, ID b0.
   */
  public final Button contactButton;
  /**
   * A Group, not a container: it is groupFooter (ID f5), holds no children and only controls the
   * views it references.
   */
  public final Group attachmentLayout;
  /**
   * A TextView, not a Button: it is emailText (ID p8).
   */
  public final TextView attachmentButton;
  /**
   * The same image view as avatarImage (ID q6).
   */
  public final ShapeableImageView coverImage;
  /**
   * The same TextView as birthdayText (ID F9).
   */
  public final TextView productPriceText;
  /**
   * The same TextView as genderText (ID ia).
   */
  public final TextView quantityText;
  /**
   * The same Group as groupEmpty (ID yd).
   */
  public final Group voucherLayout;
  /**
   * The same TextView as addressText (ID ja).
   */
  public final TextView voucherText;

  /**
   * Generic fields are assigned first, then the second names from the same parameters, so each
   * second name is fixed at construction and can never differ from its generic field. The eighteen
   * views without a second name, such as divider, tagFlow, stateView, toolbar and titleText, are
   * reachable only by their generic names.
   */
  private UserCenterBinding2(@NonNull CoordinatorLayout root, @NonNull Button btnFirst,
      @NonNull Button btnSecond, @NonNull Button btnThird, @NonNull Button btnFourth,
      @NonNull Button btnFifth, @NonNull Button btnSixth, @NonNull Button btnSeventh,
      @NonNull Button btnEighth, @NonNull View divider, @NonNull Flow tagFlow,
      @NonNull Group groupHeader, @NonNull View separator, @NonNull Group groupContent,
      @NonNull MultiStateView stateView, @NonNull SolnevelWebView webView,
      @NonNull View overlay, @NonNull View shadow, @NonNull Group groupFooter,
      @NonNull ShapeableImageView avatarImage, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull View spacer, @NonNull MaterialToolbar toolbar, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView nameText, @NonNull TextView balanceText,
      @NonNull TextView pointsText, @NonNull TextView levelText, @NonNull TextView nicknameText,
      @NonNull TextView phoneText, @NonNull TextView emailText, @NonNull TextView birthdayText,
      @NonNull TextView genderText, @NonNull TextView addressText, @NonNull TextView signText,
      @NonNull TextView scoreText, @NonNull TextView rankText, @NonNull TextView countText,
      @NonNull TextView dateText, @NonNull TextView timeText, @NonNull TextView noteText,
      @NonNull TextView tipText, @NonNull View bottomDivider, @NonNull Group groupEmpty) {
    this.root = root;
    this.btnFirst = btnFirst;
    this.btnSecond = btnSecond;
    this.btnThird = btnThird;
    this.btnFourth = btnFourth;
    this.btnFifth = btnFifth;
    this.btnSixth = btnSixth;
    this.btnSeventh = btnSeventh;
    this.btnEighth = btnEighth;
    this.divider = divider;
    this.tagFlow = tagFlow;
    this.groupHeader = groupHeader;
    this.separator = separator;
    this.groupContent = groupContent;
    this.stateView = stateView;
    this.webView = webView;
    this.overlay = overlay;
    this.shadow = shadow;
    this.groupFooter = groupFooter;
    this.avatarImage = avatarImage;
    this.refreshLayout = refreshLayout;
    this.spacer = spacer;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.nameText = nameText;
    this.balanceText = balanceText;
    this.pointsText = pointsText;
    this.levelText = levelText;
    this.nicknameText = nicknameText;
    this.phoneText = phoneText;
    this.emailText = emailText;
    this.birthdayText = birthdayText;
    this.genderText = genderText;
    this.addressText = addressText;
    this.signText = signText;
    this.scoreText = scoreText;
    this.rankText = rankText;
    this.countText = countText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.noteText = noteText;
    this.tipText = tipText;
    this.bottomDivider = bottomDivider;
    this.groupEmpty = groupEmpty;
    // From here on, each field takes a parameter already stored above; adding another second name
    // means pointing it at one of these parameters, not looking up a new view.
    this.swipeRefresh = refreshLayout;
    this.statusText = subtitleText;
    this.countdownText = nameText;
    this.actionButton = btnFirst;
    this.payButton = btnSecond;
    this.replaceButton = btnThird;
    this.feedbackButton = btnFourth;
    this.addressButton = btnFifth;
    this.copyButton = btnSixth;
    this.descriptionLabel = balanceText;
    this.descriptionWebView = webView;
    this.supportButton = btnSeventh;
    this.orderNoText = pointsText;
    this.orderNoCopyView = levelText;
    this.priceText = nicknameText;
    this.discountGroup = groupHeader;
    this.discountText = phoneText;
    this.noteGroup = groupContent;
    this.contactButton = btnEighth;
    this.attachmentLayout = groupFooter;
    this.attachmentButton = emailText;
    this.coverImage = avatarImage;
    this.productPriceText = birthdayText;
    this.quantityText = genderText;
    this.voucherLayout = groupEmpty;
    this.voucherText = addressText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Narrows the View return type of ViewBinding to the concrete root type.
    return root;
  }

  @NonNull
  public static UserCenterBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes yield no LayoutParams and the returned
    // root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCenterBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attachToParent true needs a non-null parent
    // for addView below.
    View root = inflater.inflate(R.layout.d0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCenterBinding2 bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing leaves the block and is reported by ID.
    int id;
    missingId: {
      // Lookups run in constructor order; when several views are missing, the first in this
      // sequence (G first, yd last) is the one named in the exception.
      id = R.id.G;
      Button btnFirst = ViewBindings.findChildViewById(rootView, id);
      if (btnFirst == null) {
        break missingId;
      }

      id = R.id.J;
      Button btnSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnSecond == null) {
        break missingId;
      }

      id = R.id.L;
      Button btnThird = ViewBindings.findChildViewById(rootView, id);
      if (btnThird == null) {
        break missingId;
      }

      id = R.id.P;
      Button btnFourth = ViewBindings.findChildViewById(rootView, id);
      if (btnFourth == null) {
        break missingId;
      }

      id = R.id.S;
      Button btnFifth = ViewBindings.findChildViewById(rootView, id);
      if (btnFifth == null) {
        break missingId;
      }

      id = R.id.U;
      Button btnSixth = ViewBindings.findChildViewById(rootView, id);
      if (btnSixth == null) {
        break missingId;
      }

      id = R.id.W;
      Button btnSeventh = ViewBindings.findChildViewById(rootView, id);
      if (btnSeventh == null) {
        break missingId;
      }

      id = R.id.b0;
      Button btnEighth = ViewBindings.findChildViewById(rootView, id);
      if (btnEighth == null) {
        break missingId;
      }

      id = R.id.o0;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.p0;
      // Flow and Group are helper views that sit in the ConstraintLayout's tree, so they are found
      // by ID like any widget.
      Flow tagFlow = ViewBindings.findChildViewById(rootView, id);
      if (tagFlow == null) {
        break missingId;
      }

      id = R.id.x0;
      Group groupHeader = ViewBindings.findChildViewById(rootView, id);
      if (groupHeader == null) {
        break missingId;
      }

      id = R.id.N0;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.O0;
      Group groupContent = ViewBindings.findChildViewById(rootView, id);
      if (groupContent == null) {
        break missingId;
      }

      id = R.id.V3;
      MultiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.T4;
      // The generic result is cast to the web view class on assignment; a view of another class
      // under T4 throws ClassCastException rather than reaching the null check.
      SolnevelWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.U4;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.e5;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.f5;
      Group groupFooter = ViewBindings.findChildViewById(rootView, id);
      if (groupFooter == null) {
        break missingId;
      }

      id = R.id.q6;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.u6;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.T6;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.U6;
      // U6 is the same ID that ToolbarPageBinding uses for its toolbar; each search stays under
      // its own root.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.l7;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.B7;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.D7;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.P7;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.T7;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.b8;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.c8;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.o8;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.p8;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.F9;
      TextView birthdayText = ViewBindings.findChildViewById(rootView, id);
      if (birthdayText == null) {
        break missingId;
      }

      id = R.id.ia;
      TextView genderText = ViewBindings.findChildViewById(rootView, id);
      if (genderText == null) {
        break missingId;
      }

      id = R.id.ja;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.pa;
      TextView signText = ViewBindings.findChildViewById(rootView, id);
      if (signText == null) {
        break missingId;
      }

      id = R.id.qa;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.ac;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.sc;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.zc;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.Ac;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.Tc;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.Uc;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.xd;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.yd;
      Group groupEmpty = ViewBindings.findChildViewById(rootView, id);
      if (groupEmpty == null) {
        break missingId;
      }

      // Reaching this line means all forty-four lookups returned non-null; the cast also requires
      // a CoordinatorLayout root.
      return new UserCenterBinding2((CoordinatorLayout) rootView, btnFirst, btnSecond, btnThird,
          btnFourth, btnFifth, btnSixth, btnSeventh, btnEighth, divider, tagFlow, groupHeader,
          separator, groupContent, stateView, webView, overlay, shadow, groupFooter, avatarImage,
          refreshLayout, spacer, toolbar, titleText, subtitleText, nameText, balanceText, pointsText,
          levelText, nicknameText, phoneText, emailText, birthdayText, genderText, addressText,
          signText, scoreText, rankText, countText, dateText, timeText, noteText, tipText,
          bottomDivider, groupEmpty);
    }
    // id holds the last ID tried, which is the missing one; for example, a layout without
    // groupEmpty gives "Missing required view with ID: package:id/yd".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
