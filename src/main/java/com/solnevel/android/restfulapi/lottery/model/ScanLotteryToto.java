/*
 * Holds the body sent to the Toto prize calculation call, with Lombok getters, constructors,
 * equality and a field-named text form; validation always passes.
 */
package com.solnevel.android.restfulapi.lottery.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString(includeFieldNames = true)
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
public class ScanLotteryToto extends DataModel {

    private static final long serialVersionUID = 4467376140585033476L;

    private Integer type;

    private Integer systemNumber;

    private Integer subType;

    private List<Object> numberGroups;

    /**
     * The defaults of 2 groups and 1 unit hold only after the no-argument constructor; the
     * all-arguments constructor overwrites them with whatever it is given, null included.
     */
    private Integer groupCount = 2;

    private Integer itotoUnits = 1;

    private String path;

    @Override
    public boolean isValid() {
        return true;
    }
}
