/*
 * Groups a cinema's id, name, address and coordinates with its list of Session entries. Lombok
 * generates getters, an all-fields constructor, and equals, hashCode and toString that skip
 * superclass state.
 */
package com.solnevel.android.restfulapi.movie.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class CinemaSessions extends DataModel {
    private static final long serialVersionUID = 6130713815621718962L;

    private int id;
    private String name;
    private String address;

    /**
     * Boxed Double, so a missing coordinate stays null rather than 0.0, and unboxing a null into a
     * double throws NullPointerException.
     */
    private Double lat;
    private Double lng;

    private List<Session> sessions;

    public CinemaSessions() {}

    @Override
    public boolean isValid() {
        return true;
    }
}
