/*
 * A single point record for a user, holding the amount, a Description object with a numeric
 * descriptionType, and createTime as a long. isValid accepts every instance.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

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
public class UserPointRecord extends DataModel {

    private static final long serialVersionUID = -4810554204453985197L;

    private int id;

    private int userId;

    private int amount;

    private Description description;

    private int descriptionType;

    private long createTime;

    @Override
    public boolean isValid() {
        return true;
    }
}
