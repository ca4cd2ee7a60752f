/*
 * Carries an account balance, an unbilled figure and a list of history entries, with Lombok
 * accessors and equality that ignores superclass fields; every instance passes validation.
 */
package com.solnevel.android.restfulapi.usercenter.model.balanceaccount;

import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper = false)
public class BalanceData extends SimpleDataModel {
  private static final long serialVersionUID = 88681015754164966L;

  private double balance;
  private List<BalanceHistory> histories;
  private double unbilled;

  @Override
  public boolean isValid() {
    return true;
  }
}
