/*
 * Plain card details (number, expiry, holder and security code), all kept as strings with no
 * format checks.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * The hand-written accessors below take the place of the ones Lombok would generate; Lombok still
 * supplies equals, hashCode, toString and the constructors, and the all-args constructor takes the
 * fields in declaration order: number, expiry, holder, securityCode.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
public class CardData extends DataModel {

    private static final long serialVersionUID = 6270270018009637354L;

    private String number;

    private String expiry;

    private String holder;

    private String securityCode;

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }

    public String getHolder() {
        return holder;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    /**
     * Returns true whatever the fields hold, even when all are null.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
