/*
 * Holds a validity period as start and end long values plus a longTerm flag, with Lombok-generated
 * accessors.
 */
package com.solnevel.android.restfulapi.promotion.model.order;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class ValidTime extends DataModel {
    private static final long serialVersionUID = 3529189148399134587L;

    private long startDate;
    private long endDate;
    private boolean longTerm;

    /**
     * Always true, so an end value before the start value is not rejected.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
