/*
 * Describes one selectable option with an id, name, icon, price and description, built and read
 * through Lombok-generated constructors and getters; isValid accepts every instance.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 *   Data models for item under type, service, problem, service time
 */
@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
public class AirconOption extends DataModel {

    private static final long serialVersionUID = -2909803746872438164L;

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Because callSuper is false, equals compares only these five fields, so two options with
     * equal values are equal whatever their DataModel state.
     */
    private int id;

    private String name;

    private String icon;

    private double price;

    private String desc;
}
