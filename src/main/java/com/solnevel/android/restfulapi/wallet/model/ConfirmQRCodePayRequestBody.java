/*
 * Request body confirming or declining a pending QR code payment, identified by continueId, with
 * Lombok generating getters, both constructors and value equality.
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
public class ConfirmQRCodePayRequestBody extends DataModel {
    private static final long serialVersionUID = 4640237409178153171L;
    private Integer continueId;
    private String encryptedCardData;
    private Boolean approve;

    /**
     * Always true, so no field is checked before sending.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
