/*
 * Data holder for a group post exchanged as JSON: Lombok's @Data generates its accessors, equals,
 * hashCode and toString, and the @Builder constructor assigns every field one to one. Jackson
 * annotations rename one field and keep three display fields out of JSON in both directions.
 * isValid accepts a post only when both its id and groupId are positive.
 */
package com.solnevel.android.restfulapi.group.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.social.model.ShareContent;

import java.util.List;

import lombok.Builder;
import lombok.Data;

/**
 * 动态
 */
@Data
public class Post extends DataModel {
  private static final long serialVersionUID = -8740264953257831897L;
  private int               id;
  private int               groupId;
  private String            content;
  private List<Image>       images;
  private int               praiseCount;
  private long              createTime;
  private Member            author;
  private boolean           isPraise; // 标识是否已赞了
  private int commentCount;
  private int readCount;
  private Location location;
  private List<BusinessCard> cards;
  private Vote vote;
  private int level;
  private List<Video> video;
  private boolean translatable;
  private ShareContent shareInfo;
  private Group group;
  private int        mediaType;
  private List<Object> topics;
  private int          verificationType;
  private PostDraw     draw;
  /**
   * Boxed, so unlike the int fields it can stay null when the value is absent.
   */
  private Integer      source;
  /**
   * The JSON key starts with a digit, which no Java identifier may do, so it is mapped onto
   * fourDContest here.
   */
  @JsonProperty("4d_contest")
  private FourDContest fourDContest;

  /**
   * Jackson ignores this field both ways, as it does the two below; they change only through the
   * builder or setters, so after deserialization they hold null or false.
   */
  @JsonIgnore
  private String  translatedContent;
  @JsonIgnore
  private boolean showTranslatedContent;
  @JsonIgnore
  private boolean showFullContent;

  /**
   * Lombok turns this into Post.builder(); any property the caller never sets keeps Java's default
   * of 0, false or null.
   */
  @Builder
  public Post(int id, int groupId, String content, List<Image> images, int praiseCount,
      long createTime, Member author, boolean isPraise, int commentCount, int readCount,
      Location location, List<BusinessCard> cards, Vote vote, int level, List<Video> video,
      boolean translatable, ShareContent shareInfo, Group group, int mediaType, List<Object> topics,
      int verificationType, PostDraw draw, Integer source, FourDContest fourDContest,
      String translatedContent, boolean showTranslatedContent, boolean showFullContent) {
    this.id = id;
    this.groupId = groupId;
    this.content = content;
    this.images = images;
    this.praiseCount = praiseCount;
    this.createTime = createTime;
    this.author = author;
    this.isPraise = isPraise;
    this.commentCount = commentCount;
    this.readCount = readCount;
    this.location = location;
    this.cards = cards;
    this.vote = vote;
    this.level = level;
    this.video = video;
    this.translatable = translatable;
    this.shareInfo = shareInfo;
    this.group = group;
    this.mediaType = mediaType;
    this.topics = topics;
    this.verificationType = verificationType;
    this.draw = draw;
    this.source = source;
    this.fourDContest = fourDContest;
    this.translatedContent = translatedContent;
    this.showTranslatedContent = showTranslatedContent;
    this.showFullContent = showFullContent;
  }

  /**
   * Needed because declaring the builder constructor removes Java's implicit no-arg one, and
   * Jackson creates instances through it before setting fields.
   */
  public Post() {
  }

  @Override
  public boolean isValid() {
    // Example: id 12 with groupId 0 returns false, as does any post whose id is 0 or negative.
    return id > 0 && groupId > 0;
  }

}
