/*
 * Pairs a favorite type code with a target id; Lombok generates getters, constructors, equality
 * and toString over the two fields.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class PoiFavorite extends DataModel {
    private static final long serialVersionUID = -5563671209670912396L;
    /**
     * These fields are package-private but are still exposed through the generated getters.
     */
    Integer type;
    Integer targetId;

    @Override
    public boolean isValid() {
        return true;
    }
}
