/*
 * Payment flags and a QR URL attached to an order; Order.isPayNow reads payNow from here and falls
 * back to false when this object is absent.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PayProperties extends DataModel {
  private static final long serialVersionUID = -4382218376730556817L;

  private boolean payNow;

  private boolean payNowFixAction;

  private String qrUrl;

  @Override
  public boolean isValid() {
    return true;
  }
}
