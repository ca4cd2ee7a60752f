/*
 * Models an error payload with a numeric error code, an alert type and alert text; isValid accepts
 * any values.
 */
package com.solnevel.android.restfulapi.common.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ErrorContent extends DataModel {

	private static final long serialVersionUID = 8478697809210794358L;

	private int errorCode;
	private int alertType;
	private String alertContent;

	@Override
	public boolean isValid() {
		return true;
	}
	
}
