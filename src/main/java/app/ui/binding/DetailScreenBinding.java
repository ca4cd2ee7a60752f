/*
 * Binds the detail screen layout R.layout.f, a ConstraintLayout root with a Button, an ImageView,
 * a MaterialToolbar and two TextViews, into one immutable holder. Callers either inflate,
 * optionally into a parent, or bind a view tree they already have. Both paths end in bind, which
 * resolves the five children in a set order and throws, naming the resource, at the first one it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.core.R;

public final class DetailScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private DetailScreenBinding(@NonNull final ConstraintLayout rootView, @NonNull final Button button,
                              @NonNull final ImageView imageView, @NonNull final MaterialToolbar toolbar,
                              @NonNull final TextView firstText, @NonNull final TextView secondText) {
    this.rootView = rootView;
    this.button = button;
    this.imageView = imageView;
    this.toolbar = toolbar;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull final LayoutInflater inflater) {
    // Convenience form for a screen root with no container: no parent is given, so the inflater
    // has none to build layout params from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull final LayoutInflater inflater,
                                            @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.f, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which requires a non-null parent even though the
      // parameter is marked nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.f;
      final Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.B;
      final ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // R.id.b0 is also used for the toolbar in the form and list bindings. The lookup only
      // searches under this root, so the shared id causes no clash.
      id = R.id.b0;
      final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.t0;
      final TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.u0;
      final TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DetailScreenBinding((ConstraintLayout) rootView, button, imageView, toolbar, firstText, secondText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
