/*
 * Binds the switch_settings layout, a CoordinatorLayout that holds a scroll view, nine
 * SwitchMaterial toggles with six divider views among them, a toolbar and three text views.
 * inflate creates the tree, and bind resolves all twenty ids in layout order, throwing on the
 * first one it cannot find. The constructor then copies several switch references into shorter
 * alias fields that point at the same objects, so either name reaches the same widget. Apart from
 * these references the binding holds no state.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.R;

/**
 * View binding for layout/switch_settings.
 */
public final class SwitchSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Switches and dividers are declared in alternating order, and bind looks them up in this same
   * order. seventhSwitch and eighthSwitch sit next to each other with no divider between them.
   */
  @NonNull
  public final SwitchMaterial firstSwitch;

  @NonNull
  public final SwitchMaterial secondSwitch;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final SwitchMaterial thirdSwitch;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final SwitchMaterial fourthSwitch;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final SwitchMaterial fifthSwitch;

  @NonNull
  public final View fourthDivider;

  @NonNull
  public final SwitchMaterial sixthSwitch;

  @NonNull
  public final View fifthDivider;

  @NonNull
  public final SwitchMaterial seventhSwitch;

  @NonNull
  public final SwitchMaterial eighthSwitch;

  @NonNull
  public final View sixthDivider;

  @NonNull
  public final SwitchMaterial ninthSwitch;

  @NonNull
  public final MaterialToolbar toolbar;

  /** The notification screen names the switches without the Switch suffix. */
  public final SwitchMaterial first;
  public final SwitchMaterial second;
  public final SwitchMaterial third;
  public final SwitchMaterial fourth;
  public final SwitchMaterial fifth;
  public final SwitchMaterial sixth;
  public final SwitchMaterial seventh;
  public final SwitchMaterial ninth;


  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView summaryText;

  /**
   * Of these twenty-one parameters, nine are SwitchMaterial and six are View. A shift in the
   * argument order in bind would compile and silently pair the wrong switch or divider with a
   * field.
   */
  private SwitchSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView scrollView, @NonNull SwitchMaterial firstSwitch,
      @NonNull SwitchMaterial secondSwitch, @NonNull View firstDivider,
      @NonNull SwitchMaterial thirdSwitch, @NonNull View secondDivider,
      @NonNull SwitchMaterial fourthSwitch, @NonNull View thirdDivider,
      @NonNull SwitchMaterial fifthSwitch, @NonNull View fourthDivider,
      @NonNull SwitchMaterial sixthSwitch, @NonNull View fifthDivider,
      @NonNull SwitchMaterial seventhSwitch, @NonNull SwitchMaterial eighthSwitch,
      @NonNull View sixthDivider, @NonNull SwitchMaterial ninthSwitch,
      @NonNull MaterialToolbar toolbar, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView summaryText) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.firstDivider = firstDivider;
    this.thirdSwitch = thirdSwitch;
    this.secondDivider = secondDivider;
    this.fourthSwitch = fourthSwitch;
    this.thirdDivider = thirdDivider;
    this.fifthSwitch = fifthSwitch;
    this.fourthDivider = fourthDivider;
    this.sixthSwitch = sixthSwitch;
    this.fifthDivider = fifthDivider;
    this.seventhSwitch = seventhSwitch;
    this.eighthSwitch = eighthSwitch;
    this.sixthDivider = sixthDivider;
    this.ninthSwitch = ninthSwitch;
    // Each alias holds the same reference as its *Switch field; they are not separate widgets.
    // Toggling first, or adding a listener to it, acts on firstSwitch itself.
    this.first = firstSwitch;
    this.second = secondSwitch;
    this.third = thirdSwitch;
    this.fourth = fourthSwitch;
    this.fifth = fifthSwitch;
    this.sixth = sixthSwitch;
    this.seventh = seventhSwitch;
    this.ninth = ninthSwitch;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.summaryText = summaryText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams from its layout_ attributes and
    // is returned unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root pointing at the inflated tree rather than at parent. The explicit
    // addView then attaches it only when asked, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.switch_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchSettingsBinding bind(@NonNull View rootView) {
    // A failed lookup leaves id at the id that was not found; for example, a missing fifth_divider
    // leaves id at R.id.fifth_divider. Later ids are not checked once one is absent.
    int id;
    missingId: {
      // scroll_view and toolbar are also used as ids by coordinator_pager. findChildViewById
      // searches only below the rootView passed in, so each binding finds the copy inside its own
      // tree.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.first_switch;
      SwitchMaterial firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = R.id.second_switch;
      SwitchMaterial secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = R.id.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.third_switch;
      SwitchMaterial thirdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (thirdSwitch == null) {
        break missingId;
      }

      id = R.id.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.fourth_switch;
      SwitchMaterial fourthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fourthSwitch == null) {
        break missingId;
      }

      id = R.id.third_divider;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = R.id.fifth_switch;
      SwitchMaterial fifthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fifthSwitch == null) {
        break missingId;
      }

      id = R.id.fourth_divider;
      View fourthDivider = ViewBindings.findChildViewById(rootView, id);
      if (fourthDivider == null) {
        break missingId;
      }

      id = R.id.sixth_switch;
      SwitchMaterial sixthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sixthSwitch == null) {
        break missingId;
      }

      id = R.id.fifth_divider;
      View fifthDivider = ViewBindings.findChildViewById(rootView, id);
      if (fifthDivider == null) {
        break missingId;
      }

      id = R.id.seventh_switch;
      SwitchMaterial seventhSwitch = ViewBindings.findChildViewById(rootView, id);
      if (seventhSwitch == null) {
        break missingId;
      }

      id = R.id.eighth_switch;
      SwitchMaterial eighthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (eighthSwitch == null) {
        break missingId;
      }

      id = R.id.sixth_divider;
      View sixthDivider = ViewBindings.findChildViewById(rootView, id);
      if (sixthDivider == null) {
        break missingId;
      }

      id = R.id.ninth_switch;
      SwitchMaterial ninthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ninthSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The two title ids carry a settings_ prefix that the field names drop, while summary_text
      // matches its field directly. A renamed id in the layout has to be mirrored in these
      // lookups.
      id = R.id.settings_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.settings_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.summary_text;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. Casting rootView to CoordinatorLayout is
      // the last check, and it throws ClassCastException if the layout root has a different type.
      return new SwitchSettingsBinding((CoordinatorLayout) rootView, scrollView, firstSwitch,
          secondSwitch, firstDivider, thirdSwitch, secondDivider, fourthSwitch, thirdDivider,
          fifthSwitch, fourthDivider, sixthSwitch, fifthDivider, seventhSwitch, eighthSwitch,
          sixthDivider, ninthSwitch, toolbar, titleText, subtitleText, summaryText);
    }
    // getResourceName turns the integer id into its readable resource name before it is joined
    // onto the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
