/*
 * Pairs a single Review with its BusinessLineData; Lombok generates the accessors and
 * constructors, and isValid holds only when the review is present.
 */
package com.solnevel.android.restfulapi.review.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Wrapper of a review and its business line data.
 *
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CompositeReview extends DataModel {
    private static final long serialVersionUID = -250487627909853011L;
    Review review;
    BusinessLineData businessLineData;

    /**
     * Shallow copy: the new object shares the same Review and BusinessLineData instances as the
     * argument; a null argument throws NullPointerException.
     */
    public CompositeReview(CompositeReview prize) {
        this.review = prize.review;
        this.businessLineData = prize.businessLineData;
    }

    @Override
    public boolean isValid() {
        return review != null;
    }
}
