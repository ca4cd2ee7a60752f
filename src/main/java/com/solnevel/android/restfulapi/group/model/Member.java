package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipInfo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * This is a model represents a member of a group.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class Member extends DataModel {

    /**
     * Default serial version ID
     */
    private static final long serialVersionUID = 3712418970776340747L;

    /**
     * Member ID.
     */
    private int id;

    /**
     * Member name.
     */
    private String name;

    /**
     * Avatar.
     */
    private String avatar;

    /**
     * The user's membership info.
     */
    private MembershipInfo membershipInfo;

    /**
     * Role.
     */
    private Role role;

    /**
     * name, avatar, membershipInfo and role are not checked here.
     */
    @Override
    public boolean isValid() {
        // id defaults to 0 after the no-arg constructor, so a member whose id was never set is
        // invalid.
        return id > 0;
    }
}
