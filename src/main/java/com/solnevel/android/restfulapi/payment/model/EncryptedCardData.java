/*
 * Single-field model holding card data already encrypted as a string; PaymentApiRx.postStoredCards
 * sends it as its request body.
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
public class EncryptedCardData extends DataModel {

    private static final long serialVersionUID = -8625066212824965786L;

    private String encryptedCardData;

    /**
     * No check is made on the string, so a null or empty value still counts as valid.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
