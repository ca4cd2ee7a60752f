/*
 * Holds a card with an id, text, cover, props and scheme, with Lombok generating accessors and
 * three hand-written constructors adding shortcuts; isValid accepts it only when id and
 * resourceType are both set.
 */
package com.solnevel.android.restfulapi.group.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok's generated equals and hashCode ignore DataModel's fields by default, and the all-args
 * constructor takes all eight fields in declaration order, imageList last.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class BusinessCard extends DataModel {

    private static final long serialVersionUID = 4617196897017441907L;
    Integer     id;
    String      title;
    String      description;
    String      cover;
    Props       props;
    Integer     resourceType;
    String      scheme;

    /**
     * Jackson skips this field when reading and writing, so it only holds values set in code.
     */
    @JsonIgnore
    List<String> imageList;



    /**
     * The copy leaves imageList null and shares the same props object.
     */
    public BusinessCard(BusinessCard card) {
        this.id = card.id;
        this.title = card.title;
        this.description = card.description;
        this.cover = card.cover;
        this.props = card.props;
        this.resourceType = card.resourceType;
        this.scheme = card.scheme;
    }

    /**
     * Boxing makes id and resourceType non-null, so (5, 2, "c", "t") passes isValid, whereas the
     * no-arg constructor leaves id null and fails it.
     */
    public BusinessCard(int id, int resourceType, String cover, String title) {
        this.id = id;
        this.resourceType = resourceType;
        this.cover = cover;
        this.title = title;
    }



    public BusinessCard(int id, int resourceType, String cover, String title, String description) {
        this.id = id;
        this.resourceType = resourceType;
        this.cover = cover;
        this.title = title;
        this.description = description;
    }


    @Override
    public boolean isValid() {
        return this.id != null && this.resourceType != null ? true : false;
    }
}
