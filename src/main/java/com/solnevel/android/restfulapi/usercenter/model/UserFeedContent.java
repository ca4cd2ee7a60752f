/*
 * Wraps the group post of a user feed entry; UserFeed's equals and hashCode delegate to this
 * class's Lombok-generated equality.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserFeedContent extends DataModel {
    private static final long serialVersionUID = -2059482470268420840L;

    GroupPostFeed groupPost;

    /**
     * Shallow copy that shares the same GroupPostFeed instance.
     */
    public UserFeedContent(UserFeedContent copy) {
        this.groupPost = copy.groupPost;
    }

    public GroupPostFeed getGroupPost() {
        return groupPost;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
