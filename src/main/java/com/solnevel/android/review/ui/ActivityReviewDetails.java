/*
 * Shows one review fetched by id. onCreate reads the extras, sets up the state view and adapter,
 * then loadDetails requests the composite review. A successful response configures the adapter
 * from the review and may inflate a toolbar menu. It then fills the list with an optional
 * business-line header and the flattened review. The menu opens a two-choice dialog that navigates
 * by deep link.
 */
package com.solnevel.android.review.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.review.api.ReviewApi;
import com.solnevel.android.restfulapi.review.model.BusinessLineData;
import com.solnevel.android.restfulapi.review.model.CompositeReview;
import com.solnevel.android.restfulapi.review.model.Review;
import com.solnevel.android.review.R;
import com.solnevel.android.review.adapter.ReviewListAdapter;

import review.binding.ReviewListBinding;
import deeplink.DeepLinkNavigator;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.net.RetrofitProvider;
import review.ReviewHelper;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ActivityReviewDetails extends BaseActivity {

    private ReviewListBinding binding;
    private ReviewListAdapter adapter;

    private int reviewId;
    /**
     * Starts as the intent value, -1 by default, and is replaced by the review's own business line
     * on each successful load.
     */
    private int businessLineId;
    /**
     * Stays null until a response carries business line data; both the menu and the header item
     * require it to be non-empty.
     */
    private String businessLineCode;

    private void onRetry() {
        loadDetails();
    }

    private void handleDetailsResponse(Response<CompositeReview> response) throws Exception {
        if (response.isSuccessful()) {
            binding.stateView.showContent();

            CompositeReview reviewDetails = response.body();
            Review review = reviewDetails.getReview();

            // The server's value replaces whatever the intent supplied, so the menu check below
            // uses the review's line even when the caller passed -1.
            businessLineId = review.getBusinessLine();
            adapter.setSourceType(businessLineId);
            adapter.setTargetId(review.getRelatedId());
            adapter.setCategoryId(review.getReviewSource());

            BusinessLineData businessLineData = reviewDetails.getBusinessLineData();
            if (businessLineData != null) {
                businessLineCode = businessLineData.getScheme();
            }
            // 仅这三类业务线在右上角显示菜单
            if ((businessLineId == 2
                    || businessLineId == 5
                    || businessLineId == 7)
                    && !TextUtils.isEmpty(businessLineCode)) {
                // Clearing before inflating keeps a retried load from adding the menu items a
                // second time.
                binding.toolbar.getMenu().clear();
                getMenuInflater().inflate(R.menu.menu_review_details, binding.toolbar.getMenu());
            }

            List<Review> reviews = new ArrayList<>();
            // The root review is tagged type 1 with parent id 0 and wrapped in a one-element list
            // for ReviewHelper.flattenReviews, whose result becomes the adapter's review items.
            review.setType(1);
            review.setRelatedReviewId(0);
            reviews.add(review);

            List<Object> items = new ArrayList<>();

            // The business line header goes before the reviews, and only when a scheme was found;
            // data with an empty scheme adds no header.
            if (!TextUtils.isEmpty(businessLineCode)) {
                items.add(businessLineData);
            }
            List<Review> reviewItems = ReviewHelper.flattenReviews(reviews);
            adapter.setItems(items, reviewItems, true);
        } else if (response.code() == 404) {
            binding.stateView.showEmpty();
        } else {
            binding.stateView.showError();
        }

    }

    private void handleDetailsError(Throwable throwable) throws Exception {
        binding.stateView.showError();
    }

    private void readIntentExtras() {
        reviewId = getIntent().getIntExtra("intent_key_review_id", 0);
        businessLineId = getIntent().getIntExtra("intent_key_business_line_id", -1);
    }

    public static void start(@NonNull Context context, int reviewId) {
        startWithBusinessLine(context, reviewId, -1);
    }

    public static void startWithBusinessLine(@NonNull Context context, int reviewId, int businessLineId) {
        Intent intent = new Intent(context, ActivityReviewDetails.class);
        intent.putExtra("intent_key_review_id", reviewId);
        intent.putExtra("intent_key_business_line_id", businessLineId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReviewListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Extras must be read before loadDetails uses reviewId, and views must exist before the
        // response handler touches binding and adapter.
        readIntentExtras();
        initViews();
        loadDetails();
    }

    private void initViews() {
        initToolbar(this::onMenuItemSelected);

        binding.stateView.setup(0, R.string.review_details_empty, this::onRetry);

        // No loader callback is passed here, unlike the list screen, which hands over its
        // loadReviews; this screen makes a single request.
        adapter = new ReviewListAdapter(this, this,  null);
        binding.recyclerView.setAdapter(adapter);
    }

    private void onActionSelected(DialogInterface dialogInterface, int which) {
        // Indices follow the order of the two strings built in onMenuItemSelected: 0 opens the
        // business line link with this review's id, and 1 opens notifications.
        if (which == 0) {
            if (!TextUtils.isEmpty(businessLineCode)) {
                DeepLinkNavigator.openLinkHighlight(this, businessLineCode, reviewId);
            }
        } else if (which == 1) {
            DeepLinkNavigator.openNotifications(this, 9, true);
        }
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    private boolean onMenuItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_more) {
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
            dialogBuilder.setItems(new String[]{getString(R.string.review_open_link), getString(R.string.review_notifications)},
                    this::onActionSelected);
            dialogBuilder.show();
            return true;
        }
        return false;
    }

    public void loadDetails() {
        // The request runs on an IO thread and results are observed on the main thread, because
        // both handlers update views.
        disposeOnDestroy(RetrofitProvider.getService(ReviewApi.class)
                .getCompositeReviewDetails(reviewId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleDetailsResponse, this::handleDetailsError));
    }
}
