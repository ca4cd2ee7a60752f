/*
 * Holds the draw attached to a post: prizes, conditions and probability additions as untyped
 * lists, plus draw player info, participant members, status, counts and images. isValid always
 * returns true, so every instance passes, even an empty one.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import java.util.List;

import lombok.Builder;
import lombok.Data;

/**
 * 动态抽奖
 */
@Data
public class PostDraw extends DataModel {

  private static final long serialVersionUID = -6901660759496144798L;

  private String id;
  /**
   * Element types are left open; under Jackson's default handling, JSON objects in these lists
   * arrive as maps.
   */
  private List<Object> prizeList;
  private List<Object> conditions;
  private List<Object> probabilityAddition;
  private DrawPlayerInfo myDraw;
  private List<Member> playerList;
  private int status;
  private int playerCount;
  private List<Image> images;
  private List<Image> covers;
  private boolean joined;

  @Builder
  public PostDraw(String id, List<Object> prizeList, List<Object> conditions, List<Object> probabilityAddition, DrawPlayerInfo myDraw, List<Member> playerList, int status, int playerCount, List<Image> images, List<Image> covers, boolean joined) {
    this.id = id;
    this.prizeList = prizeList;
    this.conditions = conditions;
    this.probabilityAddition = probabilityAddition;
    this.myDraw = myDraw;
    this.playerList = playerList;
    this.status = status;
    this.playerCount = playerCount;
    this.images = images;
    this.covers = covers;
    this.joined = joined;

  }

  /**
   * Kept alongside the builder constructor, which would otherwise remove Java's implicit no-arg
   * constructor.
   */
  public PostDraw() {
  }

  @Override
  public boolean isValid() {
    return true;
  }
}
