/*
 * Request body for scan-to-pay QR payments; Lombok adds getters, a no-args and a three-argument
 * constructor ordered amount, continueId, encryptedCardData.
 */
package com.solnevel.android.restfulapi.wallet.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@NoArgsConstructor
@AllArgsConstructor
@ToString
@EqualsAndHashCode(callSuper = false)
public class QRCodeRequestBody extends DataModel {
    private static final long serialVersionUID = -3244625894361732535L;
    private Double amount;
    private Integer continueId;
    private String encryptedCardData;

    /**
     * Leaves amount null; the Lombok all-args constructor is the only way to set it.
     */
    public QRCodeRequestBody(Integer continueId, String encryptedCardData) {
        this.continueId = continueId;
        this.encryptedCardData = encryptedCardData;
    }

    /**
     * Performs no checks.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
