/*
 * Serializable event reporting a success flag and an optional BalanceData, both read through
 * Lombok getters.
 */
package com.solnevel.android.usercenter.event;

import com.solnevel.android.restfulapi.usercenter.model.balanceaccount.BalanceData;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class UpdateBalanceDataEvent implements Serializable {
  private static final long serialVersionUID = -7003057596814499963L;
  /**
   * Sets only the flag and leaves balanceData null; the Lombok all-arguments constructor takes the
   * flag and the data together.
   */
  public UpdateBalanceDataEvent(boolean success) {
    this.isSuccess = success;
  }
  @Getter private boolean isSuccess;
  @Getter private BalanceData balanceData;
}
