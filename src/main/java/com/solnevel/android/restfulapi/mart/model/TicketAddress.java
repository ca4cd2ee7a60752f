/*
 * Holds a name, an address and a lat/lng pair for where a ticket is used, as a read-only Lombok
 * value.
 */
package com.solnevel.android.restfulapi.mart.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 门票使用地址信息
 *
 */
@Getter
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class TicketAddress extends DataModel {

    private static final long serialVersionUID = -6158855133713629111L;
    private String name;

    private String address;

    /**
     * Coordinates are primitive doubles, so the no-args constructor leaves them at 0.0 rather than
     * null.
     */
    private double lat;

    private double lng;

    @Override
    public boolean isValid() {
        return true;
    }

}
