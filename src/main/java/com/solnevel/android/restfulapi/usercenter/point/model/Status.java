/*
 * Wraps a single nullable Integer status. The field is package-private, and Lombok generates
 * getStatus and an all-args constructor for it.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class Status extends DataModel {

    private static final long serialVersionUID = 2986235572033827773L;

    Integer status;

    @Override
    public boolean isValid() {
        return true;
    }
}
