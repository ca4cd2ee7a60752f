/*
 * Holds a tag's id and name. A tag counts as valid only when its name is neither null nor empty,
 * and it prints as its name or as an empty string.
 */
package com.solnevel.android.restfulapi.movie.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Tag extends DataModel {

    private static final long serialVersionUID = -1400690296604260808L;

    private int id;

    private String name;

    /**
     * Copies both fields from another tag. Passing null throws NullPointerException.
     */
    public Tag(Tag tag) {
        this.id = tag.id;
        this.name = tag.name;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(name);
    }

    @Override
    public @NonNull String toString() {
        return name == null ? "" : name;
    }
}
