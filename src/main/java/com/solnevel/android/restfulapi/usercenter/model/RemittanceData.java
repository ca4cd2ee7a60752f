/*
 * Remittance details of an order: type, receiving bank name and number, phone number, and a status
 * description that Order.getRemittanceStatusDesc exposes.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class RemittanceData extends DataModel {
    private static final long serialVersionUID = 5942232289108281144L;

    private int type;

    private String receiverBankName;

    private String receiverBankNo;

    private String phoneNumber;

    private String statusDesc;

    /**
     * Accepts every instance regardless of which fields are set.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
