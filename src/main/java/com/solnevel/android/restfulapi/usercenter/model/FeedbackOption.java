/*
 * Selectable option with an integer code and display text, plus a local selection flag kept out of
 * JSON.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class FeedbackOption extends DataModel {
	private static final long serialVersionUID = -3154849704584713296L;
	private int code;
	private String content;
	/**
	 * Jackson skips this field both ways, so a deserialized option always starts with selected
	 * false.
	 */
	@JsonIgnore
	private boolean selected;

	@Override
	public boolean isValid() {
		return true;
	}

}
