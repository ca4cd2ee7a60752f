/*
 * Carries two lists of ActivityContent, a general list and an entry list, as the one group that
 * Activities keeps per activity kind.
 */
package com.solnevel.android.restfulapi.common.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ActivityContents extends DataModel {

	private static final long serialVersionUID = 8651746033899380603L;
	private List<ActivityContent> activityContents;
	private List<ActivityContent> entryActivityContents;
	
	@Override
	public boolean isValid() {
		return true;
	}
}
