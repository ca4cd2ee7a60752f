/*
 * Holds the body of a remittance order submission. Lombok generates getters but no setters, a
 * no-argument and an all-fields constructor, and equality, hashing and text output over this
 * class's own fields, so values are set only through a constructor.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 提交订单
 */
@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class RemittanceOrderRequest extends DataModel {
    private static final long serialVersionUID = -4242240914186055650L;
    private Integer type;
    private Integer senderId;
    private Integer receiverId;
    private Double senderAmount;
    private String encryptedCardData;
    private String paymentMethod;
    private Integer fundsSource;
    private Integer transferReason;
    private Integer voucherId;
    private String senderCurrency;
    private String receiverCurrency;
    private Double amountByBalance;

    /**
     * Fills only the card data, payment method and balance amount; every other field, including
     * type, the ids and both currencies, stays null.
     */
    public RemittanceOrderRequest(String encryptedCardData, String paymentMethod, Double amountByBalance) {
        this.encryptedCardData = encryptedCardData;
        this.paymentMethod = paymentMethod;
        this.amountByBalance = amountByBalance;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
