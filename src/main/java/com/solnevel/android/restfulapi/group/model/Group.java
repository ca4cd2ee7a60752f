package com.solnevel.android.restfulapi.group.model;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Group model
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Group extends SimpleDataModel {

    /**
     * Default serial version ID
     */
    private static final long serialVersionUID = -5731928894804053312L;

    /**
     * Group ID.
     */
    int id;

    /**
     * Group category type.
     */
    int categoryType;

    /**
     * Group name
     */
    @Nullable String name;

    /**
     * Create time
     */
    @Nullable Long createTime;

    /**
     * Images.
     */
    @Nullable List<Image> images;

    /**
     * Description.
     */
    @Nullable String description;

    /**
     * Post update quantity.
     */
    @Nullable Integer postUpdateQuantity;

    /**
     * Indicates whether the request user has created the group.
     */
    boolean isMine;

    /**
     * Total members count.
     */
    @Nullable Integer memberCount;

    /**
     * Posts count.
     */
    @Nullable Integer postsCount;

    /**
     * Category.
     */
    @Nullable
    Category category;

    /**
     * Set if the group is anonymous.
     */
    @Nullable
    Boolean anonymous;

    /**
     * Members.
     */
    @Nullable
    List<Member> members;

    /**
     * Indicates if the request user has joined the group.
     */
    boolean joined;

    /**
     * The group creator.
     */
    @Nullable
    Member creator;

    /**
     * The group location.
     */
    @Nullable
    Location location;

    /**
     * Indicates if the age is limited.
     */
    boolean ageLimit;

    /**
     * Owners.
     */
    List<Integer> owners;

    /**
     * Validity depends on id alone. Name, images, members, creator, location and the other
     * nullable fields may all be null on a group that passes this check.
     */
    @Override
    public boolean isValid() {
        // id is a primitive int, so it is boxed here and never null; it holds 0 when the no-arg
        // constructor leaves it unset.
        return allPresent(id);
    }
}
