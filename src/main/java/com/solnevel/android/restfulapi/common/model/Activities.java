/*
 * Bundles five activity groups, each an ActivityContents, into one serializable model; Lombok
 * generates accessors, equality, hashing and both constructors.
 */
package com.solnevel.android.restfulapi.common.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Activities extends DataModel {

	private static final long serialVersionUID = -900439326359325537L;
	private ActivityContents topup;
	private ActivityContents umbrella;
	private ActivityContents userInvite;
	private ActivityContents showUp;
	private ActivityContents cashback;
	
	@Override
	public boolean isValid() {
		// Any content passes, even when every group is null.
		return true;
	}

}
