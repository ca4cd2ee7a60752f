/*
 * Carries an order request for a promotion: the payment fields, quantity and price, and optionally
 * a voucher, shipping address, movie coupon, booking fee and balance amount. Each hand-written
 * constructor fills a different subset of these fields and leaves the others at Java defaults.
 * Lombok generates the accessors and equality over these fields.
 */
package com.solnevel.android.restfulapi.promotion.model.order;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.movie.model.MovieCouponRequestBody;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Lombok's all-args constructor takes every instance field in declaration order, from promotionId
 * to amountByBalance. equals and hashCode compare only this class's fields and ignore those of
 * DataModel.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class GrouponOrderRequest extends DataModel {
    private static final long serialVersionUID = -9009271439964126346L;

    private int promotionId;
    private long quantity;
    private double price;
    private String encryptedCardData;
    private String paymentMethod;
    private int shippingAddressId;
    /**
     * Boxed, so it can be null when no voucher applies; the first constructor never sets it.
     */
    private Integer voucherId;
    private String voucherCode;
    private MovieCouponRequestBody movie;
    /**
     * No hand-written constructor sets this field or movie, so both stay null unless set through a
     * setter or the all-args constructor.
     */
    private Double bookingFee;

    private Double amountByBalance;

    /**
     * Sets the balance amount but no voucher, so shippingAddressId stays 0 and voucherId,
     * voucherCode, movie and bookingFee stay null.
     */
    public GrouponOrderRequest(int promotionId, long quantity, double price,
                               String encryptedCardData, String paymentMethod,
                               Double amountByBalance) {
        this.promotionId = promotionId;
        this.quantity = quantity;
        this.price = price;
        this.encryptedCardData = encryptedCardData;
        this.paymentMethod = paymentMethod;
        this.amountByBalance = amountByBalance;
    }

    /**
     * Sets the shipping address and voucher but not the balance, so amountByBalance stays null.
     */
    public GrouponOrderRequest(int promotionId, long quantity, double price,
                               String encryptedCardData, String paymentMethod,
                               int shippingAddressId, Integer voucherId, String voucherCode) {
        this.promotionId = promotionId;
        this.quantity = quantity;
        this.price = price;
        this.encryptedCardData = encryptedCardData;
        this.paymentMethod = paymentMethod;
        this.shippingAddressId = shippingAddressId;
        this.voucherId = voucherId;
        this.voucherCode = voucherCode;
    }

    /**
     * Sets the voucher and balance but no shipping address, so shippingAddressId stays 0.
     */
    public GrouponOrderRequest(int promotionId, long quantity, double price,
                               String encryptedCardData, String paymentMethod,
                               Integer voucherId, String voucherCode,
                               Double amountByBalance) {
        this.promotionId = promotionId;
        this.quantity = quantity;
        this.price = price;
        this.encryptedCardData = encryptedCardData;
        this.paymentMethod = paymentMethod;
        this.voucherId = voucherId;
        this.voucherCode = voucherCode;
        this.amountByBalance = amountByBalance;
    }

    /**
     * Always true, so no field is rejected here, not even a zero quantity or null payment data.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
