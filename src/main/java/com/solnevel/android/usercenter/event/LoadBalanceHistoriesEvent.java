/*
 * Serializable event carrying an int type, set by the all-arguments constructor; Lombok derives
 * equality, hash code and toString from it.
 */
package com.solnevel.android.usercenter.event;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class LoadBalanceHistoriesEvent implements Serializable {
  private static final long serialVersionUID = -7003057596814499963L;
  @Getter private int type;
}
