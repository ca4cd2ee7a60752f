/*
 * Serializable data holder pairing a set of per-channel payment parameters with an integer
 * response code and method type. Lombok generates the accessors, and equality ignores inherited
 * state.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
public class PaymentOrder extends DataModel {
    private static final long serialVersionUID = -6879706384779501221L;
    private PaymentParameters paymentParameters;
    private int paymentResponseCode;
    private int paymentMethodType;

    public PaymentOrder(PaymentParameters paymentParameters, int paymentResponseCode, int paymentMethodType) {
        this.paymentParameters = paymentParameters;
        this.paymentResponseCode = paymentResponseCode;
        this.paymentMethodType = paymentMethodType;
    }

    @Override
    public boolean isValid() {
        // This always returns true, so no field value makes the order invalid, including a null
        // paymentParameters.
        return true;
    }
}
