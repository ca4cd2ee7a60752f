/*
 * Inflates order_product_item under a LinearLayout root and holds seven of its child views:
 * status, hint and countdown texts, an action button, a product list, a price and a product count.
 * inflate optionally appends the root to a parent. The constructor fills each field with
 * ViewBindings.findChildViewById and stores the result unchecked.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.usercenter.R;

/** An order row with a product list, its status, totals and an action button (R.layout.order_product_item). */
public final class ButtonListBinding2 implements ViewBinding {
  @NonNull private final LinearLayout root;
  @NonNull public final TextView tvStatus;
  @NonNull public final TextView tvHint;
  @NonNull public final TextView tvCountDown;
  @NonNull public final Button btnAction;
  @NonNull public final RecyclerView rvProducts;
  @NonNull public final TextView tvPrice;
  @NonNull public final TextView tvProductCount;

  private ButtonListBinding2(@NonNull LinearLayout root) {
    this.root = root;
    // findChildViewById searches root's children and their descendants but not root itself, and
    // returns null when the id is absent.
    tvStatus = ViewBindings.findChildViewById(root, R.id.tvStatus);
    tvHint = ViewBindings.findChildViewById(root, R.id.tvHint);
    tvCountDown = ViewBindings.findChildViewById(root, R.id.tvCountDown);
    btnAction = ViewBindings.findChildViewById(root, R.id.btnAction);
    rvProducts = ViewBindings.findChildViewById(root, R.id.rvProducts);
    tvPrice = ViewBindings.findChildViewById(root, R.id.tvPrice);
    tvProductCount = ViewBindings.findChildViewById(root, R.id.tvProductCount);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ButtonListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root LayoutParams from its XML sizes, while
    // appending stays up to attachToParent.
    View root = inflater.inflate(R.layout.order_product_item, parent, false);
    if (attachToParent) {
      // This is the only use of parent, so a null parent works only when attachToParent is false.
      parent.addView(root);
    }
    return new ButtonListBinding2((LinearLayout) root);
  }
}
