/*
 * Merchant id and remark order id for a PayNow payment, with explicit getters replacing Lombok's
 * and setters generated by Lombok.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
public class PayNowPayment extends DataModel {

    private static final long serialVersionUID = 1085543564337098065L;

    private String merchantId;
    private String remarkOrderId;

    public String getMerchantId() {
        return merchantId;
    }

    public String getRemarkOrderId() {
        return remarkOrderId;
    }

    /**
     * Always true, even with both ids null.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
