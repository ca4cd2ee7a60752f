/*
 * Carries a user's membership level, estimated level, experience bar, rank and expiry values as
 * fields that can only be read, through Lombok getters.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.fasterxml.jackson.annotation.JsonProperty;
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
public class Membership extends DataModel {
    private static final long serialVersionUID = -218590611766716741L;

    private int membershipLevel;
    private int estMembershipLevel;
    private int estExpUpgrade;
    private double surpassed;
    private int currentRank;
    private int rankUpdate;
    private long membershipExpiry;
    private int currentExp;
    private int topLastMonth;
    private int expBarCurrent;
    private int expBarTotal;
    private int currentRankStatus;

    /**
     * Jackson binds these two fields to the explicit keys est_diff_1 and est_higher_2 instead of
     * keys derived from the Java field names.
     */
    @JsonProperty("est_diff_1")
    private int estDiff1;
    @JsonProperty("est_higher_2")
    private int estHigher2;

    @Override
    public boolean isValid() {
        // Always true, so no field is checked.
        return true;
    }
}
