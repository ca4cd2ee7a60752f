package com.solnevel.android.restfulapi.luckydraw.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The Player Chance of every draw
 * <p>
 * The data returns by LuckyDrawApi::getChances of the activity
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PlayerChance extends DataModel {
    private static final long serialVersionUID = 8022399280081279012L;

    private int left;

    private List<PlayerAdditionalChance> additionalChances;

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Remaining chances of the additional chance with source 2
     *
     * @return remainingChances
     */
    public int getRemainingChances() {
        // A null or empty list gives 0.
        if (additionalChances != null && !additionalChances.isEmpty()) {
            for (PlayerAdditionalChance playerAdditionalChance : this.additionalChances) {
                // Only the first entry with source 2 counts; any later one with that source is
                // ignored.
                if (playerAdditionalChance.getChanceSource() == 2) {
                    // e.g. chancesMax 5, chances 1, chancesUsed 2 returns 2; the result is not
                    // clamped at zero.
                    return playerAdditionalChance.getChancesMax() - playerAdditionalChance.getChances() - playerAdditionalChance.getChancesUsed();
                }
            }
        }
        return 0;
    }
}
