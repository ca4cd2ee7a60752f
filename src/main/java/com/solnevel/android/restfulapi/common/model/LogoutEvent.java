package com.solnevel.android.restfulapi.common.model;

import lombok.Data;
import lombok.NoArgsConstructor;

/** Posted on the EventBus after the user logs out. */
@Data
@NoArgsConstructor
public class LogoutEvent extends DataModel
{
	private static final long serialVersionUID = 1L;

	@Override
	public boolean isValid() {
		return true;
	}

}
