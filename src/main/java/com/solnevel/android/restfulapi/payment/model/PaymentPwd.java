/*
 * Carries a payment PIN change request as strings: the new pin, the previous pin and a
 * verification code. Its validity check always passes.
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
public class PaymentPwd extends DataModel {
	private static final long serialVersionUID = 4695787549138027525L;
    /**
     * The generated all-args constructor takes these fields in declaration order.
     */
    private String pin;
    private String oldPin;
    private String verifyCode;

	@Override
	public boolean isValid() {
		return true;
	}
}
