/*
 * Data model holding promotion-type parameters as optional fields, with getters, constructors,
 * toString and field-only equals generated by Lombok.
 */
package com.solnevel.android.restfulapi.promotion.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class TypeDesc extends DataModel {
    private static final long serialVersionUID = 5059571137979206613L;

    /**
     * The numeric fields are boxed so an absent value stays null, unlike the primitive from flag,
     * which defaults to false.
     */
    private Double discount;

    private Double discountUpTo;

    private Double reducePriceOff;

    private Double reducePriceUsualPrice1;

    private Double reducePriceUsualPrice2;

    private Double setMeal;

    private Integer xForX1;

    private Integer xForX2;

    private Integer xPayX1;

    private Integer xPayX2;

    private boolean from;

    private String setName;

    @Override
    public boolean isValid() {
        // Validity never depends on which fields are set.
        return true;
    }
}
