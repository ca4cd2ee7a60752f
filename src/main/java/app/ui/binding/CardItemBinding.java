/*
 * Gives typed access to the views of the card layout R.layout.i: a MaterialCardView root with one
 * ImageButton and three TextViews. inflate creates the tree and calls bind, which finds each child
 * by id in a fixed order. bind builds the object only when all four children are present, and
 * otherwise throws a NullPointerException carrying the resource name of the id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.solnevel.android.core.R;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Private, so instances come only from bind, which calls it after all four lookups returned
   * non-null.
   */
  private CardItemBinding(@NonNull final MaterialCardView rootView, @NonNull final ImageButton imageButton,
                          @NonNull final TextView firstText, @NonNull final TextView secondText, @NonNull final TextView thirdText) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull final LayoutInflater inflater,
                                        @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToRoot false but with the parent lets the root get layout params from
    // that parent. The explicit addView then attaches it only when asked, which needs a non-null
    // parent.
    final View root = inflater.inflate(R.layout.i, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.y;
      final ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      // The lookup order decides which id is reported: with both R.id.c0 and R.id.m0 absent, the
      // block breaks here and names R.id.c0.
      id = R.id.c0;
      final TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.f0;
      final TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.m0;
      final TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      return new CardItemBinding((MaterialCardView) rootView, imageButton, firstText, secondText, thirdText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
