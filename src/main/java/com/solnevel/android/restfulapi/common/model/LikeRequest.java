/*
 * Request body with a single isPraise flag; the explicit no-arg constructor sits beside Lombok's
 * all-args one, and isValid accepts any state.
 */
package com.solnevel.android.restfulapi.common.model;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class LikeRequest extends DataModel
{
	private static final long serialVersionUID = 1770185456545412304L;

	private boolean isPraise;

	public LikeRequest()
	{

	}

	@Override
	public boolean isValid()
	{
		return true;
	}

}
