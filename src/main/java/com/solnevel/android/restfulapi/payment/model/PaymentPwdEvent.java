/*
 * Pairs an integer event code with an optional PIN for payment password events. isValid accepts
 * every instance.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
public class PaymentPwdEvent extends DataModel{
	private static final long serialVersionUID = -832011905104131227L;
	private int event;
	private String pin;
	
	/**
	 * This event-only form leaves pin null until a setter is called. The generated two-argument
	 * constructor takes (event, pin).
	 */
	public PaymentPwdEvent(int event) {
		this.event = event;
	}
	
	@Override
	public boolean isValid() {
		return true;
	}
}
