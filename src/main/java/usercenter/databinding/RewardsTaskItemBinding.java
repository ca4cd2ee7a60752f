/*
 * Binds a list-item layout rooted at a ConstraintLayout and exposes ten child views for one task
 * entry: two images, a progress bar, a timer and six texts. inflate builds the layout and passes
 * it to bind, which resolves each id in turn and throws on the first one not found. Only the
 * inflated view is held, so each item needs its own binding.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.view.RewardsGameProgressBar;
import com.solnevel.android.usercenter.view.TimerView;

public final class RewardsTaskItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * ShapeableImageView allows the badge to be clipped to a shape set in the layout or theme, which
   * a plain ImageView cannot do.
   */
  @NonNull
  public final ShapeableImageView badgeImage;

  @NonNull
  public final RewardsGameProgressBar progressBar;

  @NonNull
  public final TimerView timerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView actionText;

  /**
   * Private, so every instance comes from bind with all ten views already confirmed present. The
   * constructor just stores the references.
   */
  private RewardsTaskItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ShapeableImageView badgeImage, @NonNull RewardsGameProgressBar progressBar,
      @NonNull TimerView timerView, @NonNull TextView titleText,
      @NonNull TextView descriptionText, @NonNull TextView rewardText,
      @NonNull TextView statusText, @NonNull TextView progressText, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.icon = icon;
    this.badgeImage = badgeImage;
    this.progressBar = progressBar;
    this.timerView = timerView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.rewardText = rewardText;
    this.statusText = statusText;
    this.progressText = progressText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. With attachToParent false the item stays detached,
    // which matches RecyclerView adapters that must not attach item views themselves.
    View root = inflater.inflate(R.layout.k1, parent, false);
    // parent must be non-null when attachToParent is true, because the view is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsTaskItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Some ids here also appear in the rewards screen binding, namely this one, the progress bar
      // and the timer. Each bind searches only beneath its own root, so the shared ids do not
      // collide.
      id = R.id.z2;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.D2;
      ShapeableImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.q5;
      RewardsGameProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.S6;
      TimerView timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }

      // Four typed views were confirmed above, and the six text lookups below each need a
      // TextView. A view with a matching id but another class throws ClassCastException.
      id = R.id.Z8;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.n9;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.r9;
      TextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.W9;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.Ga;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.Zb;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout passes every child
      // lookup and then throws ClassCastException.
      return new RewardsTaskItemBinding((ConstraintLayout) rootView, icon, badgeImage, progressBar,
          timerView, titleText, descriptionText, rewardText, statusText, progressText, actionText);
    }
    // id names the first lookup that failed. For example, if the icon was found but the badge was
    // not, the message names the badge's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
