/*
 * View binding for a campaign item whose root card holds a cover image, a name and a date text.
 * inflate is the only public way to build one: it inflates the item and passes the card to the
 * constructor, which finds the children.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.solnevel.android.usercenter.R;

/** Binding for R.layout.campaign_item: a card with the campaign's cover, name and dates. */
public final class CampaignItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final MaterialCardView cardCampaign;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvDate;

  private CampaignItemBinding(@NonNull MaterialCardView root) {
    this.root = root;
    // cardCampaign is the root itself, so both fields hold the same card.
    this.cardCampaign = root;
    this.ivCover = root.findViewById(R.id.iv_cover);
    this.tvName = root.findViewById(R.id.tv_name);
    this.tvDate = root.findViewById(R.id.tv_date);
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static CampaignItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent may be null only when attachToParent is false, because the root is added to parent
    // otherwise.
    View root = inflater.inflate(R.layout.campaign_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The item layout's root must be a MaterialCardView for this cast.
    return new CampaignItemBinding((MaterialCardView) root);
  }
}
