/*
 * Pairs a Group with a nullable Integer status and offers a copy constructor beside the Lombok
 * ones.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class GroupNotification extends DataModel {
    private static final long serialVersionUID = 2625916561897371374L;
    private Group group;
    private Integer status;

    /**
     * Shallow copy: both notifications hold the same Group object, so a setter call on that group
     * shows through either one.
     */
    public GroupNotification(GroupNotification groupNotification) {
        this.group = groupNotification.group;
        this.status = groupNotification.status;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
