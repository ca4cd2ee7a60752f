/*
 * Data holder for a followed user: id, column title and introduction, cover image and an optional
 * writer type, with a copy constructor beside the Lombok ones.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class Following extends DataModel {
	private static final long serialVersionUID = 858290628714485354L;
	private int userId;
	private String column;
	private String columnIntroduction;
	private Image cover;
	private Integer writerType;

	/**
	 * Shallow copy: the new object shares the same Image instance, and a null argument throws
	 * NullPointerException.
	 */
	public Following(Following following) {
		this.userId = following.userId;
		this.column = following.column;
		this.columnIntroduction = following.columnIntroduction;
		this.cover = following.cover;
		// The writer type is a boxed Integer, so a null value is copied as null rather than
		// defaulting to zero.
		this.writerType = following.writerType;
	}

	@Override
	public boolean isValid() {
		return true;
	}
}
