/*
 * Holds an aircon service configuration: four AirconOptionData groups, a price table, a NoOfAircon
 * value and a cover string, all read through Lombok-generated getters. isValid accepts every
 * instance, and getNoOfAirconText returns the NoOfAircon title.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 *   Data Model for the aircon service configuration
 */
@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
public class AirconConfig extends DataModel {

    private static final long serialVersionUID = 1092381648729629420L;

    @Override
    public boolean isValid() {
        return true;
    }

    private AirconOptionData airconType;

    private AirconOptionData service;

    /**
     * Entries are typed Object, so callers must cast each one themselves.
     */
    private List<Object> airconServicePriceTable;

    private AirconOptionData problem;

    private AirconOptionData serviceTime;

    private @Getter NoOfAircon noOfAircon;

    private String cover;

    /**
     * Returns null instead of throwing when noOfAircon was never set.
     */
    public String getNoOfAirconText() {
        if (noOfAircon != null) {
            return noOfAircon.getTitle();
        }else {
            return null;
        }
    }
}
