/*
 * Holds the data for placing a mart order. Lombok supplies getters, equals, hashCode, toString, an
 * empty constructor and a thirteen-argument one in field order, and two hand-written constructors
 * fill either the payment group or the order-detail group. There are no setters, so any field a
 * constructor skips stays null.
 */
package com.solnevel.android.restfulapi.mart.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 下单请求
 *
 */

@Getter
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class MartOrderRequest extends DataModel {

    private static final long serialVersionUID = 8379749128080876244L;
    private Integer shippingAddressId;

    private Double amount;

    private Double shippingFee;

    private String encryptedCardData;

    private String paymentMethod;

    private List<Object> shops;

    private Integer source;

    private Integer voucherId;

    private String voucherCode;

    private List<Integer> autoVoucherInfoIds;

    private Boolean usePoints;

    private Long bookingDate;

    private Double amountByBalance;

    /**
     * Fills only the three payment fields; every order-detail field stays null.
     */
    public MartOrderRequest(String paymentMethod, String encryptedCardData, Double amountByBalance) {
        this.paymentMethod = paymentMethod;
        this.encryptedCardData = encryptedCardData;
        this.amountByBalance = amountByBalance;
    }

    /**
     * Fills the ten order-detail fields and leaves the three payment fields null.
     */
    public MartOrderRequest(Integer shippingAddressId, Double amount, Double shippingFee, List<Object> shops,
                            Integer source, Integer voucherId, String voucherCode, List<Integer> autoVoucherInfoIds,
                            Boolean usePoints, Long bookingDate) {
        this.shippingAddressId = shippingAddressId;
        this.amount = amount;
        this.shippingFee = shippingFee;
        this.shops = shops;
        this.source = source;
        this.voucherId = voucherId;
        this.voucherCode = voucherCode;
        this.autoVoucherInfoIds = autoVoucherInfoIds;
        this.usePoints = usePoints;
        this.bookingDate = bookingDate;
    }

    /**
     * Returns true unconditionally, so nulls in either group still pass.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
