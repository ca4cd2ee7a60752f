/*
 * Holds a draw player's addition rate and prizes; isValid returns true for every instance, even
 * when winPrizes is null.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class DrawPlayerInfo extends DataModel {

    private static final long serialVersionUID = 8736312033151169698L;
    /**
     * Primitive, so an unset rate reads as 0.0.
     */
    private double additionRate;
    private List<Object> winPrizes;

    @Override
    public boolean isValid() {
        return true;
    }
}
