/*
 * Wraps a view hierarchy the caller already has, whose root is a ConstraintLayout, and gives six
 * required children as typed final fields. bind looks up each child by id in the order the fields
 * are declared and builds the binding only when all are present. The first absent id is turned
 * into its resource name and thrown as a NullPointerException. Fields with the same name in other
 * bindings here use other ids: nameText is R.id.G7 here but R.id.D7 in ProfileBinding.
 */
package usercenter.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.usercenter.R;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView statusText;

  private HeaderBinding(@NonNull ConstraintLayout root, @NonNull Button backButton,
      @NonNull ImageButton menuButton, @NonNull TextView nameText, @NonNull TextView emailText,
      @NonNull TextView phoneText, @NonNull TextView statusText) {
    this.root = root;
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.nameText = nameText;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // A view found under this id but of another class fails at the assignment with
      // ClassCastException, instead of taking the missing-id path.
      id = R.id.h0;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.R1;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.G7;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.Ra;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.dc;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.tc;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new HeaderBinding((ConstraintLayout) rootView, backButton, menuButton, nameText,
          emailText, phoneText, statusText);
    }
    // Reached only by a break, since the block otherwise returns. id still holds the failed
    // lookup, and getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
