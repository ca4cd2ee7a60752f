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
public class RegisterRequest extends DataModel {
  private static final long serialVersionUID = -3962343855186910684L;

  String name;
  String username;
  String password;
  String email;
  String agentId;
  String agency;
  String agencyId;
  String phone;
  Integer contactType;
  Integer countryCodeId;
  String verifyCode;
  String avatarPath;
  Integer registerSource;
  String registerExtendKey;
  String scheme;

  @Override
  public boolean isValid() {
    return true;
  }

    public void setCode(String code) { this.verifyCode = code; }

    /** An invited sign-up carries the inviter's referral code as its extend key. */
    public String getReferralCode() { return registerExtendKey; }

    /** The link an invited sign-up opens once the account exists. */
    public String getLink() { return scheme; }
}
