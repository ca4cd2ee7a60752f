/*
 * Pairs a string name with an integer value as a serializable model; Lombok supplies accessors and
 * constructors, and isValid accepts any pair.
 */
package com.solnevel.android.restfulapi.common.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class NameValue extends DataModel {

	private static final long serialVersionUID = -7367695557479603379L;

	private String name;
	private int value;

	@Override
	public boolean isValid() {
		return true;
	}

}
