/*
 * Carries one home-service order as a flat set of values: amounts, timestamps, status, chosen
 * AirconOption entries, photos, address and payment objects, all read through generated getters.
 * isValid accepts every instance, and equality compares only these fields.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.android.restfulapi.payment.model.PaymentOrder;
import com.solnevel.android.restfulapi.usercenter.point.model.Address;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 *   Data Model for Home Service Order
 */
@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
public class HomeServiceOrder extends DataModel {

    private static final long serialVersionUID = -2232820289644347102L;

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Fields the no-argument constructor leaves unset keep Java defaults: 0 for numbers, false for
     * receivable and null for objects.
     */
    private String orderNo;
    private String title;
    private double amount;
    private double totalAmount;
    private double tradingAmount;
    private double voucherAmount;
    private int tradingCurrencyType;
    private String tradingCurrencyName;
    private long createTime;
    private long payTime;
    private long remainingTime;
    private PaymentOrder paymentOrder;
    private PayNow payNow;
    private int status;
    private int quantity;
    /**
     * Each selection holds one AirconOption, not the AirconOptionData group it came from.
     */
    private AirconOption airType;
    private AirconOption service;
    private AirconOption problem;
    /**
     * Kept as a String, unlike the long timestamps above, so nothing here parses it.
     */
    private String serviceDate;
    private AirconOption serviceTime;
    private String details;
    private List<Photo> images;
    private int businessLine;
    private String tips;
    private Address addressInfo;
    private int homeserviceId;
    private String cover;
    private String code;
    private String qcodeUrl;
    private String customerService;
    private boolean receivable;
    private double discountByGateway;
}
