/*
 * Login event holding a channel number and a unique id; Lombok generates accessors and
 * constructors, and isValid accepts any values.
 */
package com.solnevel.android.restfulapi.common.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class LoginEvent extends DataModel
{
	private static final long serialVersionUID = 7178574923109828438L;
	private int channel;
	private int uniqueId;

	@Override
	public boolean isValid() {
		return true;
	}

}
