/*
 * Carries badge totals and the badge list for a user, and picks out the badge currently worn.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class UserBadge extends DataModel {

    private static final long serialVersionUID = -1659619648871111161L;

    private int count;

    private int ownedCount;

    private List<Badge> badges;

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Returns the first badge, in list order, whose isWear is true. It returns null when the list
     * is null, empty or has no worn badge.
     */
    public Badge getWornBadge() {
        if (null != badges && !badges.isEmpty()) {
            for (Badge badge : badges) {
                if (badge.isWear()) {
                    return badge;
                }
            }
        }
        return null;
    }
}
