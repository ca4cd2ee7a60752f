/*
 * Photo metadata model holding an id, dimensions, storage path, URL, description and watermark,
 * with Lombok accessors and constructors plus a field-by-field copy constructor.
 */
package com.solnevel.android.restfulapi.common.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Photo extends DataModel {

	/** Explicitly declare serialVersionUID here */
	private static final long serialVersionUID = 1942050808704450349L;
	private Integer id;
	private Integer width;
	private Integer height;
	private String path;
	private String url;
	private String description;
	private String watermark;

	/**
	 * Shallow copy that reads every field of pic, so a null pic throws NullPointerException.
	 */
	public Photo(Photo pic) {
		id = pic.id;
		width = pic.width;
		height = pic.height;
		path = pic.path;
		url = pic.url;
		description = pic.description;
		watermark = pic.watermark;
	}

	@Override
	public boolean isValid() {
		// Every photo counts as valid, because no field is checked.
		return Boolean.TRUE;
	}
}
