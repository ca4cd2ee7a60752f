/*
 * Carries one cumulative voucher entry as received from LuckyDrawApi.getCumulativeVouchers, with
 * Lombok supplying constructors and accessors.
 */
package com.solnevel.android.restfulapi.luckydraw.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CumulativeVoucher extends DataModel {

    private static final long serialVersionUID = 9091458353156035872L;

    private String name;

    private Photo image;

    private double value;

    private double redeemValue;

    private int status;

    private int cumulativeVoucherId;


    @Override
    public boolean isValid() {
        // Validity does not depend on any field, so every instance passes, including an empty one
        // from the no-arg constructor.
        return true;
    }
}
