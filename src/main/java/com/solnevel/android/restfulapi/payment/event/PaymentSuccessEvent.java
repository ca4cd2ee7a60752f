/*
 * Serializable carrier for the number of an order whose payment succeeded; orderNo stays null
 * until setOrderNo is called.
 */
package com.solnevel.android.restfulapi.payment.event;

import java.io.Serializable;

public class PaymentSuccessEvent implements Serializable {

    private static final long serialVersionUID = 4297366609345164141L;

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
