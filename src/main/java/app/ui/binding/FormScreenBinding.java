/*
 * Collects the 28 child views of the form layout R.layout.d, under a CoordinatorLayout root, into
 * public final fields so callers avoid repeated id lookups. Either inflate overload builds the
 * tree and passes it to bind, which looks up each view by id in a fixed sequence and keeps the
 * current id in a single local. The first null lookup ends the sequence and turns that id into a
 * NullPointerException with its resource name. Only when every lookup succeeds does bind call the
 * private constructor, so each field of a built instance is filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.solnevel.android.core.R;
import com.solnevel.android.uikit.statusview.MultiStateView;

public final class FormScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Bound from R.id.a, the first lookup in bind, so a layout lacking it fails before any other
   * view is checked.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Typed only as View and bound from R.id.c, so callers need a cast for anything beyond View
   * methods.
   */
  @NonNull
  public final View firstView;

  /**
   * A constraint Group bound from R.id.j. It is found by id like any other child view.
   */
  @NonNull
  public final Group contentGroup;

  /**
   * The six EditText fields are filled in order from R.id.l, R.id.n, R.id.o, R.id.p, R.id.q and
   * R.id.r, taking the constructor's firstInput through sixthInput.
   */
  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText addressInput;

  @NonNull
  public final EditText cityInput;

  @NonNull
  public final EditText zipInput;

  /**
   * Bound from R.id.G, the same id ListScreenBinding uses for its MultiStateView. Each bind
   * searches only its own root, so the two do not interfere.
   */
  @NonNull
  public final MultiStateView statusView;

  /**
   * secondView through fifthView are plain Views from R.id.H, R.id.P, R.id.Q and R.id.Y. The
   * ProgressBar from R.id.O is looked up between R.id.H and R.id.P.
   */
  @NonNull
  public final View secondView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View thirdView;

  @NonNull
  public final View fourthView;

  @NonNull
  public final View fifthView;

  /**
   * Bound from R.id.Z through the constructor parameter switchView.
   */
  @NonNull
  public final SwitchMaterial enableSwitch;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The eleven TextView fields take the constructor's firstText to eleventhText in order. So
   * valueText is firstText from R.id.d0, errorText is fifthText from R.id.l0, and hintText is
   * eighthText from R.id.p0. Only the last three parameter names match their fields.
   */
  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView ninthText;

  @NonNull
  public final TextView tenthText;

  @NonNull
  public final TextView eleventhText;

  /**
   * Private, and bind is its only caller, passing 29 views by position. Reordering parameters here
   * or arguments there would still compile when the types match, but would silently swap which
   * EditText, View or TextView lands in which field.
   */
  private FormScreenBinding(@NonNull final CoordinatorLayout rootView,
                            @NonNull final AppBarLayout appBarLayout, @NonNull final View firstView,
                            @NonNull final Group group, @NonNull final EditText firstInput,
                            @NonNull final EditText secondInput, @NonNull final EditText thirdInput,
                            @NonNull final EditText fourthInput, @NonNull final EditText fifthInput,
                            @NonNull final EditText sixthInput, @NonNull final MultiStateView multiStateView,
                            @NonNull final View secondView, @NonNull final ProgressBar progressBar, @NonNull final View thirdView,
                            @NonNull final View fourthView, @NonNull final View fifthView,
                            @NonNull final SwitchMaterial switchView,
                            @NonNull final MaterialToolbar toolbar, @NonNull final TextView firstText,
                            @NonNull final TextView secondText, @NonNull final TextView thirdText,
                            @NonNull final TextView fourthText, @NonNull final TextView fifthText,
                            @NonNull final TextView sixthText, @NonNull final TextView seventhText,
                            @NonNull final TextView eighthText, @NonNull final TextView ninthText,
                            @NonNull final TextView tenthText, @NonNull final TextView eleventhText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.firstView = firstView;
    this.contentGroup = group;
    this.emailInput = firstInput;
    this.phoneInput = secondInput;
    this.nameInput = thirdInput;
    this.addressInput = fourthInput;
    this.cityInput = fifthInput;
    this.zipInput = sixthInput;
    this.statusView = multiStateView;
    this.secondView = secondView;
    this.progressBar = progressBar;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.enableSwitch = switchView;
    this.toolbar = toolbar;
    this.valueText = firstText;
    this.unitText = secondText;
    this.captionText = thirdText;
    this.helpText = fourthText;
    this.errorText = fifthText;
    this.badgeText = sixthText;
    this.footerText = seventhText;
    this.hintText = eighthText;
    this.ninthText = ninthText;
    this.tenthText = tenthText;
    this.eleventhText = eleventhText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull final LayoutInflater inflater) {
    // Uses no parent and never attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
                                          final boolean attachToParent) {
    // The parent is given to the inflater only to resolve layout params for the root. With
    // attachToParent true, a null parent fails at addView.
    final View root = inflater.inflate(R.layout.d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is declared outside the labeled block so its last value survives the break and reaches
    // the message below. Each step assigns it before calling findChildViewById.
    missingId: {
      id = R.id.a;
      final AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.c;
      final View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.j;
      final Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.l;
      final EditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.n;
      final EditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.o;
      final EditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = R.id.p;
      final EditText fourthInput = ViewBindings.findChildViewById(rootView, id);
      if (fourthInput == null) {
        break missingId;
      }

      id = R.id.q;
      final EditText fifthInput = ViewBindings.findChildViewById(rootView, id);
      if (fifthInput == null) {
        break missingId;
      }

      id = R.id.r;
      final EditText sixthInput = ViewBindings.findChildViewById(rootView, id);
      if (sixthInput == null) {
        break missingId;
      }

      // For example, if R.id.G and R.id.w0 are both missing, the block breaks here with id set to
      // R.id.G, and R.id.w0 is never checked.
      id = R.id.G;
      final MultiStateView multiStateView = ViewBindings.findChildViewById(rootView, id);
      if (multiStateView == null) {
        break missingId;
      }

      id = R.id.H;
      final View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.O;
      final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.P;
      final View thirdView = ViewBindings.findChildViewById(rootView, id);
      if (thirdView == null) {
        break missingId;
      }

      id = R.id.Q;
      final View fourthView = ViewBindings.findChildViewById(rootView, id);
      if (fourthView == null) {
        break missingId;
      }

      id = R.id.Y;
      final View fifthView = ViewBindings.findChildViewById(rootView, id);
      if (fifthView == null) {
        break missingId;
      }

      id = R.id.Z;
      final SwitchMaterial switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.b0;
      final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.d0;
      final TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.e0;
      final TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.g0;
      final TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.h0;
      final TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.l0;
      final TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.n0;
      final TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.o0;
      final TextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = R.id.p0;
      final TextView eighthText = ViewBindings.findChildViewById(rootView, id);
      if (eighthText == null) {
        break missingId;
      }

      id = R.id.q0;
      final TextView ninthText = ViewBindings.findChildViewById(rootView, id);
      if (ninthText == null) {
        break missingId;
      }

      id = R.id.r0;
      final TextView tenthText = ViewBindings.findChildViewById(rootView, id);
      if (tenthText == null) {
        break missingId;
      }

      id = R.id.w0;
      final TextView eleventhText = ViewBindings.findChildViewById(rootView, id);
      if (eleventhText == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout throws ClassCastException if bind is given a tree whose root
      // is another type.
      return new FormScreenBinding((CoordinatorLayout) rootView, appBarLayout, firstView, group, firstInput, secondInput, thirdInput, fourthInput, fifthInput, sixthInput, multiStateView, secondView, progressBar, thirdView, fourthView, fifthView, switchView, toolbar, firstText, secondText, thirdText, fourthText, fifthText, sixthText, seventhText, eighthText, ninthText, tenthText, eleventhText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
