/*
 * Data holder for a payment record: a product id, two integer type codes and two long time values.
 * Lombok supplies both constructors, accessors and value-based equals.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class AdFreePaymentStatus extends DataModel {
	private static final long serialVersionUID = 6601980867309597195L;
	private String productId;
	private int productType;
	private int platformType;
	private long payTime;
	private long expireTime;

	/**
	 * Always reports valid, so nothing here checks fields such as a null productId or a zero
	 * expireTime.
	 */
	@Override
	public boolean isValid() {
		return true;
	}
}
