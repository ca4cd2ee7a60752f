/*
 * Binds MembershipRanking entries into item_membership_ranking rows, showing rank, name and
 * experience as text and loading the avatar into a circle. setRankings copies the list without
 * notifying, so the caller must call a notify method after it.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.usercenter.point.model.MembershipRanking;
import com.solnevel.android.usercenter.R;

import java.util.ArrayList;
import java.util.List;

import imageloader.ImageLoader;
import transform.CircleTransform;

/** The monthly membership ranking: one row per user with rank, avatar, name and experience. */
public class MembershipRankingAdapter extends RecyclerView.Adapter<MembershipRankingAdapter.RankingHolder> {
    private final List<MembershipRanking> rankings = new ArrayList<>();

    /** Replaces the rows; the caller notifies the change. */
    public void setRankings(List<MembershipRanking> rankings) {
        this.rankings.clear();
        this.rankings.addAll(rankings);
    }

    @Override
    public int getItemCount() {
        return rankings.size();
    }

    @NonNull
    @Override
    public RankingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RankingHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_membership_ranking, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RankingHolder holder, int position) {
        MembershipRanking ranking = rankings.get(position);
        // Rank and experience are numbers, so they are turned into strings first. An int passed to
        // setText would be read as a string resource id.
        holder.rankText.setText(String.valueOf(ranking.getRanking()));
        holder.nameText.setText(ranking.getName());
        holder.expText.setText(String.valueOf(ranking.getExp()));
        // The default avatar is set before any load, so a recycled row never keeps the previous
        // user's picture when this entry has no URL.
        holder.avatarImage.setImageResource(R.drawable.j);
        // Loads only when both the avatar object and its URL exist. The same default drawable
        // serves as placeholder and as error image.
        if (ranking.getAvatar() != null && ranking.getAvatar().getUrl() != null) {
            ImageLoader.with(holder.itemView.getContext())
                    .url(ranking.getAvatar().getUrl())
                    .transform(new CircleTransform())
                    .error(R.drawable.j)
                    .placeholder(R.drawable.j)
                    .into(holder.avatarImage);
        }
    }

    /**
     * Looks the four views up once when the row is created, so binding does not search the layout
     * again.
     */
    static class RankingHolder extends RecyclerView.ViewHolder {
        final TextView rankText;
        final ImageView avatarImage;
        final TextView nameText;
        final TextView expText;

        RankingHolder(@NonNull View itemView) {
            super(itemView);
            rankText = itemView.findViewById(R.id.tv_rank);
            avatarImage = itemView.findViewById(R.id.iv_avatar);
            nameText = itemView.findViewById(R.id.tv_name);
            expText = itemView.findViewById(R.id.tv_exp);
        }
    }
}
