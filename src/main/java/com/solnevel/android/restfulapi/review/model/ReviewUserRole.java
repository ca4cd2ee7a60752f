/*
 * Data model for a review user's role, holding only its name; every instance passes isValid.
 */
package com.solnevel.android.restfulapi.review.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Role of a review user.
 *
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ReviewUserRole extends DataModel {
    private static final long serialVersionUID = 9162557720345360009L;
    private String name;

    @Override
    public boolean isValid() {
        return true;
    }

}
