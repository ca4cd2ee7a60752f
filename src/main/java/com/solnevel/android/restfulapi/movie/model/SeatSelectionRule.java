/*
 * Holds an id plus the int settings seatAdjacency and minEmptySeatCount. Lombok generates the
 * accessors and constructors, and isValid accepts every instance unconditionally.
 */
package com.solnevel.android.restfulapi.movie.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SeatSelectionRule extends DataModel {

    private static final long serialVersionUID = -483697768553867714L;

    private int id;

    private int seatAdjacency;

    private int minEmptySeatCount;

    @Override
    public boolean isValid() {
        return true;
    }
}
