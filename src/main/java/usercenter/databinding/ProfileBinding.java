/*
 * Binds a large CoordinatorLayout screen, from R.layout.Y or from an existing root, to typed final
 * fields: buttons, dividers, ConstraintLayout helpers, a status view, a web view, a toolbar, a
 * refresh container and a long run of text views. inflate builds the hierarchy and passes it to
 * bind. bind resolves each child by id in the same order as the fields are declared and stops at
 * the first one that is absent. No child is optional, so the layout must hold every id, or bind
 * throws before any binding exists.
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

public final class ProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  /**
   * First lookup in bind, under R.id.B, so a layout without it fails before any other view is
   * checked.
   */
  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final Button editButton;

  /**
   * Looked up under R.id.S. The saveButton of CoordinatorBinding uses R.id.i0 in R.layout.l, so
   * the two fields never refer to the same view.
   */
  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button deleteButton;

  /**
   * Typed as plain View, so the view under R.id.o0 may be of any view class.
   */
  @NonNull
  public final View topDivider;

  /**
   * A ConstraintLayout Flow helper: it places the views it references and draws no content of its
   * own.
   */
  @NonNull
  public final Flow contentFlow;

  @NonNull
  public final View middleDivider;

  /**
   * A ConstraintLayout Group. Setting its visibility sets the visibility of every view it
   * references.
   */
  @NonNull
  public final Group infoGroup;

  /**
   * bind only finds and stores this view; it sets no state on it.
   */
  @NonNull
  public final MultiStateView statusView;

  /**
   * Typed to SolnevelWebView, so the view under R.id.T4 must be that class or a subclass, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final SolnevelWebView webView;

  /**
   * In bind the dividers A to D are looked up between the Groups, in the order A, B, detailGroup,
   * C, actionGroup, D, footerGroup.
   */
  @NonNull
  public final View sectionDividerA;

  @NonNull
  public final View sectionDividerB;

  @NonNull
  public final Group detailGroup;

  @NonNull
  public final View sectionDividerC;

  @NonNull
  public final Group actionGroup;

  @NonNull
  public final View sectionDividerD;

  @NonNull
  public final Group footerGroup;

  /**
   * R.id.q6 here, while the avatarImage of CoordinatorBinding is R.id.W1.
   */
  @NonNull
  public final ShapeableImageView avatarImage;

  /**
   * Found under R.id.u6 and stored as is; bind sets up no refresh behaviour.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Uses R.id.U6, the same id CoordinatorBinding uses for its toolbar. Each lookup searches only
   * below its own binding's root, so the shared id does not mix the two.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * R.id.D7 here, while the nameText of HeaderBinding is R.id.G7. The same holds for phoneText and
   * emailText, which also use other ids in the two classes.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView birthdayText;

  @NonNull
  public final TextView genderText;

  @NonNull
  public final TextView occupationText;

  @NonNull
  public final TextView companyText;

  @NonNull
  public final TextView departmentText;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final TextView postalCodeText;

  @NonNull
  public final TextView idText;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView heightText;

  @NonNull
  public final TextView weightText;

  @NonNull
  public final TextView bioText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final View bottomDivider;

  /**
   * Last lookup, under R.id.yd; reaching it means every other child was found.
   */
  @NonNull
  public final Group extraGroup;

  /**
   * Arguments are matched by position, and many share the TextView or View type. Swapping two of
   * them in the call from bind still compiles but binds the wrong view to a field.
   */
  private ProfileBinding(@NonNull CoordinatorLayout root, @NonNull Button loginButton,
      @NonNull Button registerButton, @NonNull Button resetButton, @NonNull Button logoutButton,
      @NonNull Button editButton, @NonNull Button saveButton, @NonNull Button deleteButton,
      @NonNull View topDivider, @NonNull Flow contentFlow, @NonNull View middleDivider,
      @NonNull Group infoGroup, @NonNull MultiStateView statusView, @NonNull SolnevelWebView webView,
      @NonNull View sectionDividerA, @NonNull View sectionDividerB, @NonNull Group detailGroup,
      @NonNull View sectionDividerC, @NonNull Group actionGroup, @NonNull View sectionDividerD,
      @NonNull Group footerGroup, @NonNull ShapeableImageView avatarImage,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull MaterialToolbar toolbar,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView nameText,
      @NonNull TextView levelText, @NonNull TextView phoneText, @NonNull TextView emailText,
      @NonNull TextView addressText, @NonNull TextView birthdayText, @NonNull TextView genderText,
      @NonNull TextView occupationText, @NonNull TextView companyText,
      @NonNull TextView departmentText, @NonNull TextView positionText, @NonNull TextView cityText,
      @NonNull TextView countryText, @NonNull TextView postalCodeText, @NonNull TextView idText,
      @NonNull TextView ageText, @NonNull TextView heightText, @NonNull TextView weightText,
      @NonNull TextView bioText, @NonNull TextView noteText, @NonNull View bottomDivider,
      @NonNull Group extraGroup) {
    this.root = root;
    this.loginButton = loginButton;
    this.registerButton = registerButton;
    this.resetButton = resetButton;
    this.logoutButton = logoutButton;
    this.editButton = editButton;
    this.saveButton = saveButton;
    this.deleteButton = deleteButton;
    this.topDivider = topDivider;
    this.contentFlow = contentFlow;
    this.middleDivider = middleDivider;
    this.infoGroup = infoGroup;
    this.statusView = statusView;
    this.webView = webView;
    this.sectionDividerA = sectionDividerA;
    this.sectionDividerB = sectionDividerB;
    this.detailGroup = detailGroup;
    this.sectionDividerC = sectionDividerC;
    this.actionGroup = actionGroup;
    this.sectionDividerD = sectionDividerD;
    this.footerGroup = footerGroup;
    this.avatarImage = avatarImage;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.nameText = nameText;
    this.levelText = levelText;
    this.phoneText = phoneText;
    this.emailText = emailText;
    this.addressText = addressText;
    this.birthdayText = birthdayText;
    this.genderText = genderText;
    this.occupationText = occupationText;
    this.companyText = companyText;
    this.departmentText = departmentText;
    this.positionText = positionText;
    this.cityText = cityText;
    this.countryText = countryText;
    this.postalCodeText = postalCodeText;
    this.idText = idText;
    this.ageText = ageText;
    this.heightText = heightText;
    this.weightText = weightText;
    this.bioText = bioText;
    this.noteText = noteText;
    this.bottomDivider = bottomDivider;
    this.extraGroup = extraGroup;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout instance that bind received and cast.
    return root;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach. The returned root is detached and has no layout
    // params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent instead
    // of the inflated root, and bind would search and cast the wrong view. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.Y, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.B;
      // Lookups run in field order, so when several ids are absent the exception names the
      // earliest. If R.id.B and R.id.J are both missing, only R.id.B is reported.
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.J;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.K;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.L;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.P;
      Button editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.S;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.U;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.o0;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.p0;
      // Flow, Group and the other typed lookups fail with ClassCastException at the assignment
      // when the id holds a view of another class, instead of breaking out.
      Flow contentFlow = ViewBindings.findChildViewById(rootView, id);
      if (contentFlow == null) {
        break missingId;
      }

      id = R.id.N0;
      View middleDivider = ViewBindings.findChildViewById(rootView, id);
      if (middleDivider == null) {
        break missingId;
      }

      id = R.id.O0;
      Group infoGroup = ViewBindings.findChildViewById(rootView, id);
      if (infoGroup == null) {
        break missingId;
      }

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
      View sectionDividerA = ViewBindings.findChildViewById(rootView, id);
      if (sectionDividerA == null) {
        break missingId;
      }

      id = R.id.e5;
      View sectionDividerB = ViewBindings.findChildViewById(rootView, id);
      if (sectionDividerB == null) {
        break missingId;
      }

      id = R.id.f5;
      Group detailGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailGroup == null) {
        break missingId;
      }

      id = R.id.i5;
      View sectionDividerC = ViewBindings.findChildViewById(rootView, id);
      if (sectionDividerC == null) {
        break missingId;
      }

      id = R.id.j5;
      Group actionGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionGroup == null) {
        break missingId;
      }

      id = R.id.H5;
      View sectionDividerD = ViewBindings.findChildViewById(rootView, id);
      if (sectionDividerD == null) {
        break missingId;
      }

      id = R.id.I5;
      Group footerGroup = ViewBindings.findChildViewById(rootView, id);
      if (footerGroup == null) {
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

      id = R.id.U6;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.l7;
      // The TextView run starts here. Adding a view means adding its field, constructor parameter,
      // lookup and call argument, all in matching positions.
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

      id = R.id.T7;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.b8;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.c8;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.o8;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.p8;
      TextView birthdayText = ViewBindings.findChildViewById(rootView, id);
      if (birthdayText == null) {
        break missingId;
      }

      id = R.id.F9;
      TextView genderText = ViewBindings.findChildViewById(rootView, id);
      if (genderText == null) {
        break missingId;
      }

      id = R.id.ia;
      TextView occupationText = ViewBindings.findChildViewById(rootView, id);
      if (occupationText == null) {
        break missingId;
      }

      id = R.id.pa;
      TextView companyText = ViewBindings.findChildViewById(rootView, id);
      if (companyText == null) {
        break missingId;
      }

      id = R.id.qa;
      TextView departmentText = ViewBindings.findChildViewById(rootView, id);
      if (departmentText == null) {
        break missingId;
      }

      id = R.id.ya;
      TextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      id = R.id.za;
      TextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.nb;
      TextView countryText = ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      id = R.id.ob;
      TextView postalCodeText = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeText == null) {
        break missingId;
      }

      id = R.id.ac;
      TextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.sc;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.zc;
      TextView heightText = ViewBindings.findChildViewById(rootView, id);
      if (heightText == null) {
        break missingId;
      }

      id = R.id.Ac;
      TextView weightText = ViewBindings.findChildViewById(rootView, id);
      if (weightText == null) {
        break missingId;
      }

      id = R.id.Tc;
      TextView bioText = ViewBindings.findChildViewById(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      id = R.id.Uc;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.xd;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.yd;
      Group extraGroup = ViewBindings.findChildViewById(rootView, id);
      if (extraGroup == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The root cast comes last, so a root that is not a
      // CoordinatorLayout fails with ClassCastException even though every child was found.
      return new ProfileBinding((CoordinatorLayout) rootView, loginButton, registerButton,
          resetButton, logoutButton, editButton, saveButton, deleteButton, topDivider,
          contentFlow, middleDivider, infoGroup, statusView, webView, sectionDividerA,
          sectionDividerB, detailGroup, sectionDividerC, actionGroup, sectionDividerD, footerGroup,
          avatarImage, refreshLayout, toolbar, titleText, subtitleText, nameText, levelText,
          phoneText, emailText, addressText, birthdayText, genderText, occupationText, companyText,
          departmentText, positionText, cityText, countryText, postalCodeText, idText, ageText,
          heightText, weightText, bioText, noteText, bottomDivider, extraGroup);
    }
    // Reached only by a break, with id holding the failed lookup. getResourceName gives a
    // package:type/entry string, and throws Resources.NotFoundException if the id is unknown to
    // the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
