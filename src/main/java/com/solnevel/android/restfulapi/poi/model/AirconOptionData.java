/*
 * Pairs a title with a list of AirconOption entries; isValid always returns true, and equality
 * ignores DataModel fields.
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
 *   Data Model for type, service, problem, service time
 */
@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
public class AirconOptionData extends DataModel {

    private static final long serialVersionUID = 8050102179728217337L;

    @Override
    public boolean isValid() {
        return true;
    }

    private String title;

    /**
     * Left null by the no-argument constructor, so check it before iterating.
     */
    private List<AirconOption> items;
}
