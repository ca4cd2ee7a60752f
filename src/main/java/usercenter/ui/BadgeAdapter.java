/*
 * Shows a list of Badge items in a RecyclerView, one row per badge. The row shows an icon loaded
 * from the badge's image URL, the title, and two indicators that depend on the badge's flags. A
 * click is reported through an optional listener, together with the row's layout position. The
 * list reference is held directly, and replacing it does not by itself refresh the view.
 */
package usercenter.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.usercenter.point.model.Badge;
import com.solnevel.android.usercenter.R;

import imageloader.ImageLoader;

import java.util.List;

public class BadgeAdapter extends RecyclerView.Adapter<BadgeAdapter.BadgeViewHolder> {
    private List<Badge> badges;
    private OnBadgeClickListener listener;

    public interface OnBadgeClickListener {
        void onBadgeClick(Badge badge, int position);
    }

    public BadgeAdapter(List<Badge> badges) {
        this.badges = badges;
    }

    @Override
    public int getItemCount() {
        // A null or empty list both count as zero rows. Because of this, onBindViewHolder is never
        // asked to read from a null list.
        return badges == null || badges.isEmpty() ? 0 : badges.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BadgeViewHolder holder, int position) {
        holder.bind(badges.get(position));
    }

    @NonNull
    @Override
    public BadgeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.Z0, parent, false);
        return new BadgeViewHolder(view);
    }

    /**
     * Only swaps the list reference. Nothing here notifies the RecyclerView, so rows change only
     * after a notify call elsewhere.
     */
    public void setBadges(List<Badge> badges) {
        this.badges = badges;
    }

    public void setOnBadgeClickListener(OnBadgeClickListener listener) {
        this.listener = listener;
    }

    class BadgeViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView nameText;
        private final TextView descText;
        private final TextView newTag;

        BadgeViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.e2);
            nameText = itemView.findViewById(R.id.W9);
            descText = itemView.findViewById(R.id.aa);
            newTag = itemView.findViewById(R.id.Wc);
        }

        void bind(Badge badge) {
            // Held views are reused for other badges. Clearing the drawable first stops a previous
            // badge's icon from showing when this badge has no image URL or while its image is
            // still loading.
            icon.setImageDrawable(null);
            if (badge.getImage() != null && !TextUtils.isEmpty(badge.getImage().getUrl())) {
                ImageLoader.with(itemView.getContext())
                        .url(badge.getImage().getUrl())
                        .disableResize()
                        .into(icon);
            }

            nameText.setText(badge.getTitle());
            // descText visibility follows isWear, and newTag follows isNew. newTag uses INVISIBLE,
            // so its space stays reserved.
            descText.setVisibility(badge.isWear() ? View.VISIBLE : View.GONE);
            newTag.setVisibility(badge.isNew() ? View.VISIBLE : View.INVISIBLE);

            // The listener field is read when the click happens, not when the row is bound, so a
            // listener set after binding still receives clicks.
            itemView.setOnClickListener(v -> onItemClick(badge, v));
        }

        private void onItemClick(Badge badge, View v) {
            if (listener != null) {
                // The position is taken at click time through getLayoutPosition, so it reflects
                // where the row currently sits.
                listener.onBadgeClick(badge, getLayoutPosition());
            }
        }
    }
}
