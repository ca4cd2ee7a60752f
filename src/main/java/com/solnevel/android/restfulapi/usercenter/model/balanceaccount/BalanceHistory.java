/*
 * Describes one balance history entry as a description, a long timestamp and an amount, with
 * Lombok accessors and equality that ignores superclass fields; every instance passes validation.
 */
package com.solnevel.android.restfulapi.usercenter.model.balanceaccount;

import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper = false)
public class BalanceHistory extends SimpleDataModel {
  private static final long serialVersionUID = 5347658269525638552L;

  private String description;
  private long timestamp;
  private double amount;

  @Override
  public boolean isValid() {
    return true;
  }
}
