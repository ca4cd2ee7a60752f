/*
 * Data model for a block-list entry that pairs a key with the users blocked under it; Lombok
 * generates its equality, string form, constructors and getters.
 */
package com.solnevel.android.restfulapi.conversation.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.User;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class Block extends DataModel {

    /**
     * Accepts every instance, including one whose key or user list is null.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    private static final long serialVersionUID = -2065767031389606155L;

    @Getter
    String key;

    @Getter
    List<User> blockedUsers;

}
