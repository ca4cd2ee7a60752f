/*
 * Inflates app_bar_page and finds a toolbar, a status view and a list under its CoordinatorLayout
 * root. Unlike the other inflate methods here, it passes attachToParent straight to the inflater
 * and then picks the binding's root from whatever the inflater returned. The three lookups run
 * once, in the constructor.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

/** Binding for R.layout.app_bar_page: an app bar with a toolbar over a status view around a list. */
public final class AppBarPageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final RecyclerView recyclerView;

  private AppBarPageBinding(@NonNull CoordinatorLayout root) {
    this.root = root;
    this.toolbar = root.findViewById(R.id.toolbar);
    this.multiStateView = root.findViewById(R.id.multi_state_view);
    this.recyclerView = root.findViewById(R.id.recycler_view);
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static AppBarPageBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the caller has to attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_bar_page, parent, attachToParent);
    // With attachToParent true, the inflater returns parent and not the new view, so the binding
    // takes parent's last child, which is the view just appended. With false, it uses the returned
    // view directly.
    return new AppBarPageBinding((CoordinatorLayout) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root));
  }
}
