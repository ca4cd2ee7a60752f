/*
 * Holds one activity entry: display text, a scheme string, an image reference and a numeric entry
 * id, with Lombok-generated accessors and constructors.
 */
package com.solnevel.android.restfulapi.common.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ActivityContent extends DataModel {

	private static final long serialVersionUID = 5442059815434993576L;
	private String content;
	private String scheme;
	private String image;
	private int entryId;

	@Override
	public boolean isValid() {
		return true;
	}
}
