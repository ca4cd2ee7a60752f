/*
 * Carries a single flag from a privilege-collection reply that tells the caller whether to reload
 * data.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@SuppressWarnings("unused")
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor(access = AccessLevel.PUBLIC)
@NoArgsConstructor(access = AccessLevel.PUBLIC)
public class CollectPrivilegeResponse extends DataModel {
    private static final long serialVersionUID = 6788889842081388096L;
    /**
     * Read by both the Lombok getter isRefresh() and the hand-written isRefreshNeeded(); both
     * return this same value, false by default.
     */
    private boolean refresh;

    /** Whether the membership data must be reloaded after the collection. */
    public boolean isRefreshNeeded() {
        return refresh;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
