/*
 * Wraps a single title string as a data model, with Lombok-generated getter, constructors,
 * equality and toString.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class NoOfAircon extends DataModel {
    private static final long serialVersionUID = 8885551009922627000L;
    private String title;

    /**
     * Reports every instance valid, including one with a null title.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
