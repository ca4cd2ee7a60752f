package com.solnevel.android.restfulapi.luckydraw.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Additional chance of a player, part of PlayerChance
 * <p>
 * The data returns by LuckyDrawApi::getChances of the activity
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PlayerAdditionalChance extends DataModel {
    private static final long serialVersionUID = -565809537251018648L;

    private int chanceSource;

    private String chanceId;

    /**
     * PlayerChance.getRemainingChances computes chancesMax minus chances minus chancesUsed, e.g.
     * max 5, chances 1, used 2 gives 2.
     */
    private int chances;

    private int chancesUsed;

    private int chancesMax;

    @Override
    public boolean isValid() {
        return true;
    }
}
