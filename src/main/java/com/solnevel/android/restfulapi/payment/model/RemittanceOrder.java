/*
 * Holds one remittance order as returned to the client: sender and recipient, amounts and fees,
 * order number and timestamps, the linked payment order and pay-now details, a countdown and a
 * status. The fields are plain data with Lombok-generated accessors, and equality compares only
 * these fields. isValid accepts every instance, so no amount or currency is checked here.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
public class RemittanceOrder extends DataModel{
	private static final long serialVersionUID = -6287305065726765749L;
	private RemittanceSender sender;
	private RemittanceRecipient receiver;
	private double senderAmount;
	private float exchangeRate;
    private double remittanceFee;
    private double paymentFee;
	//sender 需要支付的总费用
	private double payAmount;
	//抵扣券金额
	private double voucherAmount;
    //receiver 可以得到的金额
    private double receiverAmount;
    /**
     * Kept apart from receiverAmount; nothing in this class relates the two values.
     */
    private double solnevelReceiverAmount;

	private String orderNo;
	/**
	 * createTime, payTime and remainingTime are raw longs with no conversion or check here, so
	 * callers must agree on their units.
	 */
	private long createTime;

	private long payTime;

	private PaymentOrder paymentOrder;

	private PayNow payNow;
	private long remainingTime;

    /**
     * status is a raw int code and statusDesc holds its text; nothing here keeps the two in sync.
     */
    private int status;
    private String statusDesc;

    private String senderCurrency;
    private String receiverCurrency;

    private String tips;

    private String customerService;
    /**
     * 收款信息的获取方式
     */
    private String guideForReceiving;
    /**
     * 支付通道折扣
     */
    private double discountByGateway;

    /**
     * Takes all 24 fields in declaration order. Many adjacent doubles and Strings share a type, so
     * a misordered argument still compiles.
     */
    public RemittanceOrder(RemittanceSender sender, RemittanceRecipient receiver, double senderAmount, float exchangeRate, double remittanceFee, double paymentFee, double payAmount, double voucherAmount, double receiverAmount, double solnevelReceiverAmount, String orderNo, long createTime, long payTime, PaymentOrder paymentOrder, PayNow payNow, long remainingTime, int status, String statusDesc, String senderCurrency, String receiverCurrency, String tips, String customerService, String guideForReceiving, double discountByGateway) {
        this.sender = sender;
        this.receiver = receiver;
        this.senderAmount = senderAmount;
        this.exchangeRate = exchangeRate;
        this.remittanceFee = remittanceFee;
        this.paymentFee = paymentFee;
        this.payAmount = payAmount;
        this.voucherAmount = voucherAmount;
        this.receiverAmount = receiverAmount;
        this.solnevelReceiverAmount = solnevelReceiverAmount;
        this.orderNo = orderNo;
        this.createTime = createTime;
        this.payTime = payTime;
        this.paymentOrder = paymentOrder;
        this.payNow = payNow;
        this.remainingTime = remainingTime;
        this.status = status;
        this.statusDesc = statusDesc;
        this.senderCurrency = senderCurrency;
        this.receiverCurrency = receiverCurrency;
        this.tips = tips;
        this.customerService = customerService;
        this.guideForReceiving = guideForReceiving;
        this.discountByGateway = discountByGateway;
    }

    @Override
	public boolean isValid() {
		return true;
	}
}
