/*
 * Shows the review composer, builds Review objects, posts them and keeps unsent drafts per screen.
 * showReviewDialog and its three wrappers check login and reply rules, then open a
 * ReviewBottomDialog prefilled with any draft stored under the current activity name. On submit,
 * submitReview posts through ReviewApi on an IO thread and handles the outcome on the main thread.
 * flattenReviews turns threaded reviews into one list for display.
 */
package review;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.review.api.ReviewApi;
import com.solnevel.android.restfulapi.review.model.Review;
import com.solnevel.android.restfulapi.review.model.ReviewUser;
import com.solnevel.android.review.R;
import com.solnevel.android.review.emoji.ReviewBottomDialog;

import app.util.AppUtils;
import app.net.RetrofitProvider;
import app.reward.GoalRewardUtils;
import app.currency.DialogHelper;
import app.common.ErrorDialogs;

import deeplink.DeepLinkNavigator;
import session.SessionManager2;
import logging.Logger;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback.ResultListener;

import retrofit2.Response;

public class ReviewHelper {
    /**
     * Drafts are keyed by the activity's local class name, so two instances of the same activity
     * share one draft; the map is static and lasts as long as the process.
     */
    private static final Map<String, String> pendingReplies = new HashMap<>();

    /**
     * An empty or null reply deletes the entry rather than storing it, and an empty key is
     * ignored, so the map never holds empty keys or values.
     */
    public static void putPendingReply(@Nullable String currentAct, @Nullable String pendingReply) {
        if (!TextUtils.isEmpty(currentAct)) {
            if (TextUtils.isEmpty(pendingReply)) {
                pendingReplies.remove(currentAct);
            } else {
                pendingReplies.put(currentAct, pendingReply);
            }
        }
    }

    public static void removePendingReply(@Nullable String currentAct) {
        if (!TextUtils.isEmpty(currentAct)) {
            pendingReplies.remove(currentAct);
        }
    }

    @Nullable
    public static String getPendingReply(@Nullable String currentAct) {
        if (!TextUtils.isEmpty(currentAct)) {
            return pendingReplies.get(currentAct);
        } else {
            return null;
        }
    }

    /**
     * Type 1 marks a top-level review and type 2 a reply. When the reviewed item is itself a reply
     * (relatedReviewId > 0), the new review joins that thread and records which reply it answers.
     * For example, replying to review 42 with relatedReviewId 7 gives relatedReviewId 7 and
     * replyId 42, while replying to top-level review 7 gives relatedReviewId 7 and leaves replyId
     * unset.
     */
    public static Review buildReview(int businessLine, int reviewSource, int relatedId,
                                     @Nullable Review reviewed, int score, String content) {

        Review r = new Review();
        r.setBusinessLine(businessLine);
        r.setReviewSource(reviewSource);
        r.setRelatedId(relatedId);

        if (reviewed == null) {
            r.setType(1);
        } else {
            r.setType(2);
            if (reviewed.getRelatedReviewId()>0){
                r.setRelatedReviewId(reviewed.getRelatedReviewId());
                r.setReplyId(reviewed.getId());
            } else {
                r.setRelatedReviewId(reviewed.getId());
            }

            ReviewUser reviewUser = new ReviewUser();
            reviewUser.setId(reviewed.getAuthorWithOwnerSign().getId());
            r.setReviewed(reviewUser);
        }

        r.setScore(score);
        r.setContent(content);
        return r;
    }

    /**
     * Same as buildReview with a score of 0; this is what submitReview sends.
     */
    public static Review buildDefaultReview(int businessLine, int reviewSource, int relatedId,
                                            @Nullable Review reviewed, String content) {
        return buildReview(businessLine, reviewSource, relatedId, reviewed,
                0, content);
    }

    public static Review buildReplyReview(int businessLine, int relatedId, int reviewId,
                                          String content) {
        return buildReview(businessLine, 2, relatedId, null,
                reviewId, content);
    }

    /**
     * Returns null when the context does not lead to an activity, and the draft helpers treat a
     * null name as having no draft.
     */
    @Nullable
    public static String getCurrentActivityName(Context context) {
        Activity activity = AppUtils.findActivity(context);
        if (activity != null) {
            return activity.getLocalClassName();
        }
        return null;
    }

    /**
     * The loading dialog is hidden first, so it goes away whatever the outcome. If the activity is
     * finishing, a successful result is dropped entirely, including draft removal, the reward and
     * the listener call. Status 400 shows the server's own error text, and any other failure shows
     * a generic error.
     */
    private static void handleReviewResponse(BaseActivity activity, String currentAct,
                                             ResultListener<Review> listener,
                                             Context context, Response<Review> response) throws Exception {
        activity.hideLoadingDialog();
        if (response.isSuccessful()) {
            if (!activity.isFinishing()){
                removePendingReply(currentAct);

                String rewardByGoal = response.headers().get("X-Goal-Reward");
                GoalRewardUtils.showReward(activity, GoalRewardUtils.parseReward(rewardByGoal));

                if (listener != null){
                    listener.onResult(response.body());
                }
            }
        } else {
            if (response.code() == 400) {
                ErrorDialogs.showApiError(context, response);
            } else {
                DialogHelper.showError(context);
            }
        }
    }

    /**
     * Errors from the request stream end here without clearing the draft, so the stored text is
     * still offered next time.
     */
    private static void handleReviewError(BaseActivity activity, Context context, Throwable e) throws Exception {
        activity.hideLoadingDialog();
        DialogHelper.showError(context);
    }

    private static void submitReview(BaseActivity activity, int businessLine, int reviewSource,
                                     int relatedId, Review reviewed, String prefix,
                                     String currentAct, ResultListener<Review> listener, Context context,
                                     ReviewBottomDialog bottomDialog, String content) {
        activity.showLoadingDialog();

        // The prefix is prepended verbatim; for example, prefix "@Ann " with content "hi" gives
        // "@Ann hi".
        Review review = buildDefaultReview(businessLine, reviewSource, relatedId, reviewed
                , !TextUtils.isEmpty(prefix) ? prefix + content : content);

        activity.disposeOnDestroy(RetrofitProvider.getService(ReviewApi.class)
                .postReview(review)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleReviewResponse(activity, currentAct, listener, context, response)
                        , err -> handleReviewError(activity, context, err)));

        // The sheet is dismissed right after the request is started, not when it completes.
        bottomDialog.dismiss();
    }

    /**
     * Flattens one level: each top-level review is followed by its replies, so [A(a1,a2), B] gives
     * [A, a1, a2, B], and replies of replies are not expanded. Null or empty input gives a new
     * empty list.
     */
    @NonNull
    public static List<Review> flattenReviews(@Nullable List<Review> orgList) {
        if (orgList == null || orgList.isEmpty()) {
            return new ArrayList<>();
        }

        List<Review> newList = new ArrayList<>();
        for (Review main : orgList) {
            newList.add(main);
            List<Review> subs = main.getReplies();
            if (subs == null || subs.isEmpty()) {
                continue;
            }
            newList.addAll(subs);
        }

        return newList;
    }

    /**
     * replyType 2 means a reply and requires a reviewed item. Logged-out users are sent to login.
     * A context that is not a BaseActivity makes the call return silently, because the loading
     * dialog and subscription handling are BaseActivity methods.
     */
    public static void showReviewDialog(Context context, int businessLine, int relatedId,
                                         int reviewSource, @Nullable Review reviewed,
                                         @Nullable String prefix, int replyType, ResultListener<Review> listener) {
        if (!SessionManager2.getInstance().isLoggedIn()) {
            DeepLinkNavigator.openLogin(context);
            return;
        }

        if (replyType == 2 && reviewed == null) {
            Logger.error("must set replied review");
            return;
        }

        BaseActivity activity = null;
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
        if (activity == null) {
            return;
        }

        // activity is reassigned above, so the submit lambda cannot capture it; this final copy
        // can be captured.
        final BaseActivity activityCopy = activity;
        String currentAct = getCurrentActivityName(context);
        String pendingReply = getPendingReply(currentAct);
        String hint;
        // Only a reply with a known author gets the "@name" hint; every other case uses the
        // generic input hint.
        if (replyType == 2 && reviewed.getAuthorWithOwnerSign() != null) {
            hint = "@" + reviewed.getAuthorWithOwnerSign().getDisplayName();
        } else {
            hint = context.getString(R.string.review_input_hint);
        }

        ReviewBottomDialog bottomDialog = new ReviewBottomDialog(context, pendingReply, hint);
        bottomDialog.setOnSubmitListener(content -> {
            submitReview(activityCopy, businessLine, reviewSource, relatedId, reviewed, prefix,
                    currentAct, listener, context, bottomDialog, content);
        });

        bottomDialog.show();
    }

    public static void showReplyDialog(Context context, int busiLine, int relatedId,
                                       int reviewSource, @NonNull Review reviewed,
                                       @Nullable String prefix, ResultListener<Review> listener) {
        showReviewDialog(context, busiLine, relatedId, reviewSource, reviewed, prefix,
                2, listener);

    }

    public static void showNewReviewDialog(Context context, int busiLine, int relatedId
            , int reviewSource, ResultListener<Review> listener) {
        showReviewDialog(context, busiLine, relatedId, reviewSource, null, null,
                1, listener);

    }

    public static void showReviewDialogWithText(Context context, int busiLine, int relatedId,
                                                @Nullable String prefix, ResultListener<Review> listener) {
        // Always creates a new top-level review with reviewSource 2, optionally prefixed.
        showReviewDialog(context, busiLine, relatedId, 2, null, prefix,
                1, listener);

    }
}
