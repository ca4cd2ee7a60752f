/*
 * Shows reviews and their replies in a RecyclerView, adding two row types to the ad-capable feed
 * adapter and handing any other item or view type back to it. getItemViewType picks a row type
 * from the review's type, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * casts the item and binds it. Holders update the like state on screen at once and then call the
 * shared ActionHandler, which sends the like, opens reply or detail screens and inserts new
 * replies into the list after the parent's existing replies. Network subscriptions are collected
 * in one CompositeDisposable that is cleared, with the pending reply, when the lifecycle owner is
 * destroyed.
 */
package com.solnevel.android.review.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import listener.CircleCropTransform;
import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.restfulapi.common.model.LikeRequest;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.news.model.GoalReward;
import com.solnevel.android.restfulapi.review.api.ReviewApi;
import com.solnevel.android.restfulapi.review.model.Review;
import com.solnevel.android.restfulapi.review.model.ReviewUser;
import com.solnevel.android.review.R;
import com.solnevel.android.review.emoji.EmojiTextView;
import app.util.AppUtils;
import app.util.CollectionUtils;
import app.util.DateTimeUtils;
import session.SessionManager2;
import java.util.List;
import app.net.RetrofitProvider;
import app.ads.AdAdapter;
import app.reward.GoalRewardUtils;
import deeplink.DeepLinkNavigator;
import pd.ReviewCallback;
import review.ReviewHelper;
import retrofit2.Response;
import logging.Logger;
import app.currency.BaseFeedAdapter;
import io.reactivex.schedulers.Schedulers;
import imageloader.ImageLoader;
import io.reactivex.android.schedulers.AndroidSchedulers;
import transform.CenterCropTransform;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

public class ReviewAdapter extends AdAdapter implements DefaultLifecycleObserver {

	/**
	 * Row type for Review items whose getType() is 1; getItemViewType and onCreateViewHolder must
	 * agree on these two values.
	 */
	private static final int VIEW_TYPE_REVIEW = -3000;
	private static final int VIEW_TYPE_REPLY = -3001;

	/**
	 * One handler serves every holder, so all likes, replies and opens go through the same adapter
	 * state.
	 */
	private final ReviewActionListener actionListener = new ActionHandler();
	/**
	 * Holds each like request subscription so that onDestroy can cancel any still in flight.
	 */
	protected final CompositeDisposable disposables = new CompositeDisposable();

	private int avatarSize;
	/**
	 * Key for the pending reply dialog state; it is set once from the current activity name and
	 * used again in onDestroy.
	 */
	private String requestTag;
	private int categoryId;
	private int sourceType;
	private int targetId;

	/**
	 * Told about each review inserted through the reply dialog, if it is non-null.
	 */
	private ReviewCallback listener;

	public ReviewAdapter(@NonNull Context context, @NonNull LifecycleOwner lifecycleOwner) {
		super(context, lifecycleOwner, null, false, false);
		initialize();
	}

	public ReviewAdapter(@NonNull Context context, @NonNull LifecycleOwner lifecycleOwner,
						 BaseFeedAdapter.FeedAdapterConfig config) {
		super(context, lifecycleOwner, config, false);
		initialize();
	}

	/**
	 * Both constructors call this, so the avatar size, request tag and lifecycle observer are set
	 * up the same way whichever one is used.
	 */
	private void initialize() {
		avatarSize = context.getResources().getDimensionPixelSize(R.dimen.d);
		requestTag = ReviewHelper.getCurrentActivityName(context);
		// Registering here is what makes onDestroy run; without it, subscriptions and the pending
		// reply would outlive the screen.
		getLifecycleOwner().getLifecycle().addObserver(this);
	}

	@Override
	public void onCreate(LifecycleOwner owner) {
	}

	@Override
	public void onStart(LifecycleOwner owner) {
	}

	@Override
	public void onResume(LifecycleOwner owner) {
	}

	@Override
	public void onPause(LifecycleOwner owner) {
	}

	@Override
	public void onStop(LifecycleOwner owner) {
	}

	/**
	 * The only lifecycle callback with work to do: clear() cancels the live subscriptions and
	 * still leaves the container usable.
	 */
	@Override
	public void onDestroy(@NonNull LifecycleOwner owner) {
		ReviewHelper.removePendingReply(requestTag);
		disposables.clear();
	}

	/**
	 * Passed, together with targetId and categoryId, to the reply dialog in ActionHandler.onReply;
	 * set these before the user can reply.
	 */
	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		if (viewType == VIEW_TYPE_REVIEW) {
			View view = LayoutInflater
					.from(parent.getContext())
					.inflate(R.layout.h, parent, false);
			return new ReviewViewHolder(view);

		} else if (viewType == VIEW_TYPE_REPLY) {
			View view = LayoutInflater
					.from(parent.getContext())
					.inflate(R.layout.g, parent, false);
			return new ReplyViewHolder(view);
		}

		// Any view type other than the two review types is built by AdAdapter.
		return super.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// Dispatch goes by holder class, so a Review item always reaches the holder made for its
		// view type.
		if (holder instanceof ReviewViewHolder) {
			((ReviewViewHolder) holder).bind((Review) getItem(position));

		} else if (holder instanceof ReplyViewHolder) {
			((ReplyViewHolder) holder).bind((Review) getItem(position));
		} else {
			super.onBindViewHolder(holder, position);
		}
	}

	@Override
	public int getItemViewType(int position) {
		Object item = getItem(position);
		if (item instanceof Review) {
			Review review = (Review) item;
			// Type 1 is a top-level review row and type 2 a reply row; a Review with any other
			// type, or a non-Review item, gets its row type from AdAdapter.
			if (review.getType() == 1)
				return VIEW_TYPE_REVIEW;
			else if (review.getType() == 2)
				return VIEW_TYPE_REPLY;
		}

		return super.getItemViewType(position);
	}

	/**
	 * Inserts at the position given by getInsertIndex(); the notify position comes from indexOf,
	 * which returns the first item equal to the review.
	 */
	public void addReview(Review review) {
		List<Object> list = getItems();
		list.add(getInsertIndex(), review);
		notifyItemInserted(list.indexOf(review));
	}

	// Inserts the reply after the last existing reply of the parent review and records it on the parent.
	public void insertReplyAfterLastChild(Review reply, int parentId) {
		// If the parent has replies, the loop goes on past it until it meets the row whose id
		// matches the parent's last recorded reply, then inserts right after that row. For
		// example, with rows [A(10, replies 11, 12), 11, 12, B], inserting 13 under 10 records 13
		// on A, stops at row 12 (index 2) and inserts at index 3, before B.
		if (reply == null)
			return;

		List<Object> list = getItems();
		int insertIndex = -1;
		Review lastReply = null;

		for (int i = 0; i < list.size(); i++) {
			Object item = list.get(i);
			if (!(item instanceof Review))
				continue;

			Review post = (Review) item;
			// The parent row itself cannot match here, since lastReply is still null when the
			// parent is checked.
			if (lastReply != null && lastReply.getId() == post.getId()) {
				insertIndex = i + 1;
				break;
			}

			if (post.getId() == parentId) {
				List<Review> replies = post.getReplies();
				// With no earlier replies, the new reply goes directly below the parent.
				if (replies == null || replies.isEmpty()) {
					post.addReply(reply);
					insertIndex = i + 1;
					break;
				}

				lastReply = replies.get(replies.size() - 1);
				// The reply is added to the parent's list even when its last reply is never found
				// among the rows, in which case no row is inserted.
				post.addReply(reply);
			}
		}

		// insertIndex stays -1 when the parent or its last reply is not in the list, so nothing is
		// added and no change is notified.
		if (insertIndex > 0 && insertIndex <= list.size()) {
			list.add(insertIndex, reply);
			notifyItemInserted(insertIndex);
		}
	}

	public void insertReply(Review reply, int parentId) {
		insertReplyAfterLastChild(reply, parentId);
	}

	private class ActionHandler implements ReviewActionListener {

		@Override
		public void onReply(Review review) {
			// refreshReview is passed as the callback that the dialog calls with the newly posted
			// review.
			ReviewHelper.showReplyDialog(
					context, sourceType, targetId, categoryId, review, null, this::refreshReview
			);
		}

		@Override
		public void onOpen(Review review) {
			// Guests are sent to login instead of to the detail screen.
			if (!SessionManager2.getInstance().isLoggedIn()) {
				DeepLinkNavigator.openLogin(context);
				return;
			}
			ActivityFeedback.launch(context, "review", String.valueOf(review.getId()), null);
		}

		@Override
		public void onLike(Review review) {
			if (!SessionManager2.getInstance().isLoggedIn()) {
				DeepLinkNavigator.openLogin(context);
				return;
			}
			// The holder has already toggled isPraise, so the request carries the new state. The
			// call runs on the io scheduler and its result is handled on the main thread.
			Disposable disposable = RetrofitProvider
					.getService(ReviewApi.class)
					.postLikeReview(review.getId(), new LikeRequest(review.isPraise()))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(this::onGoalRewardResponse, ActionHandler::onError);

			disposables.add(disposable);
		}

		/**
		 * Reads an optional reward from the X-Goal-Reward response header and shows it on the
		 * activity found from the adapter's context.
		 */
		private void onGoalRewardResponse(Response<?> response) throws Exception {
			GoalReward goalReward = GoalRewardUtils.parseReward(response.headers().get("X-Goal-Reward"));
			GoalRewardUtils.showReward(AppUtils.findActivity(context), goalReward);
		}

		private void refreshReview(Review review) {
			// A positive related id marks a reply to another review, and the reply goes under that
			// review. Otherwise the review's own id is used as the parent id.
			if (review.getRelatedReviewId() > 0)
				insertReply(review, review.getRelatedReviewId());
			else
				insertReplyAfterLastChild(review, review.getId());

			if (listener != null) {
				listener.onReviewAdded(review);
			}
		}

		/**
		 * Errors are consumed here, so a failed like leaves the toggled state as it is on screen.
		 */
		private static void onError(Throwable e) throws Exception {
		}
	}

	public interface ReviewActionListener {
		void onReply(Review review);

		void onOpen(Review review);

		void onLike(Review review);
	}

	/**
	 * Binds a top-level review row: author avatar, frame and name, content, number tags, date and
	 * like count. It handles clicks on the avatar and the name itself and passes reply, like and
	 * more clicks to actionListener.
	 */
	class ReviewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private final ConstraintLayout itemLayout;
		private final ImageView avatarView;
		private final ImageView coverView;
		private final TextView nameView;
		private final ImageView photoView;
		private final EmojiTextView contentView;
		private final Flow tagFlow;
		private final TextView dateView;
		private final TextView likeCountView;

		private final TextView businessLineView;



		/**
		 * The review last bound; the click handlers act on this object, so they always see the
		 * row's current item.
		 */
		Review review;

		ReviewViewHolder(View itemView) {
			super(itemView);
			itemLayout = itemView.findViewById(R.id.c);
			avatarView = itemView.findViewById(R.id.n);
			coverView = itemView.findViewById(R.id.o);
			nameView = itemView.findViewById(R.id.E);
			photoView = itemView.findViewById(R.id.r);
			businessLineView = itemView.findViewById(R.id.J);
			contentView = itemView.findViewById(R.id.z);
			tagFlow = itemView.findViewById(R.id.j);
			dateView = itemView.findViewById(R.id.G);
			likeCountView = itemView.findViewById(R.id.C);
			likeCountView.setOnClickListener(this::onLikeClick);
			itemView.<ImageView>findViewById(R.id.p).setOnClickListener(this::onReplyClick);
			itemView.<ImageView>findViewById(R.id.q).setOnClickListener(this::onMoreClick);
		}

		/**
		 * Holders are recycled, so every view that the author data may fill is reset first;
		 * otherwise a row would keep another review's avatar, frame, badge or gradient.
		 */
		void bind(Review review) {
			if (review.isHighlighted())
				itemView.setBackgroundColor(itemView.getResources().getColor(R.color.c));
			else
				itemView.setBackgroundColor(itemView.getResources().getColor(R.color.d));

			this.review = review;
			Logger.debug("review.getBusinessLine():%s", review.getBusinessLine());



			avatarView.setImageResource(R.drawable.a);
			coverView.setImageDrawable(null);
			nameView.setText(null);
			AppUtils.clearGradient(nameView);
			photoView.setImageDrawable(null);
			businessLineView.setVisibility(View.GONE);
			ReviewUser user = this.review.getAuthorWithOwnerSign();

			if (user != null) {
				if (TextUtils.isEmpty(user.getAvatar())) {
					avatarView.setImageResource(R.drawable.a);
				} else {
					ImageLoader.with(itemView.getContext())
							.url(user.getAvatar())
							.asThumbnail()
							.placeholder(R.drawable.a)
							.error(R.drawable.a)
							.override(avatarSize, avatarSize)
							.transform(new CenterCropTransform())
							.setListener(new CircleCropTransform())
							.into(avatarView);
				}

				Photo membershipFrame;
				if (this.review.getBusinessLine() == 5)
					membershipFrame = user.getMembershipPhoto();
				else
					membershipFrame = user.getMembershipThumbnail();
				if (membershipFrame != null && !TextUtils.isEmpty(membershipFrame.getUrl())) {
					ImageLoader.with(context)
							.url(membershipFrame.getUrl())
							.disableResize()
							.into(coverView);
				}

				nameView.setText(user.getDisplayName());
				if (user.isMembershipActive()) {
					AppUtils.applyDefaultGradient(nameView);
				}

				Photo categoryPhoto = user.getMembershipObjectPhoto();
				if (categoryPhoto != null && !TextUtils.isEmpty(categoryPhoto.getUrl())) {
					ImageLoader.with(context)
							.url(categoryPhoto.getUrl())
							.disableResize()
							.into(photoView);
				}

				if (this.review.getBusinessLine() == 5
						&& !TextUtils.isEmpty(user.getRoleName())) {
					businessLineView.setText(user.getRoleName());
					businessLineView.setVisibility(View.VISIBLE);
				}
			}

			// The holder is the click listener for both views, and onClick tells them apart by
			// view id.
			avatarView.setOnClickListener(this);
			nameView.setOnClickListener(this);

			contentView.setRichText(review.getContent());
			// The tag row is hidden when there are no numbers; otherwise the numbers are drawn,
			// with those also in the winning list marked.
			if (CollectionUtils.isNullOrEmpty(this.review.getFourDNumbers())) {
				tagFlow.setVisibility(View.GONE);
			} else {
				tagFlow.setVisibility(View.VISIBLE);
				setTags(this.review.getFourDNumbers(), this.review.getWinningNumbers());
			}
			dateView.setText(DateTimeUtils.formatRelativeTime(itemView.getContext(), this.review.getCreateTime()));
			// A count of zero or less shows a string resource in place of a number.
			if (this.review.getPraiseCount() > 0) {
				likeCountView.setText(String.valueOf(this.review.getPraiseCount()));
			} else {
				likeCountView.setText(R.string.e);
			}
			likeCountView.setSelected(this.review.isPraise());
		}

		/**
		 * Tag views added by an earlier bind are first removed from both the layout and the Flow,
		 * so tags from a recycled row do not pile up. Each new view gets a generated id because
		 * the Flow refers to its members by id.
		 */
		private void setTags(List<String> tags, List<String> selectedTags) {
			for (int tagId : tagFlow.getReferencedIds()) {
				View view = itemLayout.findViewById(tagId);
				itemLayout.removeView(view);
				tagFlow.removeView(view);
			}
			for (String tag : tags) {
				// Tags found in selectedTags use the other layout; a null or empty selectedTags
				// marks none.
				int layoutId = containsTag(tag, selectedTags) ? R.layout.b : R.layout.a;
				TextView view = (TextView) LayoutInflater
						.from(itemView.getContext())
						.inflate(layoutId, itemLayout, false);
				view.setText(tag);
				view.setId(View.generateViewId());
				itemLayout.addView(view);
				tagFlow.addView(view);
			}
		}

		private boolean containsTag(String tag, List<String> tags) {
			if (CollectionUtils.isNullOrEmpty(tags)) {
				return false;
			}
			return tags.contains(tag);
		}

		@Override
		public void onClick(View view) {
			int id = view.getId();
			// Only the avatar and name ids lead to the author's profile, and only when there is an
			// author.
			if ((id == R.id.n || id == R.id.E) && review.getAuthorWithOwnerSign() != null) {
				DeepLinkNavigator.openUserProfile(view.getContext(), review.getAuthorWithOwnerSign().getId());
			}
		}

		private void onLikeClick(View view) {
			if (!SessionManager2.getInstance().isLoggedIn()) {
				DeepLinkNavigator.openLogin(view.getContext());
				return;
			}

			// The like is shown at once: a count of 1 that is unliked drops to 0 and shows the
			// placeholder string. The request then goes out through actionListener.onLike.
			if (review.isPraise()) {
				review.setPraise(false);
				review.setPraiseCount(review.getPraiseCount() - 1);
				likeCountView.setSelected(false);
			} else {
				review.setPraise(true);
				review.setPraiseCount(review.getPraiseCount() + 1);
				likeCountView.setSelected(true);
			}

			if (review.getPraiseCount() > 0) {
				likeCountView.setText(AppUtils.formatCount(review.getPraiseCount()));
			} else {
				likeCountView.setText(R.string.e);
			}

			actionListener.onLike(review);
		}

		private void onReplyClick(View view) {
			if (!SessionManager2.getInstance().isLoggedIn()) {
				DeepLinkNavigator.openLogin(view.getContext());
				return;
			}
			actionListener.onReply(review);
		}

		private void onMoreClick(View view) {
			actionListener.onOpen(review);
		}
	}

	/**
	 * Binds a reply row that shows two user names: the author and the user from
	 * getReviewedWithOwnerSign. Each name opens that user's profile.
	 */
	class ReplyViewHolder extends RecyclerView.ViewHolder {

		private final TextView userNameView;
		private final TextView secondUserNameView;
		private final EmojiTextView contentView;
		private final TextView dateView;
		private final TextView likeCountView;

		Review review;

		ReplyViewHolder(View itemView) {
			super(itemView);
			userNameView = itemView.findViewById(R.id.D);
			this.userNameView.setOnClickListener(this::onUserNameClick);
			secondUserNameView = itemView.findViewById(R.id.F);
			this.secondUserNameView.setOnClickListener(this::onSecondUserNameClick);
			contentView = itemView.findViewById(R.id.z);
			dateView = itemView.findViewById(R.id.G);
			likeCountView = itemView.findViewById(R.id.C);
			likeCountView.setOnClickListener(this::onLikeClick);
			itemView.<ImageView>findViewById(R.id.p).setOnClickListener(this::onReplyClick);
			itemView.<ImageView>findViewById(R.id.q).setOnClickListener(this::onMoreClick);
		}

		private void onUserNameClick(View view) {
			if (this.review.getAuthorWithOwnerSign() != null) {
				DeepLinkNavigator.openUserProfile(view.getContext(), this.review.getAuthorWithOwnerSign().getId());
			}
		}

		private void onSecondUserNameClick(View view) {
			if (this.review.getReviewedWithOwnerSign() != null) {
				DeepLinkNavigator.openUserProfile(view.getContext(), this.review.getReviewedWithOwnerSign().getId());
			}
		}

		/**
		 * Same optimistic toggle as in the review row, but the count is written with
		 * String.valueOf rather than AppUtils.formatCount.
		 */
		private void onLikeClick(View view) {
			if (!SessionManager2.getInstance().isLoggedIn()) {
				DeepLinkNavigator.openLogin(view.getContext());
				return;
			}

			if (this.review.isPraise()) {
				this.review.setPraise(false);
				this.review.setPraiseCount(this.review.getPraiseCount() - 1);
				likeCountView.setSelected(false);
			} else {
				this.review.setPraise(true);
				this.review.setPraiseCount(this.review.getPraiseCount() + 1);
				likeCountView.setSelected(true);
			}

			if (this.review.getPraiseCount() > 0) {
				likeCountView.setText(String.valueOf(this.review.getPraiseCount()));
			} else {
				likeCountView.setText(R.string.e);
			}

			actionListener.onLike(this.review);
		}

		private void onReplyClick(View view) {
			if (!SessionManager2.getInstance().isLoggedIn()) {
				DeepLinkNavigator.openLogin(view.getContext());
				return;
			}
			actionListener.onReply(this.review);
		}

		private void onMoreClick(View view) {
			actionListener.onOpen(this.review);
		}

		/**
		 * Both names and their gradients are cleared before being set, so a recycled row never
		 * keeps a previous reply's users.
		 */
		void bind(Review review) {
			this.review = review;

			this.userNameView.setText(null);
			AppUtils.clearGradient(this.userNameView);
			ReviewUser user = this.review.getAuthorWithOwnerSign();
			if (user != null) {
				userNameView.setText(user.getDisplayName());
				if (user.isMembershipActive()) {
					AppUtils.applyDefaultGradient(this.userNameView);
				}
			}

			this.secondUserNameView.setText(null);
			AppUtils.clearGradient(this.secondUserNameView);
			user = this.review.getReviewedWithOwnerSign();
			if (user != null) {
				secondUserNameView.setText(user.getDisplayName());
				if (user.isMembershipActive()) {
					AppUtils.applyDefaultGradient(this.secondUserNameView);
				}
			}

			contentView.setRichText(review.getContent());
			dateView.setText(DateTimeUtils.formatRelativeTime(itemView.getContext(), this.review.getCreateTime()));

			if (this.review.getPraiseCount() > 0) {
				likeCountView.setText(String.valueOf(this.review.getPraiseCount()));
			} else {
				likeCountView.setText(R.string.e);
			}

			likeCountView.setSelected(this.review.isPraise());
		}
	}
}
