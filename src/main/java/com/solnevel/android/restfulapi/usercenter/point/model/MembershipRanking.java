/*
 * Holds one row of a membership ranking: user id, name, avatar, experience and position. The
 * Lombok getters and equality cover these five fields, and isValid accepts every instance.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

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
public class MembershipRanking extends DataModel {
    private static final long serialVersionUID = -4219483864160888363L;

    private int userId;
    private String name;
    private Image avatar;
    private int exp;
    private int ranking;

    @Override
    public boolean isValid() {
        return true;
    }
}
