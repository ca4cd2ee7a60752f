/*
 * Request body carrying a single badge id, with a Lombok-generated getBadgeId.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class RecordBadgeRequestBody extends DataModel {
    /**
     * No no-argument constructor is declared, so every instance must be given a badge id.
     */
    public RecordBadgeRequestBody(final int badgeId) {
        this.badgeId = badgeId;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    private static final long serialVersionUID = 8272076474452064242L;
    private int badgeId;
}
