package com.solnevel.android.restfulapi.usercenter.model.login;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Verify extends DataModel {
    private static final long serialVersionUID = 7842362160336273579L;

    /**
     * 联系类型
     */
    Integer contactType;
    /**
     * 国家代码 ID
     */
    Integer countryCodeId;
    /**
     * 手机号码
     */
    String phone;
    /**
     * 邮箱
     */
    String email;
    /**
     * 验证码
     */
    String verifyCode;
    /**
     * 密码
     */
    String password;
    /**
     * 注册来源
     */
    Integer registerSource;
    /** 用户权限 */
    List<Integer> userAuth;

    /**
     * Always true; no field is checked.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    /** The inviter's code sent with the sign-up code request of an invited user. */
    String referralCode;

    /** The login screens name the country-code id userId, the phone phoneNumber and the code code. */
    public Integer getUserId() { return countryCodeId; }

    public void setUserId(Integer userId) { this.countryCodeId = userId; }

    public String getPhoneNumber() { return phone; }

    public void setPhoneNumber(String phoneNumber) { this.phone = phoneNumber; }

    public String getCode() { return verifyCode; }

    public void setCode(String code) { this.verifyCode = code; }
}
