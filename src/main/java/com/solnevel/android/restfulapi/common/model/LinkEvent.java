/*
 * Event model carrying only a channel number, with Lombok accessors and constructors; isValid
 * accepts any value.
 */
package com.solnevel.android.restfulapi.common.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class LinkEvent extends DataModel {

	private static final long serialVersionUID = 8507327117011784229L;
	
	private int channel;
	
	@Override
	public boolean isValid() {
		return true;
	}
	
}
