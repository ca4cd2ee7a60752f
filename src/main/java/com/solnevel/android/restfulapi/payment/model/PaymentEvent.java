/*
 * Data model carrying one order number; unlike the event classes it extends DataModel and gets
 * Lombok setters and constructors.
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
public class PaymentEvent extends DataModel {

    private static final long serialVersionUID = 2716034304044519917L;

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Returns true without checking that orderNo is set.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
