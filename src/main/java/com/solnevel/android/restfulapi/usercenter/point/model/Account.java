/*
 * Holds a user's point figures: user id, balance, an expiring amount and an expiry date stored as
 * a long. Lombok generates accessors, both constructors and equals/hashCode over these four
 * fields, ignoring DataModel state; isValid accepts any instance.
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
public class Account extends DataModel {
    private static final long serialVersionUID = -1368894220439187780L;
    private int userId;
    private int balance;
    private int expiring;
    private long expireDate;

    @Override
    public boolean isValid() {
        return true;
    }
}
