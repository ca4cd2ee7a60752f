package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.poi.model.umbrella.RentPlan;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class OrderPropertyUmbrella extends DataModel {
    private static final long serialVersionUID = 57012801750998495L;

    private RentPlan rentPlan;

    private Double rentAmount;

    private int orderType;

    @Override
    public boolean isValid() {
        return true;
    }

  /** The rental mode is the order type (2 = rent order). */
  public int getRentMode() {
    return orderType;
  }

  /** The rent fee charged, null before it is known. */
  public Double getRentFee() {
    return rentAmount;
  }
}
