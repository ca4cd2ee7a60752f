/*
 * Describes an item by promotion type, price and media type; Lombok supplies accessors and a
 * builder over the constructor, and isValid always returns true.
 */
package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.promotion.model.PromotionType;

import lombok.Builder;
import lombok.Data;

/**
 * 道具
 */
@Data
public class Props extends DataModel {

  private static final long serialVersionUID = -4710434865709832343L;

  private PromotionType type;
  /**
   * A double, so decimal prices may not be stored exactly.
   */
  private double        price;
  private int           mediaType;

  @Builder
  public Props(PromotionType type, double price, int mediaType) {
    this.type = type;
    this.price = price;
    this.mediaType = mediaType;
  }

  public Props() {
  }

  @Override
  public boolean isValid() {
    return true;
  }
}
