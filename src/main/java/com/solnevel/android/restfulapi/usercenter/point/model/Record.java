/*
 * Wraps a list of UserPointRecord entries in a DataModel; Lombok generates getRecords, equality
 * and toString.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class Record extends DataModel {

    private static final long serialVersionUID = -8915631692714916225L;

    /**
     * Package-private, null after the no-argument constructor; an empty list and null are
     * different states.
     */
    List<UserPointRecord> records;

    public Record() {
    }

    public Record(final List<UserPointRecord> records) {
        this.records = records;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
