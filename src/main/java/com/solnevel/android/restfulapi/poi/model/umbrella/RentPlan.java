/*
 * Holds the rental rule for umbrellas: unit price, period type and count, a grace period in
 * minutes, and a deposit. Besides the Lombok getters, it adds aliases for the order screens, and
 * two of those aliases read the same field.
 */
package com.solnevel.android.restfulapi.poi.model.umbrella;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 借伞规则
 */
@Getter
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class RentPlan extends DataModel {
    private static final long serialVersionUID = 2548446063104313293L;

    /**
     * 租金单价
     * */
    private Double unitPrice;

    /**
     * 周期类型
     * */
    private Integer periodType;

    /**
     * 宽限时间(分钟)
     * */
    private int gracePeriodMinutes;

    /**
     * 押金
     * */
    private Double depositAmount;

    /**
     * 周期数
     * */
    private Integer periodAmount;

    @Override
    public boolean isValid() {
        // Every plan passes, even when any of its boxed fields are null.
        return true;
    }

    /** The order screens' names: price = unit price, duration = period amount, plan/price type = period type. */
    public Double getPrice() {
        // Returns the boxed value, so a caller that unboxes it throws NullPointerException when no
        // price was set.
        return unitPrice;
    }

    public Integer getDuration() {
        // Null when no period count was set, and unboxing that to int would throw.
        return periodAmount;
    }

    public Integer getPlanType() {
        return periodType;
    }

    public Integer getPriceType() {
        return periodType;
    }
}
