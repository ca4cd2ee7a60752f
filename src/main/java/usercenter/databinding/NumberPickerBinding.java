/*
 * Binds a LinearLayout-rooted layout that pairs a NumberPicker with a TextView. inflate builds
 * R.layout.g1 and passes it to bind, which looks up the picker and then the text by id, returning
 * a binding with both only when both exist and otherwise throwing with the missing id's name.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.uikit.NumberPicker;
import com.solnevel.android.usercenter.R;

public final class NumberPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker picker;

  @NonNull
  public final TextView textView;

  private NumberPickerBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker picker,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.picker = picker;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only; attaching is done by addView and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.g1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberPickerBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view when a lookup fails.
    int id;
    missingId: {
      id = R.id.S4;
      NumberPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      // Reached only when the picker was found, so a failure from here on reports R.id.R7.
      id = R.id.R7;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new NumberPickerBinding((LinearLayout) rootView, picker, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
