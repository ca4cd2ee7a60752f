/*
 * Data holder for three named entries, each an AirconInfo carrying only a name, with Lombok
 * constructors and accessors.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class HomeserviceData extends DataModel {
	private static final long serialVersionUID = -850799185659520499L;

	private AirconInfo airType;

	private AirconInfo problem;

	private AirconInfo service;

	/**
	 * Nested holder reused for all three outer fields; being static, it needs no outer instance to
	 * build.
	 */
	@NoArgsConstructor
	@AllArgsConstructor
	@Data
	public static class AirconInfo extends DataModel {
		private static final long serialVersionUID = 1553699578547071408L;

		private String name;

		@Override
		public boolean isValid() {
			return true;
		}
	}

	@Override
	public boolean isValid() {
		// Always true, so null entries are not rejected here.
		return true;
	}
}
