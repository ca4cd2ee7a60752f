package com.solnevel.android.restfulapi.property.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

/**
 * A DataModel whose isValid checks only that the required fields are present.
 */
public abstract class SimpleDataModel extends DataModel {

    private static final long serialVersionUID = 1L;

    /**
     * True when no value is null. A primitive passed here is boxed, so it always counts as present.
     */
    protected static boolean allPresent(Object... values) {
        for (Object value : values) {
            if (value == null) {
                return false;
            }
        }
        return true;
    }
}
