/*
 * Holds the outcome of LuckyDrawApi.draw: a status code, the player's updated PlayerChance and the
 * PrizeResult of this draw.
 */
package com.solnevel.android.restfulapi.luckydraw.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The data return by LuckyDrawApi::draw
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LuckyDrawResult extends DataModel {
    private static final long serialVersionUID = -197698322674962632L;

    private int status;

    private PlayerChance chances;

    private PrizeResult prizeResult;

    @Override
    public boolean isValid() {
        // No field is checked, so any instance is valid.
        return true;
    }
}
