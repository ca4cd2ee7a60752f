/*
 * Inflates order_tab_pager with no parent and returns a binding that holds its LinearLayout root,
 * a TabLayout and a ViewPager found under that root. The caller attaches getRoot() to a container.
 * Both lookup results are passed to the constructor without a check.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnevel.android.usercenter.R;

/** A tab strip over a view pager (R.layout.order_tab_pager). */
public final class TabPagerBinding implements ViewBinding {
  @NonNull private final LinearLayout root;
  @NonNull public final TabLayout tabLayout;
  @NonNull public final ViewPager viewPager;

  private TabPagerBinding(@NonNull LinearLayout root, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.root = root;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout_width and layout_height get no LayoutParams until
    // the view is added to a container.
    View root = inflater.inflate(R.layout.order_tab_pager, null, false);
    // Both lookups search only below root, not root itself.
    return new TabPagerBinding((LinearLayout) root, ViewBindings.findChildViewById(root, R.id.tabLayout),
        ViewBindings.findChildViewById(root, R.id.viewPager));
  }
}
