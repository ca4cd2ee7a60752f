/*
 * Model pairing an integer error code with a string code, with Lombok accessors and constructors.
 */
package com.solnevel.android.restfulapi.usercenter.model.login;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class WXlogin extends DataModel {
    private static final long serialVersionUID = -1279704396001152913L;

    /** 错误码 */
    private int errCode;
    /**
     * code may be null, while errCode defaults to 0.
     */
    private String code;

    @Override
    public boolean isValid() {
        return true;
    }
}
