package com.solnevel.android.restfulapi.property.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * A rental listing of the v1.6 properties host (PropertyApiRx), whose ids are Strings.
 */
@Data @EqualsAndHashCode(callSuper = false) @NoArgsConstructor @AllArgsConstructor
public class Property extends SimpleDataModel {

    private static final long serialVersionUID = 1L;

    String id;

    @Override
    public boolean isValid() {
        return allPresent(id);
    }
}
