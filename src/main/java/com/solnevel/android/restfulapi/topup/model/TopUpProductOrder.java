/*
 * Holds one top-up order as a plain data model: Lombok generates getters, setters, equals,
 * hashCode and toString, plus a no-argument constructor and one taking every instance field in
 * declaration order, so reordering or adding fields changes that constructor's parameters. Money
 * values are doubles, while times and remainingTime are longs.
 */
package com.solnevel.android.restfulapi.topup.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.android.restfulapi.payment.model.PaymentOrder;
import com.solnevel.android.restfulapi.promotion.model.order.ValidTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class TopUpProductOrder extends DataModel {
    /**
     * Set explicitly so Java serialization uses this version number instead of one derived from
     * the class's shape.
     */
    private static final long serialVersionUID = -1621964472035567085L;
    /**
     * 订单号
     */
    private String orderNo;
    private int productId;
    /**
     * 充值类型
     */
    private int topupType;
    private String title;
    private Photo coverPhoto;
    private int status;
    private ValidTime validTime;
    private long remainingTime;
    private int quantity;
    private double price;
    private double amount;
    private double totalAmount;
    private double voucherAmount;
    private long createTime;
    private long payTime;
    private int moduleId;
    private PaymentOrder paymentOrder;
    private double tradingAmount;
    private int tradingCurrencyType;
    private String tradingCurrencyName;
    private String ticketUrl;
    private String phoneNo;
    private String phoneNoFormatted;
    private int networkOperator;
    private int businessLine;
    /**
     * The payment amount is paired with its own currency type and name, as the trading amount is
     * above.
     */
    private double payAmount;
    private int payCurrencyType;
    private String payCurrencyName;
    private PayNow payNow;
    private String productDetailScheme;
    private String replaceOrderScheme;
    private String tips;
    private String statusMsg;
    private String customerService;
    private double discountByGateway;

    @Override
    public boolean isValid() {
        // No field is checked, so every instance passes, even one from the no-argument constructor
        // with all fields left at zero or null.
        return true;
    }
}
