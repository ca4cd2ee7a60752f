/*
 * Pairs a numeric status with a nested GoalReward. The generated equals and hashCode also use
 * GoalReward's own generated equals. After the no-arg constructor, reward is null and isValid
 * still returns true.
 */
package com.solnevel.android.restfulapi.news.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class GoalRewardResult extends DataModel {
    private static final long serialVersionUID = -2702805652456406133L;

    private int status;
    private GoalReward reward;

    @Override
    public boolean isValid() {
        return true;
    }
}
