/*
 * Pairs a rule name with an integer value. Lombok supplies the getters, equality, toString and
 * both constructors, and isValid accepts every instance.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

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
public class UserPointRule extends DataModel {

    private static final long serialVersionUID = 5524218633728056572L;

    private String name;

    private int value;

    @Override
    public boolean isValid() {
        return true;
    }
}
