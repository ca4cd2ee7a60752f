package com.solnevel.android.restfulapi.group.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The location of a group.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class Location extends DataModel {

    /**
     * Default serial version ID
     */
    private static final long serialVersionUID = -1913229974634801820L;

    /**
     * The type of the location.
     */
    Integer type;

    /**
     * Name.
     */
    String name;

    /**
     * Related ID.
     */
    String relatedId;

    /**
     * Detail address.
     */
    String address;

    /**
     * Latitude.
     */
    Double lat;

    /**
     * Longitude.
     */
    Double lng;

    /**
     * Indicates if the location should be selected.
     */
    Boolean selected;

    /**
     * Location ID.
     */
    Integer id;

    /**
     * Copy constructor; origin must not be null. Every field is a String or an immutable wrapper,
     * so the copy can be changed without affecting origin.
     */
    public Location(Location origin) {
        type = origin.type;
        name = origin.name;
        relatedId = origin.relatedId;
        address = origin.address;
        lat = origin.lat;
        lng = origin.lng;
        selected = origin.selected;
        id = origin.id;
    }

    /**
     * Only type is checked; name, coordinates and id may be absent.
     */
    @Override
    public boolean isValid() {
        // Zero or a negative type makes the location invalid.
        return type != null && type > 0;
    }
}
