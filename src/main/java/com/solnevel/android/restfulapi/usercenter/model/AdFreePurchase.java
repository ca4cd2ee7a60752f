/*
 * Data holder pairing a token with a product id and package name, with Lombok constructors and
 * accessors.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class AdFreePurchase extends DataModel {
	private static final long serialVersionUID = -691540591901236519L;
	private String token;
	private String productId;
	private String packageName;

	/**
	 * Returns true unconditionally, so a purchase with null fields still passes validation.
	 */
	@Override
	public boolean isValid() {
		return true;
	}
}
