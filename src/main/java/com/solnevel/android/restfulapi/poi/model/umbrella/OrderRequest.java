/*
 * Carries the data sent to create an umbrella rental order: cabinet number, payment method,
 * encrypted card data, order type, an optional voucher and an optional amount paid from balance.
 * Lombok adds getters, a no-argument constructor, toString, and equals/hashCode over this class's
 * own fields only. No setters are generated, so the two constructors are how fields get their
 * values.
 */
package com.solnevel.android.restfulapi.poi.model.umbrella;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 借伞订单创建信息
 */
@Getter
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class OrderRequest extends DataModel {
    private static final long serialVersionUID = 5384254017794221518L;

    /**
     * 借伞柜编号
     */
    private String cabinetNo;

    /**
     * 支付方式
     */
    private String paymentMethod;

    /**
     * 加密后的银行卡信息
     */
    private String encryptedCardData;

    /**
     * 订单类型
     */
    private int type;

    /**
     * 券id
     */
    private Integer voucherId;

    /**
     * 券码
     */
    private String voucherCode;

    /**
     * 余额支付金额
     */
    private Double amountByBalance;

    @Override
    public boolean isValid() {
        // Every request passes. No field is checked, so a null cabinet number or payment method is
        // accepted.
        return true;
    }

    /**
     * Builds an order without a voucher, so voucherId and voucherCode stay null. amountByBalance
     * is boxed and may be null.
     */
    public OrderRequest(String cabinetNo, String paymentMethod, String encryptedCardData, int type, Double amountByBalance) {
        this.cabinetNo = cabinetNo;
        this.paymentMethod = paymentMethod;
        this.encryptedCardData = encryptedCardData;
        this.type = type;
        this.amountByBalance = amountByBalance;
    }

    /**
     * Builds an order with a voucher. Both voucher fields are stored as given, with no check that
     * they are set together.
     */
    public OrderRequest(String cabinetNo, String paymentMethod, String encryptedCardData, int type, Integer voucherId, String voucherCode, Double amountByBalance) {
        this.cabinetNo = cabinetNo;
        this.paymentMethod = paymentMethod;
        this.encryptedCardData = encryptedCardData;
        this.type = type;
        this.voucherId = voucherId;
        this.voucherCode = voucherCode;
        this.amountByBalance = amountByBalance;
    }
}
