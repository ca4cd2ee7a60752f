/*
 * Holds the pickup and drop-off points and addresses sent as the body of the car-estimate request.
 */
package com.solnevel.android.restfulapi.transport.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * callSuper = false keeps DataModel fields out of equals and hashCode; the all-args constructor
 * takes the six strings in declared order.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
public class CarsEstimateRequest extends DataModel {
    private final static long serialVersionUID = 848571546001314990L;

    private String pickupLatitude;
    private String pickupLongitude;
    private String dropoffLatitude;
    private String dropoffLongitude;
    private String pickupAddress;
    private String dropoffAddress;

    @Override
    public boolean isValid() {
        return true;
    }
}
