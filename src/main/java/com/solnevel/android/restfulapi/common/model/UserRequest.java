package com.solnevel.android.restfulapi.common.model;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Body of UserCenterApiRx.patchMyProfile. Fields are boxed so that the ones left unset stay null
 * and are left out of the patch.
 */
@Data
@NoArgsConstructor
public class UserRequest extends DataModel {

	private static final long serialVersionUID = 1L;

	String name;
	Integer gender;
	Integer occupation;
	Integer nationality;
	Integer icType;
	String birthday;

	@Override
	public boolean isValid() {
		return true;
	}
}
