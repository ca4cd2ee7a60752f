/*
 * Holds a list of reviews together with one BusinessLineData for the whole list; Lombok generates
 * the accessors and constructors, and isValid accepts every instance, even with a null or empty
 * list.
 */
package com.solnevel.android.restfulapi.review.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Wrapper of a list of reviews and their business line data.
 *
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CompositeReviews extends DataModel {
    private static final long serialVersionUID = -9071205096796692230L;
    private List<Review> reviews;
    private BusinessLineData businessLineData;

    /**
     * Shallow copy: the list reference itself is shared, so adding to or removing from either
     * object's list changes both; a null argument throws NullPointerException.
     */
    public CompositeReviews(CompositeReviews prize) {
        this.reviews = prize.reviews;
        this.businessLineData = prize.businessLineData;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
