/*
 * Builds a typed view holder for the main activity layout: a CoordinatorLayout root with a bottom
 * navigation view, a fragment container and a LauncherSplashView. inflate creates the views and
 * passes the root to bind. bind finds the three children in a fixed order and fails fast on the
 * first one that is absent. The fields are only references to views, so nothing in this class
 * changes the navigation, the fragments or the splash state.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solnevel.android.ads.launchingad.LauncherSplashView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final LauncherSplashView splashView;

  private MainActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull FragmentContainerView fragmentContainer, @NonNull LauncherSplashView splashView) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.fragmentContainer = fragmentContainer;
    this.splashView = splashView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the addView branch is skipped and the root comes back
    // unattached, without parent-derived LayoutParams. The caller must put it in place, for
    // example with setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. When a parent is passed, it still supplies LayoutParams, and the
    // check below decides whether the root is added to it. attachToParent=true needs a non-null
    // parent.
    View root = inflater.inflate(2131558438, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = 2131361945;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // ContainerActivityBinding's fragment container uses this same ID. The lookup is scoped to
      // this root, so the two layouts do not interfere.
      id = 2131362338;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = 2131362591;
      // findChildViewById is generic, so the type check happens here. A view with this ID that is
      // not a LauncherSplashView causes a ClassCastException instead of the missing-view message.
      LauncherSplashView splashView = ViewBindings.findChildViewById(rootView, id);
      if (splashView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout.
      return new MainActivityBinding((CoordinatorLayout) rootView, bottomNavigation,
          fragmentContainer, splashView);
    }
    // getResourceName turns the failing ID into its package:type/name form, and that form is added
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
