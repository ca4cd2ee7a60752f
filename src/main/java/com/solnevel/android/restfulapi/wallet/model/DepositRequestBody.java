/*
 * Read-only deposit request: Lombok gives getters and an all-args constructor taking currency,
 * topupType and amount in that order.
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
public class DepositRequestBody extends DataModel {
    private static final long serialVersionUID = 4556066815348685152L;
    /**
     * Primitives: the no-args constructor leaves currency, topupType and amount at zero.
     */
    private int currency;
    private int topupType;
    private double amount;

    @Override
    public boolean isValid() {
        return true;
    }
}
