/*
 * Holds typed references to the twelve child views of the list screen layout R.layout.e, whose
 * root is a CoordinatorLayout. The no-parent inflate delegates to the three-argument form, which
 * inflates and passes the root to bind. bind resolves each child by id in sequence. It then either
 * builds the immutable holder or throws a NullPointerException naming the first id it failed to
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.core.R;
import com.solnevel.android.uikit.statusview.MultiStateView;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button actionButton;

  /**
   * Typed as plain View and bound from R.id.k, so only View methods are available without a cast.
   */
  @NonNull
  public final View view;

  /**
   * etEmail, etInput and etWhatsapp take firstInput, secondInput and thirdInput, found at R.id.l,
   * R.id.m and R.id.s.
   */
  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final EditText etWhatsapp;

  @NonNull
  public final MultiStateView multiStateView;

  /**
   * The two RecyclerViews come from R.id.U and then R.id.V. A layout without R.id.U reports that
   * id even if R.id.V is also absent.
   */
  @NonNull
  public final RecyclerView rvFeedbackOptions;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * firstText, secondText and thirdText are bound from R.id.i0, R.id.j0 and R.id.x0.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Private and positional: bind passes three EditTexts and two RecyclerViews by order only.
   * Swapping arguments of the same type would compile and bind the wrong views to the fields.
   */
  private ListScreenBinding(@NonNull final CoordinatorLayout rootView, @NonNull final Button button,
                            @NonNull final View view, @NonNull final EditText firstInput, @NonNull final EditText secondInput,
                            @NonNull final EditText thirdInput, @NonNull final MultiStateView multiStateView,
                            @NonNull final RecyclerView firstList, @NonNull final RecyclerView secondList,
                            @NonNull final MaterialToolbar toolbar, @NonNull final TextView firstText,
                            @NonNull final TextView secondText, @NonNull final TextView thirdText) {
    this.rootView = rootView;
    this.actionButton = button;
    this.view = view;
    this.etEmail = firstInput;
    this.etInput = secondInput;
    this.etWhatsapp = thirdInput;
    this.multiStateView = multiStateView;
    this.rvFeedbackOptions = firstList;
    this.rvImages = secondList;
    this.toolbar = toolbar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull final LayoutInflater inflater,
                                          @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent lets the inflater derive the root's layout params without attaching it. Attaching
    // happens only through addView below, and only for a true flag.
    final View root = inflater.inflate(R.layout.e, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.i;
      final Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.k;
      final View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // R.id.l is also looked up by FormScreenBinding. Ids are searched only under this root, so
      // the same id is fine across layouts.
      id = R.id.l;
      final EditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.m;
      final EditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.s;
      final EditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = R.id.G;
      final MultiStateView multiStateView = ViewBindings.findChildViewById(rootView, id);
      if (multiStateView == null) {
        break missingId;
      }

      id = R.id.U;
      final RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = R.id.V;
      final RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.b0;
      final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.i0;
      final TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.j0;
      final TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.x0;
      final TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // All twelve lookups have succeeded by this point. The cast throws ClassCastException if the
      // root is not a CoordinatorLayout.
      return new ListScreenBinding((CoordinatorLayout) rootView, button, view, firstInput, secondInput, thirdInput, multiStateView, firstList, secondList, toolbar, firstText, secondText, thirdText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
