/*
 * Wraps a single invite code string with a Lombok getter and equality based on the code alone;
 * isValid accepts every instance, even one whose code is null.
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
public class InviteCode extends DataModel {
    private static final long serialVersionUID = 2149291397962612669L;

    private String code;

    @Override
    public boolean isValid() {
        return true;
    }
}
