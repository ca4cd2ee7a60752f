/*
 * Holds the data of a home-service order. Lombok generates read-only getters, an empty constructor
 * and a constructor taking all fields, plus equality and toString that ignore superclass fields.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class HomeServicePostOrderRequestBody extends DataModel {
    private static final long serialVersionUID = 4443834229650567936L;
    /**
     * Field order here sets the parameter order of the all-arguments constructor.
     */
    private Integer quantity;
    private Integer airType;
    private Integer service;
    private Integer problem;
    private Integer shippingAddressId;
    private String serviceDate;
    private Integer serviceTime;
    private Double amount;
    private String encryptedCardData;
    private String paymentMethod;
    private Integer voucherId;
    private String voucherCode;
    private String details;
    private List<Image> images;
    private Double amountByBalance;

    /**
     * Accepts every instance, even one whose fields are all null.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
