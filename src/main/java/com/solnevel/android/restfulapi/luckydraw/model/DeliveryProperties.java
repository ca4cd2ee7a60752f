/*
 * Holds the recipient's name, phone and address that LuckyDrawApi.postSupplement sends as the
 * request body for a prize result.
 */
package com.solnevel.android.restfulapi.luckydraw.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Delivery Properties
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DeliveryProperties extends DataModel {
    private static final long serialVersionUID = -197698322674962632L;

    private String fullName;

    private String phone;

    private String postalCode;

    private String blockStreet;

    private String unit;

    @Override
    public boolean isValid() {
        // No field is checked, so even an empty address counts as valid.
        return true;
    }
}
