package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * This request body contains information to join a new group.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class JoinReq extends SimpleDataModel {

    /**
     * Default serial version UID
     */
    private static final long serialVersionUID = -7444737845314337007L;

    /**
     * Indicates if the user want to join the group.
     */
    Boolean join;

    /**
     * Indicates if the response contains member information.
     */
    Boolean needMemberInfo;

    /**
     * needMemberInfo stays null with this constructor.
     */
    public JoinReq(Boolean join) {
        this.join = join;
    }

    /**
     * Copy constructor; origin must not be null. Both fields are immutable Boolean values, so the
     * copy shares no mutable state.
     */
    public JoinReq(JoinReq origin) {
        join = origin.join;
        needMemberInfo = origin.needMemberInfo;
    }

    @Override
    public boolean isValid() {
        return true;
    }

}
