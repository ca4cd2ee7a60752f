/*
 * Holds a contact check result: a verification flag and a preferred login method code.
 */
package com.solnevel.android.restfulapi.usercenter.model.login;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper = false)
public class CheckContact extends DataModel {
  private static final long serialVersionUID = 8921509009465245292L;

  /**
   * Boxed so a missing value stays null; isValid rejects only that case, while an explicit false
   * still passes.
   */
  Boolean verified;
  int preferredLoginMethod;

  @Override
  public boolean isValid() {
    return verified != null;
  }

}
