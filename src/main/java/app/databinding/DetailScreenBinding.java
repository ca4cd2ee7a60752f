/*
 * Wraps one inflated screen layout whose root is a CoordinatorLayout and keeps a typed, final
 * reference to each required child view, so callers can reach those views without their own id
 * lookups. The constructor is private, so instances come only from inflate or bind. inflate builds
 * the view tree from R.layout.e and hands its root to bind. bind looks up every child by id and
 * either returns a fully populated binding or throws. The references never change afterwards, so a
 * binding stays tied to the one view tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.core.address.AddressView;
import com.solnevel.android.core.webview.SolnevelWebView;
import com.solnevel.android.movie.R;
import com.solnevel.android.uikit.edittext.NonSelectionEditText;
import com.solnevel.android.uikit.statusview.MultiStateView;

public final class DetailScreenBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same object bind received, cast to CoordinatorLayout,
   * so it is the outermost view of the tree that every public field belongs to.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AddressView addressView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout formContainer;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final NonSelectionEditText amountInput;

  @NonNull
  public final EditText noteInput;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final FrameLayout thirdFrame;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final NestedScrollView scrollView;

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
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final SolnevelWebView webView;

  /**
   * Only bind calls this, and only after confirming that every argument is non-null. Each argument
   * is stored unchanged in the field of the same name.
   */
  private DetailScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AddressView addressView, @NonNull AppBarLayout appBar,
      @NonNull Button submitButton, @NonNull CheckBox checkBox,
      @NonNull ConstraintLayout formContainer, @NonNull EditText nameInput,
      @NonNull NonSelectionEditText amountInput, @NonNull EditText noteInput,
      @NonNull FrameLayout firstFrame, @NonNull FrameLayout secondFrame,
      @NonNull FrameLayout thirdFrame, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull LinearLayout linearContainer, @NonNull MultiStateView stateView,
      @NonNull NestedScrollView scrollView, @NonNull MaterialToolbar toolbar,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4, @NonNull TextView label5, @NonNull TextView label6,
      @NonNull TextView label7, @NonNull TextView label8, @NonNull TextView label9,
      @NonNull TextView label10, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull SolnevelWebView webView) {
    this.rootView = rootView;
    this.addressView = addressView;
    this.appBar = appBar;
    this.submitButton = submitButton;
    this.checkBox = checkBox;
    this.formContainer = formContainer;
    this.nameInput = nameInput;
    this.amountInput = amountInput;
    this.noteInput = noteInput;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.thirdFrame = thirdFrame;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.linearContainer = linearContainer;
    this.stateView = stateView;
    this.scrollView = scrollView;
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
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no container to build layout params from, and
   * nothing is attached. The caller must add getRoot to a parent itself.
   */
  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater is always given false here, so it returns the layout's own root rather than the
   * parent. Passing the parent still lets the inflater build layout params of the parent's type
   * from the layout's layout_ attributes.
   */
  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.e, parent, false);
    // When attachToParent is true the parent is dereferenced, so that case needs a non-null
    // parent. The view is added before bind runs, so bind searches the same tree either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout holding every required id. Lookups run in field order and
   * stop at the first miss.
   */
  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step writes id before its lookup, so on an early exit id still names the view that
    // failed. For example, if R.id.b and R.id.c resolve but R.id.r does not, the block is left
    // with id equal to R.id.r, and that is the name reported below.
    missingId: {
      id = R.id.b;
      // findChildViewById searches the root's children and their descendants, and a null result is
      // the only signal these checks rely on.
      AddressView addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      id = R.id.c;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.r;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.E;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.H;
      ConstraintLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.J;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.K;
      // The result is assigned to NonSelectionEditText rather than EditText, so a view of another
      // class under R.id.K makes this assignment throw ClassCastException instead of reaching the
      // missing-view message.
      NonSelectionEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.L;
      EditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.O;
      FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstFrame == null) {
        break missingId;
      }

      id = R.id.Q;
      FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      id = R.id.R;
      FrameLayout thirdFrame = ViewBindings.findChildViewById(rootView, id);
      if (thirdFrame == null) {
        break missingId;
      }

      id = R.id.r0;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.v0;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.G0;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.M0;
      MultiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.V0;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.Z0;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.b1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.h1;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.l1;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.p1;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.J1;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.K1;
      TextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.L1;
      TextView label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.i2;
      TextView label9 = ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      id = R.id.j2;
      TextView label10 = ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      id = R.id.m2;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.n2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.o2;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.p2;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.q2;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.v2;
      SolnevelWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all 33 lookups returned non-null. The root is cast here, last, so a root
      // that is not a CoordinatorLayout fails with ClassCastException only after every child was
      // found.
      return new DetailScreenBinding((CoordinatorLayout) rootView, addressView, appBar,
          submitButton, checkBox, formContainer, nameInput, amountInput, noteInput, firstFrame,
          secondFrame, thirdFrame, leftIcon, rightIcon, linearContainer, stateView, scrollView,
          toolbar, label1, label2, label3, label4, label5, label6, label7, label8, label9,
          label10, divider1, divider2, divider3, divider4, divider5, webView);
    }
    // getResourceName turns the numeric id into its package-qualified type/entry name for the
    // message. It throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, which is why every field can be declared
    // @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
