/*
 * Request body that pairs a cumulative voucher id with contact text, using Lombok accessors over
 * DataModel.
 */
package com.solnevel.android.restfulapi.luckydraw.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class RedeemCumulativeVoucherRequest extends DataModel {

    private static final long serialVersionUID = 5955511467276149808L;
    private int cumulativeVoucherId;
    private String contact;

    @Override
    public boolean isValid() {
        // Always valid: neither a zero id nor a null contact is rejected here.
        return true;
    }
}
