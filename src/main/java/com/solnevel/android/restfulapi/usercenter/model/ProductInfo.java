package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** The product an order of a product business line was placed for. */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProductInfo extends DataModel {
  private static final long serialVersionUID = 1L;

  private String name;

  @Override
  public boolean isValid() {
    return true;
  }
}
