/*
 * Extends the shared feed adapter with a row type for Following items, routing them to a holder
 * inflated from its own layout. Any other item falls back to the base adapter. Each row shows an
 * avatar, a name from getColumn and an optional introduction. A click is passed to an optional
 * listener together with the adapter position at that moment.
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

import app.currency.BaseFeedAdapter;

import com.solnevel.android.restfulapi.usercenter.model.Following;
import com.solnevel.android.usercenter.R;

import imageloader.ImageLoader;

import listener.CircleCropTransform;
import transform.AvatarTransform;
import transform.CenterCropTransform;

public class FollowingAdapter extends BaseFeedAdapter {
    private OnFollowingClickListener listener;

    public interface OnFollowingClickListener {
        void onItemClick(int position, Following following);
    }

    public FollowingAdapter(@NonNull FeedAdapterConfig config) {
        super(config);
    }

    public void setOnFollowingClickListener(OnFollowingClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        if (object instanceof Following) {
            // Following rows use view type 11, and onCreateViewHolder must check for the same
            // number to create FollowingViewHolder.
            return 11;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FollowingViewHolder) {
            Following item = (Following) getItem(position);
            ((FollowingViewHolder) holder).bind(item);
        }
        // The base onBindViewHolder is called for every holder after the type-specific binding.
        super.onBindViewHolder(holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 11) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.E0, parent, false);
            return new FollowingViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    private class FollowingViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView nameText;
        private TextView descText;

        FollowingViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.k4);
            nameText = view.findViewById(R.id.l4);
            descText = view.findViewById(R.id.m4);
        }

        public void bind(final Following following) {
            // A null item skips all binding, including the click listener, so the views keep
            // whatever they last showed.
            if (following != null) {
                if (following.getCover() != null) {
                    // When a cover exists, its URL is loaded as a 48 by 48 dp thumbnail.
                    // CenterCropTransform runs, and then AvatarTransform. The same drawable is
                    // used while the image loads and when loading fails.
                    ImageLoader.with(itemView.getContext())
                            .url(following.getCover().getUrl())
                            .asThumbnail()
                            .overrideDp(48, 48)
                            .transform(new CenterCropTransform(),
                                    new AvatarTransform())
                            .setListener(new CircleCropTransform())
                            .placeholder(R.drawable.j)
                            .error(R.drawable.j)
                            .into(avatar);
                } else {
                    // With no cover, the default drawable is set directly. This also replaces any
                    // image left over from a reused row.
                    avatar.setImageResource(R.drawable.j);
                }
                nameText.setText(following.getColumn());
                descText.setText(following.getColumnIntroduction());
                // An empty or null introduction hides the text view with GONE, so it takes no
                // space. Otherwise the view is made visible again, because a reused row may have
                // been hidden earlier.
                if (TextUtils.isEmpty(following.getColumnIntroduction())) {
                    descText.setVisibility(View.GONE);
                } else {
                    descText.setVisibility(View.VISIBLE);
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // getAdapterPosition is read when the click happens, so the position
                            // matches the adapter's current data. The item itself is the one
                            // captured at bind time.
                            listener.onItemClick(getAdapterPosition(), following);
                        }
                    }
                });
            }
        }
    }
}
