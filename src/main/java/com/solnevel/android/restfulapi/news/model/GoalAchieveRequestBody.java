/*
 * Mutable request payload with goal id, target identity, code, key and timestamp. Lombok generates
 * getters, setters, equals, hashCode, toString and both constructors.
 */
package com.solnevel.android.restfulapi.news.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GoalAchieveRequestBody extends DataModel {
    private static final long serialVersionUID = 5507132147951098044L;

    private int goalId;
    private String targetIdentity;
    private String code;
    private String key;
    private long timestamp;

    @Override
    public boolean isValid() {
        // Any content passes, including null strings and zero ids.
        return true;
    }
}
