/*
 * Groups the settings for each payment channel an order may use, with one field per channel and
 * most of them typed as CardPayment. Jackson maps each field by its own name except the one
 * renamed explicitly. Lombok generates accessors for these package-private fields, and equality
 * compares only them, not inherited state.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
public class PaymentParameters extends DataModel {
    private static final long serialVersionUID = -643483231446660487L;
    WechatPayment weixin;
    CardPayment the3ds;
    CardPayment apVisaMastercard;
    CardPayment apDinersV2;
    CardPayment unionPay;
    // JSON key starts with a digit, so it is mapped explicitly
    @JsonProperty("2c2p")
    CardPayment twoC2P;
    CardPayment fomopay;
    AlipayPayment aliPay;
    PayNowPayment payNow;

    /**
     * Parameters follow the field order. Several share the CardPayment type, so swapping two of
     * them still compiles.
     */
    public PaymentParameters(WechatPayment weixin, CardPayment the3ds, CardPayment apVisaMastercard, CardPayment apDinersV2, CardPayment unionPay, CardPayment twoC2P, CardPayment fomopay, AlipayPayment aliPay, PayNowPayment payNow) {
        this.weixin = weixin;
        this.the3ds = the3ds;
        this.apVisaMastercard = apVisaMastercard;
        this.apDinersV2 = apDinersV2;
        this.unionPay = unionPay;
        this.twoC2P = twoC2P;
        this.fomopay = fomopay;
        this.aliPay = aliPay;
        this.payNow = payNow;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
