/*
 * Binds the coordinator_pager layout, whose root is a CoordinatorLayout, into a holder of
 * thirty-three required child views: an app bar and toolbar, barriers and groups, six image views,
 * a scroll view, a pager, twelve text views and two plain views. Both inflate overloads end in
 * bind, and bind can also be called directly on an already inflated tree. bind resolves the ids
 * one after another and throws on the first one that is absent. As a result, every public field of
 * a returned instance refers to a view found under the root. Beyond these final references the
 * holder keeps no state.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.view.RewardsGameProgressBar;
import com.solnevel.android.usercenter.view.TimerView;

/**
 * View binding for layout/coordinator_pager.
 */
public final class CoordinatorPagerBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. bind fills it by casting the view it received, so
   * a root that is not a CoordinatorLayout fails with ClassCastException, and only after all
   * thirty-three lookups have succeeded.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * A ConstraintLayout Barrier places itself at the outermost edge of the views it references in
   * the layout. Changing its referenced ids or its direction at runtime moves every view
   * constrained to it.
   */
  @NonNull
  public final Barrier startBarrier;

  @NonNull
  public final Barrier endBarrier;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Button actionButton;

  /**
   * A ConstraintLayout Group applies its own visibility to each view it references. Setting
   * visibility on headerGroup or footerGroup therefore overrides whatever visibility was set on
   * those member views directly.
   */
  @NonNull
  public final Group headerGroup;

  @NonNull
  public final Group footerGroup;

  @NonNull
  public final ShapeableImageView firstImage;

  @NonNull
  public final ShapeableImageView secondImage;

  @NonNull
  public final ShapeableImageView thirdImage;

  @NonNull
  public final ShapeableImageView fourthImage;

  @NonNull
  public final ShapeableImageView fifthImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RewardsGameProgressBar progressBar;

  @NonNull
  public final TimerView timerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView detailText;

  /**
   * Typed as plain View, so the lookup accepts any widget class under this id, and the field
   * exposes only View methods.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final View spacerView;

  /**
   * ViewPager2 shows no pages until an adapter is set on it; the binding only supplies the view.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The constructor is private, so instances come only from bind, which has already rejected null
   * for every argument. Twelve parameters are TextView and five are ShapeableImageView, so the
   * argument list in bind must match this order exactly or views end up swapped without any
   * compile error.
   */
  private CoordinatorPagerBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Barrier startBarrier, @NonNull Barrier endBarrier,
      @NonNull ConstraintLayout contentLayout, @NonNull Button actionButton,
      @NonNull Group headerGroup, @NonNull Group footerGroup, @NonNull ShapeableImageView firstImage,
      @NonNull ShapeableImageView secondImage, @NonNull ShapeableImageView thirdImage,
      @NonNull ShapeableImageView fourthImage, @NonNull ShapeableImageView fifthImage,
      @NonNull ImageView badgeImage, @NonNull MultiStateView stateView,
      @NonNull NestedScrollView scrollView, @NonNull RewardsGameProgressBar progressBar,
      @NonNull TimerView timerView, @NonNull MaterialToolbar toolbar, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView rewardText, @NonNull TextView pointsText,
      @NonNull TextView timeText, @NonNull TextView statusText, @NonNull TextView infoText,
      @NonNull TextView hintText, @NonNull TextView noteText, @NonNull TextView counterText,
      @NonNull TextView captionText, @NonNull TextView detailText, @NonNull View dividerView,
      @NonNull View spacerView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.startBarrier = startBarrier;
    this.endBarrier = endBarrier;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.headerGroup = headerGroup;
    this.footerGroup = footerGroup;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.badgeImage = badgeImage;
    this.stateView = stateView;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.timerView = timerView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.rewardText = rewardText;
    this.pointsText = pointsText;
    this.timeText = timeText;
    this.statusText = statusText;
    this.infoText = infoText;
    this.hintText = hintText;
    this.noteText = noteText;
    this.counterText = counterText;
    this.captionText = captionText;
    this.detailText = detailText;
    this.dividerView = dividerView;
    this.spacerView = spacerView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into LayoutParams, and
    // nothing is attached. The caller must add or set the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only supplies layout params for the new root. Attaching through addView
    // afterwards keeps root pointing at the inflated tree, which bind needs, rather than at
    // parent.
    View root = inflater.inflate(R.layout.coordinator_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorPagerBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order, and only the first gap is reported. For example, if
    // badge_image is missing, the twelve lookups before it succeed, id is left at
    // R.id.badge_image, and the exception names badge_image even when later ids such as view_pager
    // are also absent.
    int id;
    missingId: {
      id = R.id.app_bar;
      // findChildViewById returns the match cast to the type of the local variable. A view that
      // has this id but an unrelated class throws ClassCastException at the assignment instead of
      // reaching the missing-id message.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.start_barrier;
      Barrier startBarrier = ViewBindings.findChildViewById(rootView, id);
      if (startBarrier == null) {
        break missingId;
      }

      id = R.id.end_barrier;
      Barrier endBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endBarrier == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.header_group;
      Group headerGroup = ViewBindings.findChildViewById(rootView, id);
      if (headerGroup == null) {
        break missingId;
      }

      id = R.id.footer_group;
      Group footerGroup = ViewBindings.findChildViewById(rootView, id);
      if (footerGroup == null) {
        break missingId;
      }

      id = R.id.first_image;
      ShapeableImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ShapeableImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.third_image;
      ShapeableImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.fourth_image;
      ShapeableImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.fifth_image;
      ShapeableImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.state_view;
      MultiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      RewardsGameProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.timer_view;
      TimerView timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.reward_text;
      TextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.points_text;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.counter_text;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.spacer_view;
      View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all thirty-three lookups returned non-null. The cast of rootView is the
      // one check still left at this point.
      return new CoordinatorPagerBinding((CoordinatorLayout) rootView, appBar, startBarrier,
          endBarrier, contentLayout, actionButton, headerGroup, footerGroup, firstImage,
          secondImage, thirdImage, fourthImage, fifthImage, badgeImage, stateView, scrollView,
          progressBar, timerView, toolbar, titleText, subtitleText, rewardText, pointsText, timeText,
          statusText, infoText, hintText, noteText, counterText, captionText, detailText,
          dividerView, spacerView, viewPager);
    }
    // The name is resolved through the view's Resources so that the message shows a readable
    // resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
