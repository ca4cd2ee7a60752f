/*
 * Carries the single withdraw type that postWithdraw sends as the request body. Lombok builds the
 * accessors and both constructors.
 */
package com.solnevel.android.restfulapi.cashback.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Helper class for post withdraw request.
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
public class WithdrawRequestBody extends DataModel {

  private static final long serialVersionUID = -3919989129231489777L;

  private int type;

  @Override
  public boolean isValid() {
    // Any type value, including zero, counts as valid.
    return true;
  }
}
