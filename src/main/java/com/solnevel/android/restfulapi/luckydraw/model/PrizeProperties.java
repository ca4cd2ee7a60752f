/*
 * Holds a prize's price and amount as plain strings for Prize.properties, with no parsing done
 * here.
 */
package com.solnevel.android.restfulapi.luckydraw.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PrizeProperties extends DataModel {
    private static final long serialVersionUID = 4189549719443459713L;

    private String price;
    private String amount;

    @Override
    public boolean isValid() {
        // Nothing is checked, so every instance is valid.
        return true;
    }
}
