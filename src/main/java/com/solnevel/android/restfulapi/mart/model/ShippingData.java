/*
 * Pairs a tracking URL with a tracking number for one shipment. MartShop holds a list of these,
 * and equality compares only the two strings.
 */
package com.solnevel.android.restfulapi.mart.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 快递信息
 *
 */

@Getter
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class ShippingData extends DataModel {

    private static final long serialVersionUID = 5848785972142779043L;
    private String trackingUrl; //	string	物流网址

    private String trackingNo;  //	string	物流单号

    /**
     * Always true, even when both fields are null.
     */
    @Override
    public boolean isValid() {
        return true;
    }

}
