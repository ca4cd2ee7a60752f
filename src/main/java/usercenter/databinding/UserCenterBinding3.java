/*
 * Inflates order_mart_detail without a parent and collects thirty-four of its views into public
 * fields: seven buttons, fourteen text views, seven constraint groups, two lists, a web view, an
 * image, a plain view and a status view. The SwipeRefreshLayout root is exposed twice, as the
 * private root returned by getRoot and as the public refreshLayout. Each child is looked up once,
 * in the constructor, with ViewBindings.findChildViewById, and each result is stored without a
 * check.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.usercenter.R;

/** The mart order detail screen (R.layout.order_mart_detail): shops list, totals, address, tickets and actions. */
public final class UserCenterBinding3 implements ViewBinding {
  /**
   * The concrete SwipeRefreshLayout type lets getRoot return it without a cast.
   */
  @NonNull private final SwipeRefreshLayout root;
  /**
   * This field and root point to the same object, so using either has the same effect on the
   * refresh indicator.
   */
  @NonNull public final SwipeRefreshLayout refreshLayout;
  /**
   * Fully qualified type names stand in for imports; they have no effect at runtime.
   */
  @NonNull public final android.widget.Button firstButton;
  @NonNull public final android.widget.Button secondButton;
  @NonNull public final android.widget.Button thirdButton;
  @NonNull public final android.widget.Button fourthButton;
  @NonNull public final android.widget.Button fifthButton;
  @NonNull public final android.widget.Button sixthButton;
  @NonNull public final android.widget.Button seventhButton;
  /**
   * The text view numbers have gaps, for example no textView3 or textView5, and each field takes
   * the same number as its id, so textView4 comes from order_mart_text_view4.
   */
  @NonNull public final android.widget.TextView textView1;
  @NonNull public final android.widget.TextView textView2;
  @NonNull public final android.widget.TextView textView4;
  @NonNull public final android.widget.TextView textView6;
  @NonNull public final android.widget.TextView textView7;
  @NonNull public final android.widget.TextView textView8;
  @NonNull public final android.widget.TextView textView10;
  @NonNull public final android.widget.TextView textView12;
  @NonNull public final android.widget.TextView textView14;
  @NonNull public final android.widget.TextView textView15;
  @NonNull public final android.widget.TextView textView17;
  @NonNull public final android.widget.TextView textView19;
  @NonNull public final android.widget.TextView textView20;
  @NonNull public final android.widget.TextView textView22;
  /**
   * A ConstraintLayout Group has no content of its own; changing its visibility changes the
   * visibility of every view it references.
   */
  @NonNull public final androidx.constraintlayout.widget.Group firstGroup;
  @NonNull public final androidx.constraintlayout.widget.Group secondGroup;
  @NonNull public final androidx.constraintlayout.widget.Group thirdGroup;
  @NonNull public final androidx.constraintlayout.widget.Group fourthGroup;
  @NonNull public final androidx.constraintlayout.widget.Group fifthGroup;
  @NonNull public final androidx.constraintlayout.widget.Group sixthGroup;
  @NonNull public final androidx.constraintlayout.widget.Group lastGroup;
  /**
   * listView and secondListView are two separate RecyclerViews, and each needs its own adapter and
   * layout manager.
   */
  @NonNull public final androidx.recyclerview.widget.RecyclerView listView;
  @NonNull public final androidx.recyclerview.widget.RecyclerView secondListView;
  @NonNull public final com.solnevel.android.core.webview.SolnevelWebView webView;
  @NonNull public final android.widget.ImageView imageView;
  /**
   * fifthView is held as a plain View, so any widget with that id will match.
   */
  @NonNull public final View fifthView;
  @NonNull public final com.solnevel.android.uikit.statusview.MultiStateView stateView;

  private UserCenterBinding3(@NonNull SwipeRefreshLayout root) {
    this.root = root;
    // The root is assigned directly because findChildViewById searches only beneath the view it is
    // given and would not return the root itself.
    refreshLayout = root;
    // Each lookup is independent, so their order only matters for readability; a missing id leaves
    // just that field null.
    firstButton = ViewBindings.findChildViewById(root, R.id.order_mart_first_button);
    secondButton = ViewBindings.findChildViewById(root, R.id.order_mart_second_button);
    thirdButton = ViewBindings.findChildViewById(root, R.id.order_mart_third_button);
    fourthButton = ViewBindings.findChildViewById(root, R.id.order_mart_fourth_button);
    fifthButton = ViewBindings.findChildViewById(root, R.id.order_mart_fifth_button);
    sixthButton = ViewBindings.findChildViewById(root, R.id.order_mart_sixth_button);
    seventhButton = ViewBindings.findChildViewById(root, R.id.order_mart_seventh_button);
    textView1 = ViewBindings.findChildViewById(root, R.id.order_mart_text_view1);
    textView2 = ViewBindings.findChildViewById(root, R.id.order_mart_text_view2);
    textView4 = ViewBindings.findChildViewById(root, R.id.order_mart_text_view4);
    textView6 = ViewBindings.findChildViewById(root, R.id.order_mart_text_view6);
    textView7 = ViewBindings.findChildViewById(root, R.id.order_mart_text_view7);
    textView8 = ViewBindings.findChildViewById(root, R.id.order_mart_text_view8);
    textView10 = ViewBindings.findChildViewById(root, R.id.order_mart_text_view10);
    textView12 = ViewBindings.findChildViewById(root, R.id.order_mart_text_view12);
    textView14 = ViewBindings.findChildViewById(root, R.id.order_mart_text_view14);
    textView15 = ViewBindings.findChildViewById(root, R.id.order_mart_text_view15);
    textView17 = ViewBindings.findChildViewById(root, R.id.order_mart_text_view17);
    textView19 = ViewBindings.findChildViewById(root, R.id.order_mart_text_view19);
    textView20 = ViewBindings.findChildViewById(root, R.id.order_mart_text_view20);
    textView22 = ViewBindings.findChildViewById(root, R.id.order_mart_text_view22);
    firstGroup = ViewBindings.findChildViewById(root, R.id.order_mart_first_group);
    secondGroup = ViewBindings.findChildViewById(root, R.id.order_mart_second_group);
    thirdGroup = ViewBindings.findChildViewById(root, R.id.order_mart_third_group);
    fourthGroup = ViewBindings.findChildViewById(root, R.id.order_mart_fourth_group);
    fifthGroup = ViewBindings.findChildViewById(root, R.id.order_mart_fifth_group);
    sixthGroup = ViewBindings.findChildViewById(root, R.id.order_mart_sixth_group);
    lastGroup = ViewBindings.findChildViewById(root, R.id.order_mart_last_group);
    listView = ViewBindings.findChildViewById(root, R.id.order_mart_list_view);
    secondListView = ViewBindings.findChildViewById(root, R.id.order_mart_second_list_view);
    webView = ViewBindings.findChildViewById(root, R.id.order_mart_web_view);
    imageView = ViewBindings.findChildViewById(root, R.id.order_mart_image_view);
    fifthView = ViewBindings.findChildViewById(root, R.id.order_mart_fifth_view);
    // The status view is looked up last, like every other child, from the tree inflated from XML.
    stateView = ViewBindings.findChildViewById(root, R.id.order_mart_state_view);
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserCenterBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML size attributes get no LayoutParams until the caller adds
    // the view. The cast throws ClassCastException if the layout root is not a SwipeRefreshLayout.
    return new UserCenterBinding3((SwipeRefreshLayout) inflater.inflate(R.layout.order_mart_detail, null, false));
  }
}
