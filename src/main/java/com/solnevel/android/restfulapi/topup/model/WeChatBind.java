/*
 * Wraps a single code string as a data model, with Lombok accessors and constructors.
 */
package com.solnevel.android.restfulapi.topup.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class WeChatBind extends DataModel {
    private static final long serialVersionUID = -7134753764253381027L;
    String code;

    @Override
    public boolean isValid() {
        return true;
    }
}
