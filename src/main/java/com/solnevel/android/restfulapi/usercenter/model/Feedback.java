/*
 * Data holder for a feedback submission: free text, contact details, attached images and several
 * string-coded references, with Lombok constructors and accessors.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class Feedback extends DataModel {
	private static final long serialVersionUID = 3687876830701547507L;
	private String content;
	private String contact;
	private String phoneNo;
	private List<Image> images;
	private String category;
	private String options;
	private String relatedId;
	private String orderNo;

	/**
	 * Always true, so empty content or a null images list is accepted here.
	 */
	@Override
	public boolean isValid() {
		return true;
	}

}
