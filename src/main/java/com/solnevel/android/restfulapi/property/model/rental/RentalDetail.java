/*
 * Holds one rental listing as a data model. Lombok generates getters, a toString, equality over
 * this class's fields only (callSuper = false), and an all-args constructor. The copy constructor
 * duplicates another instance field by field. isValid passes only the id to the inherited
 * allPresent check. The integer code fields are turned into display text by RentalLabels.
 */
package com.solnevel.android.restfulapi.property.model.rental;

import com.solnevel.android.restfulapi.property.model.AgentInfo;
import com.solnevel.android.restfulapi.property.model.Cover;
import com.solnevel.android.restfulapi.property.model.RoomSize;
import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
@AllArgsConstructor
public class RentalDetail extends SimpleDataModel {
    private static final long serialVersionUID = -6381352106082176650L;

    public RentalDetail() {
    }

    /**
     * Copies references, not contents, so the source and the copy share the same lists, Cover,
     * RoomSize and AgentInfo objects. A field added to the class must also be copied here, or
     * copies will leave it null. A null argument throws NullPointerException.
     */
    public RentalDetail(RentalDetail another) {
        this.id = another.id;
        this.cover = another.cover;
        this.imageCount = another.imageCount;

        this.name = another.name;
        this.building = another.building;
        this.street = another.street;
        this.postCode = another.postCode;

        this.price = another.price;
        this.tags = another.tags;
        this.leaseType = another.leaseType;
        this.bedroom = another.bedroom;
        this.bathroom = another.bathroom;
        this.bedroomType = another.bedroomType;
        this.bathroomType = another.bathroomType;
        this.propertyType = another.propertyType;
        this.roomSize = another.roomSize;
        this.size = another.size;
        this.utility = another.utility;

        this.availableDate = another.availableDate;
        this.status = another.status;
        this.leaseTermMin = another.leaseTermMin;
        this.leaseTermMax = another.leaseTermMax;

        this.cooking = another.cooking;
        this.furnishing = another.furnishing;
        this.pets = another.pets;

        this.amenities = another.amenities;
        this.description = another.description;

        this.userProfile = another.userProfile;

        this.latitude = another.latitude;
        this.longitude = another.longitude;
        this.publishTime = another.publishTime;

        this.like = another.like;
    }

    /**
     * Only id decides validity, so an instance whose other fields are all null still passes.
     */
    @Override
    public boolean isValid() {
        return allPresent(id);
    }

    /**
     * The fields are package-private and there are no Lombok setters, so code outside this package
     * can set them only through the constructors. The all-args constructor takes its parameters in
     * declaration order, so reordering fields changes its signature.
     */
    Integer id;
    Cover cover;
    Integer imageCount;

    String name;
    String building;
    String street;
    String postCode;

    Double price;
    List<Object> tags;
    /**
     * These integer codes are keys into the RentalLabels maps; for example, leaseType 2 resolves
     * to "Private room" in a non-Chinese locale.
     */
    Integer leaseType;
    String bedroom;
    String bathroom;
    Integer bedroomType;
    Integer bathroomType;
    Integer propertyType;
    RoomSize roomSize;
    RoomSize size;
    Integer utility;

    Long availableDate;
    Integer status;
    Integer leaseTermMin;
    Integer leaseTermMax;
    Integer cooking;
    Integer furnishing;
    Integer pets;

    List<Object> amenities;
    String description;

    AgentInfo userProfile;

    Double latitude;
    Double longitude;
    Long publishTime;

    Boolean like;
}
