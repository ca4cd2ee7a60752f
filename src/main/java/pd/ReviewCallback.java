package pd;

import com.solnevel.android.restfulapi.review.model.Review;

/** Told when a review or reply has been posted and added to the list. */
public interface ReviewCallback {
    void onReviewAdded(Review review);
}
