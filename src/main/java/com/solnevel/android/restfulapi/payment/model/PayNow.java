/*
 * Describes a PayNow payment: order and merchant ids, a QR URL, and a fixAction flag.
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
public class PayNow extends DataModel {

    private static final long serialVersionUID = -1957925511135116505L;

    private String orderId;
    private String merchantId;
    private String qrUrl;
    /**
     * A primitive, so it reads false when never set; isFixAction is the same name Lombok uses for
     * a boolean getter, so the explicit method replaces the generated one.
     */
    private boolean fixAction;

    public String getOrderId() {
        return orderId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public boolean isFixAction() {
        return fixAction;
    }

    /**
     * Always true, even when every field is null or false.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
