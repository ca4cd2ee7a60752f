/*
 * Serializable payload holding a review, an optional reply and related ids; Lombok generates
 * accessors without the m prefix, such as setRelatedId.
 */
package com.solnevel.android.review.event;

import com.solnevel.android.restfulapi.review.model.Review;

import java.io.Serializable;

import lombok.Data;

@Data
@lombok.experimental.Accessors(prefix = "m")
public class ReviewEvent implements Serializable {

    private static final long serialVersionUID = -6378337948126233535L;

    private int mRelatedId;
    private Review mReview;
    private Review mReply;

    private int mRelatedReviewId;

    private int mId;

}
