/*
 * Holds what a registration verification returns: a default avatar image and three agent and
 * agency strings, with Lombok accessors and equality that ignores superclass fields; every
 * instance passes validation.
 */
package com.solnevel.android.restfulapi.usercenter.model.login;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper = false)
public class RegisterVerifyResult extends DataModel {
  private static final long serialVersionUID = -8410987434803557978L;

  Image defaultAvatar;
  String agentId;
  String agency;
  String agencyId;

  @Override
  public boolean isValid() {
    return true;
  }
}
