/*
 * Data model pairing an integer type code with its TypeDesc details; Lombok supplies getters, both
 * constructors, toString, and equals/hashCode that ignore superclass state.
 */
package com.solnevel.android.restfulapi.promotion.model;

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
public class PromotionType extends DataModel {

    private static final long serialVersionUID = -1032595744898517628L;
    private int code;
    private TypeDesc desc;

    @Override
    public boolean isValid() {
        // Reports valid for every instance, even when desc is null.
        return true;
    }
}
