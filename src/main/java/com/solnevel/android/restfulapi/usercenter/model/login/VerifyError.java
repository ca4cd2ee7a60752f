/*
 * Model holding a verification error code, exposed both by the Lombok getErrorCode and by getCode.
 */
package com.solnevel.android.restfulapi.usercenter.model.login;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class VerifyError extends DataModel {
    private static final long serialVersionUID = 2547062225947032721L;

    /**验证错误码 */
    Integer errorCode;
    /**
     * Always valid, so a null errorCode passes.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Same value as getErrorCode.
     */
    public Integer getCode() { return errorCode; }
}
