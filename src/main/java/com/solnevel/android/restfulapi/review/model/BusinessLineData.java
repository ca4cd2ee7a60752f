/*
 * Data model for the business line data attached to reviews; Lombok generates its accessors and
 * constructors, and isValid accepts every instance whatever its fields hold.
 */
package com.solnevel.android.restfulapi.review.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Business line data attached to reviews.
 *
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BusinessLineData extends DataModel {
    private static final long serialVersionUID = 8774784746751335092L;
    private String scheme;
    private String content;
    private int highlightId;

    @Override
    public boolean isValid() {
        return true;
    }
}
