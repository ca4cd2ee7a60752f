/*
 * Carries the order details a client sends: product, price, quantity, phone, card data, payment
 * method, voucher, balance and referral. Lombok supplies accessors and constructors for no fields
 * or all fields, and two hand-written constructors set only the payment-related fields.
 */
package com.solnevel.android.restfulapi.topup.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class TopUpProductOrderRequest extends DataModel {
    private static final long serialVersionUID = 8036444223400422706L;

    private int productId;
    private double price;
    private int quantity;
    private String phoneNo;
    private String encryptedCardData;
    private String paymentMethod;
    /**
     * Boxed so they can stay null when not supplied, unlike the primitive fields, which default to
     * zero.
     */
    private Integer voucherId;
    private String voucherCode;
    private Double amountByBalance;
    private String referralCode;

    /**
     * Leaves productId and quantity at 0, and leaves phoneNo, voucherId, voucherCode and
     * referralCode null.
     */
    public TopUpProductOrderRequest(double price, String encryptedCardData, String paymentMethod, Double amountByBalance) {
        this.price = price;
        this.encryptedCardData = encryptedCardData;
        this.paymentMethod = paymentMethod;
        this.amountByBalance = amountByBalance;
    }

    /**
     * Like the constructor above, but also sets productId and quantity.
     */
    public TopUpProductOrderRequest(int productId, double price, int quantity, String encryptedCardData, String paymentMethod, Double amountByBalance) {
        this.productId = productId;
        this.price = price;
        this.quantity = quantity;
        this.encryptedCardData = encryptedCardData;
        this.paymentMethod = paymentMethod;
        this.amountByBalance = amountByBalance;
    }

    @Override
    public boolean isValid() {
        // Accepts every instance without inspecting any field.
        return true;
    }
}
