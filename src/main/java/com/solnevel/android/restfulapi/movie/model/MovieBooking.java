/*
 * Wraps one booking URL string as a serializable DataModel. MovieApi posts it to the collector log
 * endpoint. Lombok supplies its getter, constructor, equals, hashCode and toString.
 */
package com.solnevel.android.restfulapi.movie.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class MovieBooking extends DataModel {
    private static final long serialVersionUID = 7678006784724271644L;

    private String bookingUrl;

    public MovieBooking() {}

    @Override
    public boolean isValid() {
        return true;
    }
}
