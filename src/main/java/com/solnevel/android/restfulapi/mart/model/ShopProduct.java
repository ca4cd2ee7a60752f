/*
 * Describes one product line in a shop's order (id, title, cover image, salePrice, price and
 * quantity), exposed through Lombok getters with no setters.
 */
package com.solnevel.android.restfulapi.mart.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 团购项
 *
 */
@Getter
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class ShopProduct extends DataModel {

    private static final long serialVersionUID = -2322870139691452805L;
    private int id;

    private String title;

    private Image cover;

    /**
     * Prices are plain doubles, so sums over many products may carry binary rounding error.
     */
    private double salePrice;

    private double price;

    private int quantity;

    @Override
    public boolean isValid() {
        return true;
    }
}
