/*
 * Ties a LinearLayout screen holding a MaterialToolbar, a RadioGroup with two RadioButtons, two
 * TextViews and a MultiStateView to one object. Either inflate variant ends in bind. bind resolves
 * all seven children by id and returns the holder, or throws NullPointerException naming the first
 * id it could not find. The fields are final and set once in the private constructor, so a binding
 * always reflects the view tree it was built from.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

public final class RadioToolbarBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final RadioButton secondRadio;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private RadioToolbarBinding2(@NonNull LinearLayout rootView,
      @NonNull MultiStateView multiStateView, @NonNull RadioButton firstRadio,
      @NonNull RadioButton secondRadio, @NonNull RadioGroup radioGroup,
      @NonNull MaterialToolbar toolbar, @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.multiStateView = multiStateView;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.radioGroup = radioGroup;
    this.toolbar = toolbar;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioToolbarBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates a standalone root with no parent and no attachment, so the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioToolbarBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.R, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioToolbarBinding2 bind(@NonNull View rootView) {
    int id;
    // The two radio buttons and their RadioGroup are located separately by id. bind checks only
    // that each exists beneath the root, not that the buttons sit inside that group.
    missingId: {
      id = R.id.V3;
      MultiStateView multiStateView = ViewBindings.findChildViewById(rootView, id);
      if (multiStateView == null) {
        break missingId;
      }

      id = R.id.v5;
      RadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = R.id.x5;
      RadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      id = R.id.Q5;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // R.id.U6 is also the toolbar id in CoordinatorSearchBinding. Each binding searches only
      // under its own root, so the shared id resolves to a different toolbar per layout.
      id = R.id.U6;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.y7;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.Xc;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new RadioToolbarBinding2((LinearLayout) rootView, multiStateView, firstRadio,
          secondRadio, radioGroup, toolbar, firstText, secondText);
    }
    // Reached only through break. A successful pass returns from inside the block, so this line
    // never runs when all seven views are found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
