/*
 * Holds the phone number attached to a mobile top-up order; Lombok generates its accessors,
 * equality and constructors.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MobileTopupData extends DataModel {
    private static final long serialVersionUID = -6823232244597583139L;

    private String phoneNo;

    /**
     * Accepts every instance, even one with a null phoneNo.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
