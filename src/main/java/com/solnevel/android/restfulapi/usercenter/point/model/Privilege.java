/*
 * Describes a privilege with an enabled flag, an expiry value, a name and an image. Lombok
 * generates isEnable, getExpiredAt, getName and getImage, plus equality and toString.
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
public class Privilege extends DataModel {

    private static final long serialVersionUID = -5555769764862390399L;
    private boolean enable;
    /**
     * Primitive long, so it is 0 when not supplied; the unit is not fixed here.
     */
    private long expiredAt;
    private String name;
    private Photo image;

    public Privilege() {
    }

    public Privilege(final boolean enable, final long expiredAt, final String name, final Photo image) {
        this.enable = enable;
        this.expiredAt = expiredAt;
        this.name = name;
        this.image = image;
    }


    /**
     * Reports valid for any state, expired or disabled included.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
