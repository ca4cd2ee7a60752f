/*
 * Holds the order string from an Alipay payment reply; Lombok generates its accessors, equality
 * over orderString alone, and both an empty and a one-argument constructor.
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
public class AlipayPayment extends DataModel {

    private static final long serialVersionUID = 6946473126156227362L;

    private String orderString;

    /**
     * Accepts every instance, even one whose orderString is null.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
