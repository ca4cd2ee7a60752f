/*
 * Wraps one umbrella number. getNumber returns it under the name the screens use, and isValid
 * accepts any instance, even one whose number is null.
 */
package com.solnevel.android.restfulapi.poi.model.umbrella;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 伞信息
 */
@Getter
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class UmbrellaNo extends DataModel {
    private static final long serialVersionUID = -2453484899387600190L;

    private String umbrellaNo;

    @Override
    public boolean isValid() {
        return true;
    }

    public String getNumber() {
        return umbrellaNo;
    }
}
