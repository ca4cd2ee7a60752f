/*
 * One dated entry with a numeric status, a point amount and a bigPrize flag. The date is a long,
 * and status codes are not interpreted here, so callers decide what each value means.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@SuppressWarnings("unused")
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor(access = AccessLevel.PUBLIC)
@NoArgsConstructor(access = AccessLevel.PUBLIC)
public class DatePoint extends DataModel {
    private static final long serialVersionUID = -6414085064362902623L;

    private long date;
    private int status;
    private int point;
    private boolean bigPrize;

    @Override
    public boolean isValid() {
        return true;
    }
}
