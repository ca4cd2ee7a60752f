/*
 * One parameter of an extra tracking request: a key, a value and an int code for how the value is
 * generated. isValid accepts every instance regardless of contents.
 */
package com.solnevel.android.restfulapi.ad.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AdditionalTrackParam extends DataModel {
    private static final long serialVersionUID = -4649270997794155120L;
    /**
     * 参数名
     */
    private String key;
    /**
     * 参数值
     */
    private String value;
    /**
     * 参数生成方式
     */
    private int generationType;

    @Override
    public boolean isValid() {
        return true;
    }
}
