/*
 * Data model for one groupon entry: its code, status, qcode, type and scheme, with
 * Lombok-generated getters, constructors, toString and equals/hashCode that compare only these
 * fields.
 */
package com.solnevel.android.restfulapi.promotion.model.order;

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
public class Groupon extends DataModel {
    private static final long serialVersionUID = -282677592798899031L;
    private String code;

    private int status;

    private String qcode;

    private int grouponType;

    private String scheme;

    @Override
    public boolean isValid() {
        // Reports valid whatever its fields hold, including null code, qcode or scheme.
        return true;
    }
}
