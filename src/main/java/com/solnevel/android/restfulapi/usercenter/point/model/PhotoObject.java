/*
 * Wraps a single Photo in a DataModel so it can be passed where that type is needed. Lombok
 * supplies getImage, equality and toString, and isValid always returns true.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class PhotoObject extends DataModel {
    public PhotoObject() {
    }

    public PhotoObject(Photo image) {
        this.image = image;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    private static final long serialVersionUID = 2713719573642442265L;
    /**
     * Null when the no-argument constructor is used.
     */
    private Photo image;
}
