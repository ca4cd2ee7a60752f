/*
 * Groups the optional business-specific payloads of an order: top-up, remittance, home service,
 * umbrella sharing, mart, hunting game data and product info. Each may be null; Order's helpers
 * null-check properties and then remittanceData or martData before reading them.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.mart.model.HuntingGameData;
import com.solnevel.android.restfulapi.mart.model.MartData;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class OrderProperty extends DataModel {
  private static final long serialVersionUID = -4253902539269940263L;

  private MobileTopupData mobileTopupData;

  private RemittanceData remittanceData;

  private HomeserviceData homeserviceData;

  private OrderPropertyUmbrella umbrellaSharingData;

  private MartData martData;

  private HuntingGameData treasureHuntingGames;

  private ProductInfo productInfo;

  /**
   * No payload is required, so an empty instance is still valid.
   */
  @Override
  public boolean isValid() {
    return true;
  }

  /** The umbrella rental of an umbrella order (the umbrella sharing data). */
  public OrderPropertyUmbrella getUmbrellaRental() {
    return umbrellaSharingData;
  }
}
