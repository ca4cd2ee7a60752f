/*
 * Read-only reward description: a type, an amount, a title and progress as goalCurrent out of
 * goalTotal. Objects are filled only through the all-args constructor, since no setters exist.
 * GoalRewardResult carries one of these objects nested inside it.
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
public class GoalReward extends DataModel {
    private static final long serialVersionUID = 92600789014805173L;

    private int rewardType;

    private double rewardAmount;

    private String title;
    /**
     * 当前进度
     */
    private int goalCurrent;
    /**
     * 最终目标
     */
    private int goalTotal;

    @Override
    public boolean isValid() {
        // There are no range checks, so negative or zero totals are accepted.
        return true;
    }
}
