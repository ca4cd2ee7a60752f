/*
 * Request body naming a target by numeric type and id; Lombok supplies accessors and constructors,
 * and isValid accepts any values.
 */
package com.solnevel.android.restfulapi.common.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FavorRequest extends DataModel
{
	private static final long serialVersionUID = -8905512851728961747L;
	
	private int type;
	private int targetId;
	
	@Override
	public boolean isValid() {
		return true;
	}

}
