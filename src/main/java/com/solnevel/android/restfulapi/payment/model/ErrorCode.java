/*
 * Holds two int codes from a payment reply, errorCode and userErrorCode.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
public class ErrorCode extends DataModel {

    private static final long serialVersionUID = 6913370598960147183L;

    /**
     * Both default to 0 when never set; Lombok adds getErrorCode and getUserErrorCode alongside
     * getCode, which returns the same value as getErrorCode.
     */
    int errorCode;
    int userErrorCode;

    /** The error code (error_code). */
    public int getCode() {
        return errorCode;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
