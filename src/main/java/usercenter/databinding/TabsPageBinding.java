/*
 * Binds a tabbed page: a CoordinatorLayout holding an app bar, a TabLayout, a toolbar and a
 * ViewPager2. Both inflate overloads route to bind, which looks up the four children by id and
 * either builds the binding or throws naming the first id not found. The binding only holds
 * references and does not connect the tabs to the pager itself.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.solnevel.android.usercenter.R;

public final class TabsPageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * ViewPager2 and TabLayout are exposed as separate fields, and nothing in this class links their
   * selection.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private TabsPageBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TabLayout tabLayout, @NonNull MaterialToolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the page is created detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent only supplies layout params. Attaching is done by hand below so that root
    // is always the inflated view.
    View root = inflater.inflate(R.layout.u, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for reporting: the first null lookup leaves the block with id still set
      // to that id, and later ids are not searched.
      id = R.id.k;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.M6;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.U6;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.td;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout gets past all four lookups and then throws
      // ClassCastException at this cast.
      return new TabsPageBinding((CoordinatorLayout) rootView, appBar, tabLayout, toolbar,
          viewPager);
    }
    // Runs only after a break and converts the failing id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
