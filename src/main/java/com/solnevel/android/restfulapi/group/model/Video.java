/*
 * Describes a video by type, url, related id, embed url and thumbnails; only isValid adds logic
 * beyond Lombok's accessors and builder.
 */
package com.solnevel.android.restfulapi.group.model;

import android.text.TextUtils;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import java.util.List;

import lombok.Builder;
import lombok.Data;

/**
 * 视频
 */
@Data
public class Video extends DataModel {

  private static final long serialVersionUID = -1930594695158549168L;

  private int         type;
  private String      url;
  private String      relatedId;
  private String      embedUrl;
  private List<Image> thumbnails;

  @Builder

  public Video(int type, String url, String relatedId, String embedUrl, List<Image> thumbnails) {
    this.type = type;
    this.url = url;
    this.relatedId = relatedId;
    this.embedUrl = embedUrl;
    this.thumbnails = thumbnails;


  }

  public Video() {
  }

  @Override
  public boolean isValid() {
    // relatedId only has to be non-null, while url must be neither null nor empty; example: type
    // 1, url null and relatedId set gives false.
    return relatedId != null && !TextUtils.isEmpty(url) && type > 0;
  }
}
