/*
 * A floor area made of a numeric value and its unit.
 */
package com.solnevel.android.restfulapi.property.model;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * A floor area of a rental (RentalDetail.roomSize and RentalDetail.size).
 */
@Getter @EqualsAndHashCode(callSuper = false) @ToString @NoArgsConstructor @AllArgsConstructor
public class RoomSize extends SimpleDataModel {

    private static final long serialVersionUID = 1L;

    Double value;
    String unit;

    @Override
    public boolean isValid() {
        // Only value is required for the area to be valid. A null unit still passes.
        return allPresent(value);
    }
}
