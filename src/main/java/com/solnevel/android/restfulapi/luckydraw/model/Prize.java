/*
 * Describes one prize listed in ActivityData, with its image and a PrizeProperties holding price
 * and amount text.
 */
package com.solnevel.android.restfulapi.luckydraw.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The prize of the activity
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Prize extends DataModel {
    private static final long serialVersionUID = 8573139993103871684L;

    private long id;

    private int position;

    private String name;

    private int prizeId;

    private Photo image;

    private PrizeProperties properties;

    @Override
    public boolean isValid() {
        // Validity rests on the long id, not on prizeId, so an id of 0 from the no-arg constructor
        // makes the prize invalid.
        return id > 0;
    }
}
