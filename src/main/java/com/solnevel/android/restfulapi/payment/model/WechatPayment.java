/*
 * Carries the parameters of a WeChat payment as plain data: Lombok generates getters, both
 * constructors, equals, hashCode and toString over the eight string fields, and isValid reports
 * every instance valid.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 微信支付参数
 */
@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class WechatPayment extends DataModel {
    private static final long serialVersionUID = -2134226866622175342L;

    String appId;
    String merchantId;
    String prepayId;
    String packageStr;
    String nonceStr;
    String timestamp;
    String tradeType;
    String sign;

    @Override
    public boolean isValid() {
        return true;
    }
}
