/*
 * Carries a postal address: id, name, block, street, postal code, coordinates and a full address
 * string. All fields are boxed or String, so each one is null after the no-argument constructor.
 * Lombok generates the getters, equality and toString, and isValid accepts any contents.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class PostalAddress extends DataModel {
    private static final long serialVersionUID = -6153552023610246421L;

    public PostalAddress() {
    }

    public PostalAddress(final Integer id,
                         final String name,
                         final String block,
                         final String street,
                         final String postal,
                         final Double lat,
                         final Double lng,
                         final String address) {
        this.id = id;
        this.name = name;
        this.block = block;
        this.street = street;
        this.postal = postal;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Package-private, so classes in this package can set these fields directly and bypass the
     * constructor.
     */
    Integer id;
    String name;
    String block;
    String street;
    String postal;
    /**
     * Lat and lng are Double rather than double, so a missing coordinate is null rather than 0.0.
     */
    Double lat;
    Double lng;
    String address;
}
