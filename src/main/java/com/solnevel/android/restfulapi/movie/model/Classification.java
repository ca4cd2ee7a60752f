/*
 * Pairs an id with a name, offers a copy constructor, and bases validity on the name alone.
 */
package com.solnevel.android.restfulapi.movie.model;

import android.text.TextUtils;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class Classification extends DataModel {
    private static final long serialVersionUID = -5968086495873330863L;

    private int id;
    private String name;

    public Classification() {}

    /**
     * Copies both fields from obj; passing null throws NullPointerException.
     */
    public Classification(Classification obj) {
        this.id = obj.id;
        this.name = obj.name;
    }

    @Override
    public boolean isValid() {
        // TextUtils.isEmpty is true for null or "", so either one makes the instance invalid,
        // while a name of a single space still passes.
        return !TextUtils.isEmpty(name);
    }
}
