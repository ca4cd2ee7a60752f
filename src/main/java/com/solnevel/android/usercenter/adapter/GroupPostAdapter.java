/*
 * Feed adapter that shows a header row and group post rows, and hands any other item to
 * BaseFeedAdapter. getItemViewType picks a type from the item's class, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder binds it: the header opens the joined-groups
 * page. A post row shows the group name, relative time, a thumbnail and a summary, and opens the
 * post by deep link. The image and summary come from the first business card when cards exist,
 * otherwise from the first image, otherwise from the first video's thumbnail.
 */
package com.solnevel.android.usercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.currency.BaseFeedAdapter;
import app.util.DateTimeUtils;
import deeplink.DeepLinkNavigator;
import imageloader.ImageLoader;
import transform.CenterCropTransform;
import listener.CircleCropTransform;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.group.model.BusinessCard;
import com.solnevel.android.restfulapi.group.model.Video;
import com.solnevel.android.restfulapi.usercenter.model.GroupPostFeed;
import com.solnevel.android.restfulapi.usercenter.model.UserFeed;
import com.solnevel.android.restfulapi.usercenter.model.UserFeedContent;
import com.solnevel.android.usercenter.R;

import java.io.Serializable;
import java.util.List;

public class GroupPostAdapter extends BaseFeedAdapter {

    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_POST = 2;

    public GroupPostAdapter(@NonNull BaseFeedAdapter.FeedAdapterConfig config) {
        super(config, false);
    }

    @Override
    public int getItemViewType(int position) {
        // A GroupPostHeaderModel item becomes type 1 and a UserFeed becomes type 2. Any other item
        // keeps the base adapter's type.
        Object item = getItem(position);
        if (item instanceof GroupPostHeaderModel) {
            return VIEW_TYPE_HEADER;
        } else if (item instanceof UserFeed) {
            return VIEW_TYPE_POST;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_post_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == VIEW_TYPE_POST) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_post, parent, false);
            return new FeedViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) viewHolder).bindHeader();
        } else if (viewHolder instanceof FeedViewHolder) {
            // The cast holds because FeedViewHolder is created only for type 2, which is returned
            // only for UserFeed items.
            UserFeed item = (UserFeed) getItem(position);
            ((FeedViewHolder) viewHolder).bind(item);
        } else {
            super.onBindViewHolder(viewHolder, position);
        }
    }

    public static class FeedViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView timeView;
        private final ImageView imageView;
        private final ImageView videoIconView;
        private final TextView contentView;

        public FeedViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            timeView = itemView.findViewById(R.id.time);
            imageView = itemView.findViewById(R.id.image);
            videoIconView = itemView.findViewById(R.id.video_icon);
            contentView = itemView.findViewById(R.id.content);
        }

        public void bind(UserFeed groupPostFeed) {
            Context context = itemView.getContext();

            // Holders are recycled, so every view and the click listener are reset first.
            // Otherwise a previous row's image, text or click would remain.
            titleView.setText(null);
            timeView.setText(DateTimeUtils.formatRelativeTime(context, groupPostFeed.getPostTime()));
            imageView.setVisibility(View.GONE);
            videoIconView.setVisibility(View.GONE);
            contentView.setText(null);
            itemView.setOnClickListener(null);
            // Source 1 is a group post
            if (groupPostFeed.getSource() == 1) {
                UserFeedContent content = groupPostFeed.getContent();
                // Missing content leaves the row reset, showing only the time and with no click.
                if (content == null || content.getGroupPost() == null) {
                    return;
                }

                GroupPostFeed groupPost = content.getGroupPost();
                titleView.setText(groupPost.getGroupName());
                String description = groupPost.getContent();
                List<BusinessCard> cards = groupPost.getCards();
                // A non-empty card list takes priority, and images and videos are then ignored. If
                // the first card is null or invalid, no image is shown and the post text stays.
                if (cards != null && cards.size() > 0) {
                    BusinessCard businessCard = cards.get(0);
                    if (businessCard != null && businessCard.isValid()) {
                        ImageLoader.with(context)
                                .url(businessCard.getCover())
                                .override(context.getResources().getDimensionPixelOffset(R.dimen.group_post_image_width), 0)
                                .transform(new CenterCropTransform())
                                .setListener(new CircleCropTransform())
                                .error(R.drawable.image_placeholder)
                                .placeholder(R.drawable.image_placeholder)
                                .into(imageView);
                        imageView.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(businessCard.getTitle())) {
                            // A non-empty card title replaces the post text as the summary.
                            description = businessCard.getTitle();
                        }
                    }
                } else {
                    List<Image> images = groupPost.getImages();
                    List<Video> videos = groupPost.getVideo();

                    if (images != null && images.size() > 0) {
                        Image image = images.get(0);
                        ImageLoader.with(context)
                                .url(image.getUrl())
                                .override(context.getResources().getDimensionPixelOffset(R.dimen.group_post_image_width), 0)
                                .transform(new CenterCropTransform())
                                .setListener(new CircleCropTransform())
                                .error(R.drawable.image_placeholder)
                                .placeholder(R.drawable.image_placeholder)
                                .into(imageView);
                        imageView.setVisibility(View.VISIBLE);

                        // The summary becomes a count, so a post with 3 images shows the
                        // group_post_image_count string formatted with 3.
                        description = context.getString(R.string.group_post_image_count, images.size());
                    } else if (videos != null && videos.size() > 0) {
                        Video video = videos.get(0);
                        // Unlike images, the video thumbnail has no width override, and the video
                        // icon is shown over it.
                        ImageLoader.with(context)
                                .url(firstImageUrl(video.getThumbnails()))
                                .transform(new CenterCropTransform())
                                .setListener(new CircleCropTransform())
                                .error(R.drawable.image_placeholder)
                                .placeholder(R.drawable.image_placeholder)
                                .into(imageView);
                        imageView.setVisibility(View.VISIBLE);
                        videoIconView.setVisibility(View.VISIBLE);

                        description = context.getString(R.string.group_post_video_count, videos.size());
                    }
                }
                contentView.setText(description);

                // Clicking opens the post detail by the post's id.
                itemView.setOnClickListener(v -> openPostDetail(groupPost, v));
            }
        }

        private static void openPostDetail(GroupPostFeed groupPost, View view) {
            DeepLinkNavigator.openGroupPost(view.getContext(), groupPost.getId());
        }

        /**
         * Returns "" for a null or empty list, or for a null first image.
         */
        private String firstImageUrl(List<Image> images) {
            if (images != null && images.size() > 0) {
                final Image image = images.get(0);
                return image != null ? image.getUrl() : "";
            } else {
                return "";
            }
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bindHeader() {
            // Clicking the header opens the list of joined groups.
            itemView.setOnClickListener(HeaderViewHolder::openHeaderPage);
        }

        private static void openHeaderPage(View view) {
            DeepLinkNavigator.openJoinedGroups(view.getContext());
        }
    }

    /**
     * Empty marker type. Putting an instance into the item list produces a header row through
     * getItemViewType.
     */
    public static class GroupPostHeaderModel implements Serializable
    {

        private static final long serialVersionUID = 5039349638490888263L;
    }

}
