/*
 * Describes an image by key, size, path and several URLs, plus a local file path Jackson leaves
 * out; it can be copied field by field and counts as valid only with an http or https url.
 */
package com.solnevel.android.restfulapi.common.model;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class Image extends DataModel
{
	private static final long serialVersionUID = 1362851840174168177L;
	private String key;

	private int width;
	private int height;
	
	private String path;
	private String url;
	private String thumbnail;

	private String sourceUrl;
	private String description;

	// local file path, not serialized
	private @JsonIgnore
	String localPath;

	public Image()
	{
	}

	/**
	 * 复制构造器
	 */
	public Image(Image image)
	{
		// Copies every field, localPath included; passing null throws NullPointerException on the
		// first read.
		key = image.key;
		width = image.width;
		height = image.height;

		path = image.path;
		url = image.url;
		thumbnail = image.thumbnail;

		sourceUrl = image.sourceUrl;
		description  = image.description;

		localPath = image.localPath;
	}

	/** The image's url, as the badge screens read it; not a JSON property of its own. */
	@JsonIgnore
	public String getImageUrl() {
		return url;
	}

	@Override
	public boolean isValid() {
		// A null or empty url fails the first test; a non-empty url such as one starting with ftp
		// is still rejected since it is neither http nor https.
		return !TextUtils.isEmpty(url) && (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url));
	}

}
