/*
 * Represents one order from the user-center API, with price, timing, status and payment fields
 * plus nested per-business properties. The helper getters walk the nullable chains properties to
 * RemittanceData or MartData, and payProperties, returning null, false or zero wherever a link is
 * missing. fetchDataTimeMillis is kept out of JSON by @JsonIgnore.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.mart.model.MartData;
import com.solnevel.android.restfulapi.mart.model.ShopProduct;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Order extends DataModel {
  private static final long serialVersionUID = -4776467490737764382L;

  private String orderNo;

  private String title;

  private int businessLine;

  private String relatedOrderNo;

  private Photo coverPicture;

  private int businessStatus;

  private int status;

  private long payRemainingTime;

  private int quantity;

  private double unitPrice;

  private double totalPrice;

  private long createTime;

  private long payTime;

  private int paymentModuleId;

  private OrderProperty properties;

  private PayProperties payProperties;

  @JsonIgnore private long fetchDataTimeMillis;

  @JsonIgnore
  public void setFetchDataTimeMillis(long fetchDataTimeMillis) {
    this.fetchDataTimeMillis = fetchDataTimeMillis;
  }

  /**
   * A missing payProperties counts as not paying now.
   */
  public boolean isPayNow() {
    if (payProperties != null) {
      return payProperties.isPayNow();
    }

    return false;
  }

  /**
   * Returns null when either properties or its RemittanceData is absent, so a null result does not
   * say which link was missing.
   */
  public String getRemittanceStatusDesc() {
    if (properties != null) {
      RemittanceData remittanceData = properties.getRemittanceData();
      if (remittanceData != null) {
        return remittanceData.getStatusDesc();
      }
    }

    return null;
  }

  /**
   * Null means properties or MartData was absent, which callers should treat differently from an
   * empty list.
   */
  public @Nullable List<ShopProduct> getShopProducts() {
    if (properties != null) {
      MartData martData = properties.getMartData();
      if (martData != null) {
        return martData.getProducts();
      }
    }

    return null;
  }

  /**
   * Sums each product's quantity rather than counting entries: products with quantities 3 and 1
   * give 4, and a null or empty list gives 0.
   */
  public int getTotalProductCount() {
    List<ShopProduct> shopProducts = getShopProducts();

    int totalCount = 0;
    if (shopProducts != null && shopProducts.size() > 0) {
      for (ShopProduct product : shopProducts) {
        totalCount += product.getQuantity();
      }
    }

    return totalCount;
  }

  /**
   * Reads MartData's ticket products, not its regular products, with the same null fallback as
   * getShopProducts.
   */
  public @Nullable List<ShopProduct> getFeaturedShopProducts() {
    if (properties != null) {
      MartData martData = properties.getMartData();
      if (martData != null) {
        return martData.getTicketProducts();
      }
    }

    return null;
  }

  /**
   * Accepts every order without checking any field.
   */
  @Override
  public boolean isValid() {
    return true;
  }
}
