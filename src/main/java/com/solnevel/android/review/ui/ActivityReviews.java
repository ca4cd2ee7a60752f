/*
 * Shows a paged, refreshable list of reviews for one business line, source and related target, and
 * lets the user write a new one. loadedCount is the paging offset: resetAndLoad zeroes it,
 * loadReviews asks for 20 reviews from that offset, and handleReviewsResponse adds the returned
 * count. A zero offset therefore marks the first page, which replaces the list content, optionally
 * under a business-line header. Later pages go through setItemsWithAds. A review written from the
 * menu goes to the adapter and is posted on the EventBus as a ReviewEvent.
 */
package com.solnevel.android.review.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.internal.ToolbarUtils;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.restfulapi.review.api.ReviewApi;
import com.solnevel.android.restfulapi.review.model.BusinessLineData;
import com.solnevel.android.restfulapi.review.model.CompositeReviews;
import com.solnevel.android.restfulapi.review.model.Review;
import com.solnevel.android.review.R;
import com.solnevel.android.review.adapter.ReviewListAdapter;
import com.solnevel.android.review.event.ReviewEvent;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowOrientationRules;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;

import adconfig.AdConfigUtils;
import review.binding.ReviewListRefreshBinding;
import org.greenrobot.eventbus.EventBus;
import app.net.RetrofitProvider;
import storage.PointPrefs;
import review.ReviewHelper;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ActivityReviews extends BaseActivity {

    private MaterialToolbar toolbar;

    private ReviewListRefreshBinding binding;

    private ReviewListAdapter adapter;

    /**
     * Counts only reviews returned by the server, not reviews added locally, and is reset to 0 by
     * every refresh or retry.
     */
    private int loadedCount;
    private int reviewSource;
    private int businessLineId;
    private int relatedId;
    /**
     * Comes from an extra that start does not set, so it is 0 unless another caller adds it; when
     * positive it is sent with each request and stored on the header data.
     */
    private int highlightId;

    /**
     * Callback of the new-review dialog: scrolls to the top, hands the review to the adapter, and
     * posts an event carrying only the related id and the review, with reply and the other ids
     * left unset.
     */
    private void publishReviewEvent(Review review) {
        binding.recyclerView.scrollToPosition(0);

        adapter.addReview(review);

        ReviewEvent event = new ReviewEvent();
        event.setRelatedId(review.getRelatedId());
        event.setReview(review);

        EventBus.getDefault().post(event);
    }

    private boolean onMenuItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_write_review) {
            ReviewHelper.showNewReviewDialog(this,
                    businessLineId, relatedId, reviewSource, this::publishReviewEvent);
            return true;
        }
        return false;
    }

    private void onRetryClick() {
        // Retry from the error state shows the state view's loading indicator, while
        // pull-to-refresh shows the swipe indicator; both restart at offset 0.
        binding.stateView.showLoading();

        resetAndLoad();
    }

    private void refresh() {
        binding.refreshLayout.setRefreshing(true);

        resetAndLoad();
    }

    private void handleReviewsResponse(Response<CompositeReviews> response) throws Exception {
        // The swipe indicator is stopped on every response, whether the request came from refresh,
        // retry or paging.
        binding.refreshLayout.setRefreshing(false);
        AdConfig adConfig = AdConfigUtils.getAdConfig(response, "review", "list");

        CompositeReviews reviews = response.body();
        List<Review> items = reviews.getReviews();

        int itemCount = items == null ? 0 : items.size();
        if (loadedCount == 0) {
            // An empty first page shows the empty state; the comment tip is still attempted after
            // either branch.
            if (CollectionUtils.isNullOrEmpty(items)) {
                binding.stateView.showEmpty();
            } else {
                binding.stateView.showContent();

                BusinessLineData businessLineData = reviews.getBusinessLineData();
                if (businessLineData != null) {
                    List<Object> bar = new ArrayList<>();
                    // highlightId is copied onto the header data, which is placed before the
                    // flattened reviews.
                    businessLineData.setHighlightId(highlightId);
                    bar.add(businessLineData);

                    // The final argument is true when fewer than the page size of 20 came back: 12
                    // reviews give true, and 20 give false.
                    adapter.diffItemsWithAds(bar, ReviewHelper.flattenReviews(items), adConfig, itemCount < 20);
                } else {
                    adapter.replaceItemsWithAds(ReviewHelper.flattenReviews(items), adConfig, itemCount < 20);
                }
            }
            showCommentTip();
        } else {
            binding.stateView.showContent();
            // Later pages, even empty ones, go to setItemsWithAds; an empty page passes true
            // because 0 < 20.
            adapter.setItemsWithAds(ReviewHelper.flattenReviews(items), adConfig, itemCount < 20);
        }
        // Pages of 20 and then 12 give 32, which becomes the offset of the next request.
        loadedCount += itemCount;
    }

    private void handleReviewsError(Throwable throwable) throws Exception {
        binding.refreshLayout.setRefreshing(false);
        // A failed first page replaces the list with the error state; a failed later page keeps
        // the shown items and notifies the adapter.
        if (loadedCount == 0) {
            binding.stateView.showError();
        } else {
            adapter.onLoadMoreFailed();
        }
    }

    private void loadReviews() {
        String blockId = AdConfigUtils.getBlockId(this, "review", "list");
        Observable<Response<CompositeReviews>> single;
        // The highlight id is sent only when positive, through the longer overload.
        if (highlightId > 0) {
            single = RetrofitProvider.getService(ReviewApi.class)
                    .getCompositeReviews(blockId, businessLineId, reviewSource, relatedId, loadedCount, 20, highlightId);
        } else {
            single = RetrofitProvider.getService(ReviewApi.class)
                    .getCompositeReviews(blockId, businessLineId, reviewSource, relatedId, loadedCount, 20);
        }
        disposeOnDestroy(single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleReviewsResponse, this::handleReviewsError));
    }

    private void readIntentExtras() {
        businessLineId = getIntent().getIntExtra("intent_key_business_line", 0);
        reviewSource = getIntent().getIntExtra("intent_key_review_source", 0);
        relatedId = getIntent().getIntExtra("intent_key_related_id", 0);
        highlightId = getIntent().getIntExtra("INTENT_KEY_HIGHLIGHT_ID", 0);
    }

    private void resetAndLoad() {
        loadedCount = 0;
        loadReviews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReviewListRefreshBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        readIntentExtras();
        initViews();
        resetAndLoad();
    }

    public static void startWithBusinessLine(Context context, int businessLine, int relatedId) {
        // Uses review source 2, the same default the link router applies when source is missing.
        start(context, businessLine, 2, relatedId);
    }

    public static void start(Context context, int businessLine, int reviewSource, int relatedId) {
        Intent intent = new Intent(context, ActivityReviews.class);
        intent.putExtra("intent_key_business_line", businessLine);
        intent.putExtra("intent_key_review_source", reviewSource);
        intent.putExtra("intent_key_related_id", relatedId);

        context.startActivity(intent);
    }

    private void initViews() {
        // The toolbar is kept so showCommentTip can anchor its tooltip to the action menu.
        toolbar = initToolbar(this::onMenuItemSelected);

        binding.stateView.setup(0, R.string.reviews_empty, this::onRetryClick);

        binding.refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.refresh_indicator));
        binding.refreshLayout.setOnRefreshListener(this::refresh);

        // The adapter receives loadReviews, which requests from the current offset, plus the same
        // ids that the requests use.
        adapter = new ReviewListAdapter(this, this, this::loadReviews);
        adapter.setSourceType(businessLineId);
        adapter.setTargetId(relatedId);
        adapter.setCategoryId(reviewSource);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    private void showCommentTip() {
        // The flag is saved before the anchor is checked, so the tip is attempted only while the
        // preference is unset, and it is skipped for good if the action menu view is missing that
        // time.
        if (!Boolean.TRUE.equals(PointPrefs.getInstance(this).get("key_is_show_comment_tip", Boolean.class))) {
            PointPrefs.getInstance(this).put("key_is_show_comment_tip", true, true);
            ActionMenuView actionMenuView = ToolbarUtils.getActionMenuView(toolbar);
            if (actionMenuView != null) {
                // The tooltip fades in below the menu, closes by itself after 5000 ms, ignores
                // outside touches and follows this activity's lifecycle.
                Balloon balloon = new Balloon.Builder(this)
                        .setArrowSize(10)
                        .setArrowOrientation(ArrowOrientation.TOP)
                        .setArrowOrientationRules(ArrowOrientationRules.ALIGN_FIXED)
                        .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                        .setArrowPosition(0.5f)
                        .setWidth(Integer.MIN_VALUE)
                        .setHeight(Integer.MIN_VALUE)
                        .setPadding(8)
                        .setTextSizeResource(R.dimen.comment_tip_size)
                        .setCornerRadius(4f)
                        .setTextResource(R.string.comment_tip)
                        .setTextColor(Color.WHITE)
                        .setBackgroundColorResource(R.color.comment_tip_color)
                        .setBalloonAnimation(BalloonAnimation.FADE)
                        .setAutoDismissDuration(5000L)
                        .setDismissWhenTouchOutside(false)
                        .setLifecycleOwner(this)
                        .build();

                balloon.showAlignBottom(actionMenuView);
            }
        }
    }
}
