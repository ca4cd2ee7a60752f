/*
 * Request body carrying one badge id. It has no no-args constructor and no setter, so the id is
 * fixed when the object is built.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class WearBadgeRequestBody extends DataModel {

    private static final long serialVersionUID = 3225696056517910536L;

    private int badgeId;

    public WearBadgeRequestBody(int badgeId) {
        this.badgeId = badgeId;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
