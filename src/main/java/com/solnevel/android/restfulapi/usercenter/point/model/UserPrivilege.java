/*
 * Holds a privilege count and a privilege list, and reports whether any privilege in the list is
 * enabled.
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
public class UserPrivilege extends DataModel {

    private static final long serialVersionUID = 6943456296495653147L;

    private int count;

    private List<MembershipPrivilege> privileges;

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Collecting all is allowed exactly when hasEnabledPrivilege is true; no other condition is
     * checked.
     */
    public boolean canCollectAll() {
        return hasEnabledPrivilege();
    }

    public boolean hasEnabledPrivilege() {
        if (null != privileges && !privileges.isEmpty()) {
            for (MembershipPrivilege privilege : privileges) {
                // Status 1 counts as enabled, and one such entry is enough. A null or empty list
                // gives false.
                if (privilege.getStatus() == 1) {
                    return true;
                }
            }
        }
        return false;
    }
}
