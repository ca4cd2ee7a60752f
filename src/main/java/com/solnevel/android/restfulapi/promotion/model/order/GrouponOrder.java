/*
 * Data model for a groupon order, holding its amounts, status, timing, cover photo, payment order
 * and the list of Groupon entries. Lombok generates the constructors, toString, equals/hashCode
 * over these fields only, and every getter except getGroupons, which is written out by hand.
 */
package com.solnevel.android.restfulapi.promotion.model.order;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.payment.model.PaymentOrder;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class GrouponOrder extends DataModel {

    private static final long serialVersionUID = 7392715882589403766L;

    private int promotionId;

    private String title;

    private int quantity;

    private int status;

    private ValidTime validTime;

    private int type;

    private String orderNo;

    private List<Groupon> groupons;

    private double price;

    private long createTime;

    private Photo coverPhoto;

    private String brand;

    private double amount;

    private long remainingTime;

    private int moduleId;

    private PaymentOrder paymentOrder;

    private double tradingAmount;

    private int tradingCurrencyType;

    private String tradingCurrencyName;

    private int businessLine;

    private double voucherAmount;

    private double totalAmount;

    private int grouponType;

    private String detailScheme;

    private String tips;

    private String customerService;

    private double discountByGateway;

    // Exposes the groupons as a read-only list
    public List<Groupon> getGroupons() {
        // Lombok generates no getter for a field that already has one, so this method is the only
        // accessor, and callers never receive the backing list itself.
        return DataModel.unmodifiableList(groupons);
    }

    @Override
    public boolean isValid() {
        // Always valid, so an order is accepted whatever its amounts or nested objects contain.
        return true;
    }
}
