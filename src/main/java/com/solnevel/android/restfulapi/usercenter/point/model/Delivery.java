/*
 * Pairs an express company with a delivery number. The fields are package-private, but Lombok's
 * @Data still generates public getters and setters, and equality compares only these two fields.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor(access = AccessLevel.PUBLIC)
@NoArgsConstructor(access = AccessLevel.PUBLIC)
public class Delivery extends DataModel {
    private static final long serialVersionUID = -9138434656001250651L;
    String expressCompany;
    String deliveryNo;

    @Override
    public boolean isValid() {
        return true;
    }
}
