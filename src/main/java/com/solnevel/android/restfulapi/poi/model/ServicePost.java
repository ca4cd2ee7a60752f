/*
 * Describes a service post through contact, category, company, description and image fields on top
 * of SimpleDataModel, with Lombok-generated getters, constructors, equality and toString that
 * ignore superclass fields.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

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
public class ServicePost extends SimpleDataModel {
    private static final long serialVersionUID = -8968070532326858724L;

    String contact;
    String category;
    String company;
    String description;
    Image image;

    /**
     * Reports every instance invalid, whatever its fields hold.
     */
    @Override
    public boolean isValid() {
        return false;
    }
}
