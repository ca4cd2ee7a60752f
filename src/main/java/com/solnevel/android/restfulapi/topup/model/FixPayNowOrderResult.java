/*
 * Holds a numeric status and a message. Lombok adds getters but no setters, so the all-argument
 * constructor (status, then msg) is the way to fill them in.
 */
package com.solnevel.android.restfulapi.topup.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class FixPayNowOrderResult extends DataModel {
    private static final long serialVersionUID = 7359434728896784707L;
    private int status;
    private String msg;

    @Override
    public boolean isValid() {
        // Neither status nor msg is checked here.
        return true;
    }
}
