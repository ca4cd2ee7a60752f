/*
 * Holds card number, holder, expiry and security code as plain strings in a serializable
 * DataModel. Lombok generates getters, an all-fields constructor in declaration order, and equals,
 * hashCode and toString over all four fields.
 */
package com.solnevel.android.restfulapi.movie.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class CardInfo extends DataModel {
    private static final long serialVersionUID = 2998298519485228955L;

    private String cardNo;
    private String cardHolder;
    private String cardExpiry;

    private String securityCode;

    public CardInfo() {}

    @Override
    public boolean isValid() {
        // No format or presence check is made on any field.
        return true;
    }
}
