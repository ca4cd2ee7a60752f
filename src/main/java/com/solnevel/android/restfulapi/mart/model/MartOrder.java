/*
 * Describes an order through its amounts and fees as doubles, its timestamps and remaining time as
 * longs, its payment objects, status codes and address, and a per-shop breakdown in shops. Its
 * only logic is getShopDiscountSum, which totals the refund amount of each shop, while isValid
 * always returns true.
 */
package com.solnevel.android.restfulapi.mart.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.android.restfulapi.payment.model.PaymentOrder;
import com.solnevel.android.restfulapi.usercenter.point.model.Address;

import app.util.CollectionUtils;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Class MartOrder
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MartOrder extends DataModel
{
	//
	// Fields
	//

	private static final long serialVersionUID = -6143967584392803150L;

	private String orderNo;
	private double amount;
	private double totalAmount;
	private double shippingFee;
	private double tradingAmount;
	private double voucherAmount;
	private double pointDeductionAmount;
	private long createTime;
	private long payTime;
	private long remainingTime;
	private PaymentOrder paymentOrder;
	private PayNow payNow;

	//订单状态
	private int status;
	private int businessLine;
	private String tips;
	private Address addressInfo;
	private int tradingCurrencyType;
	private String tradingCurrencyName;

	private List<MartShop> shops;

	//商城客服
	private String customerService;
	private double discountByGateway;

	@Override
	public boolean isValid()
	{
		return true;
	}

	/**
	 * Shops with refund amounts of 1.5 and 2.25 give 3.75. When the list check on shops skips the
	 * loop, the starting value of 0 is returned.
	 */
	public double getShopDiscountSum(){
		double discount =0;
		if(!CollectionUtils.isNullOrEmpty(shops)){
			for(MartShop shop:shops){
				discount+=shop.getRefundAmount();
			}
		}
		return discount;
	}
}
