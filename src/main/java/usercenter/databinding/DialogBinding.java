/*
 * Binds the views of one inflated dialog layout to typed fields. inflate builds the view tree and
 * hands it to bind. bind looks up a barrier, a button and three text views by id, and throws on
 * the first one that is missing. The root is kept privately and exposed through getRoot. Each
 * public field is final and set once in the private constructor, so a binding only ever comes from
 * bind.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.usercenter.R;

public final class DialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  /**
   * Private so that every instance passes through bind, which has already checked each argument
   * for null before calling it.
   */
  private DialogBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Button button, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull TextView label3) {
    this.root = rootView;
    this.barrier = barrier;
    this.button = button;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from the
    // parent without adding the view. With attachToParent true, parent must be non-null, since
    // parent.addView is then called on it directly.
    View root = inflater.inflate(R.layout.D0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id looked up last. A break out of this labeled block therefore leaves
    // the missing id there for the error message. For example, if the barrier is found but the
    // button is not, id still holds R.id.Y.
    missingId: {
      id = R.id.s;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.Y;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.fb;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.gb;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.hb;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      return new DialogBinding((ConstraintLayout) rootView, barrier, button, label1, label2,
          label3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
