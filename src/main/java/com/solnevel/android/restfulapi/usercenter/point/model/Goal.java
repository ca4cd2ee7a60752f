/*
 * Holds one goal's progress counters, reward, cooling time and link scheme. Lombok generates
 * getters but no setters, so endTimeMillis is the only field that changes after construction,
 * through startCooling.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.concurrent.TimeUnit;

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
public class Goal extends DataModel {
    private static final long serialVersionUID = 906994653767413847L;

    private int id;
    private String title;
    private String subtitle;
    private String description;
    private int goalCurrent;
    private int goalTotal;
    private int status;
    private int rewardType;
    private double rewardAmount;
    private int coolingTime;
    private long endTimeMillis;
    private String scheme;

    @Override
    public boolean isValid() {
        // Every instance passes, even with null strings or zero totals.
        return true;
    }

    // The cooling period ends coolingTime seconds from now.
    public void startCooling() {
        // A coolingTime of zero or less leaves endTimeMillis at its previous value. Example:
        // coolingTime 90 sets the end to now plus 90000 ms.
        if (coolingTime > 0) {
            this.endTimeMillis = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(coolingTime);
        }
    }
}
