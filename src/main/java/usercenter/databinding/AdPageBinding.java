/*
 * Holds typed references to six views of the fragment_point_center layout: an ad view, two text
 * views, a status view, a tab list and a ViewPager2. inflate builds the layout without attaching
 * it and adds it to parent only when asked. bind then looks up each child by id in a fixed order
 * and returns a binding only when all six are found. The first id that comes back null stops the
 * lookups and is reported by its resource name in a NullPointerException.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solnevel.android.ads.adview.AdView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

/** View binding for fragment_point_center: the balance texts, an ad, the tabs and their pages. */
public final class AdPageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final RecyclerView recyclerViewTabs;

  @NonNull
  public final ViewPager2 pager;

  private AdPageBinding(@NonNull View rootView, @NonNull AdView adView,
      @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull MultiStateView multiStateView, @NonNull RecyclerView recyclerViewTabs,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.adView = adView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.multiStateView = multiStateView;
    this.recyclerViewTabs = recyclerViewTabs;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own view as the return value, so bind searches the new
    // layout and not the whole parent. The non-null parent still supplies the LayoutParams that
    // the root's XML size attributes need.
    View root = inflater.inflate(R.layout.fragment_point_center, parent, false);
    if (attachToParent) {
      // Only this branch uses parent, so parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdPageBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a lookup fails it still holds the failing id;
    // for example, a layout without first_text throws with that id's resource name.
    int id = R.id.ad_view;
    AdView adView = ViewBindings.findChildViewById(rootView, id);
    if (adView != null) {
      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText != null) {
        id = R.id.second_text;
        TextView secondText = ViewBindings.findChildViewById(rootView, id);
        if (secondText != null) {
          id = R.id.multi_state_view;
          MultiStateView multiStateView = ViewBindings.findChildViewById(rootView, id);
          if (multiStateView != null) {
            id = R.id.recycler_view_tabs;
            RecyclerView recyclerViewTabs = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewTabs != null) {
              id = R.id.pager;
              ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
              if (pager != null) {
                // The constructor is reached only after all six lookups returned non-null views.
                return new AdPageBinding(rootView, adView, firstText, secondText, multiStateView,
                    recyclerViewTabs, pager);
              }
            }
          }
        }
      }
    }
    // This point is reached only through a null lookup, and the message names the id left in the
    // id variable.
    throw new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }
}
