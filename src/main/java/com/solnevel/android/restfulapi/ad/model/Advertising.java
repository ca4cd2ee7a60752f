package com.solnevel.android.restfulapi.ad.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Model class for the advertising object.
 */
@Getter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class Advertising extends DataModel {

    /**
     * Version id for serialization.
     */
    private static final long serialVersionUID = 449526218833462868L;

    /**
     * The ad id.
     */
    private int id;

    /**
     * The advertiser who owns this ad.
     */
    private Advertiser advertiser;

    /**
     * The ad cover picture.
     */
    private String coverPicture;

    /**
     * The ad width.
     */
    private int width;

    /**
     * The ad height.
     */
    private int height;

    /**
     * The button text.
     */
    private String buttonText;

    /**
     * The ad title.
     */
    private String adsTitle;

    /**
     * The ad description.
     */
    private String adsDesc;

    /**
     * The ad sponsor.
     */
    private String sponsor;

    /**
     * The linking URL of the ad.
     */
    private String url;

    /**
     * The ad's start show time.
     */
    private long startTime;

    /**
     * The ad's end show time.
     */
    private long endTime;

    /**
     * The ad color.
     */
    private String color;

    /**
     * Indicates if the ad is shown with rounded corners.
     */
    private boolean roundedCorner;

    /**
     * Creates a copy of the given ad.
     */
    public Advertising(Advertising advertising) {
        // Copies every field one by one. A field added later must be added here too, or the copy
        // keeps its default and, since equality covers all fields, no longer equals the source.
        // The advertiser reference is shared, not duplicated, so changes to it show in both ads.
        id = advertising.id;
        advertiser = advertising.advertiser;
        coverPicture = advertising.coverPicture;
        width = advertising.width;
        height = advertising.height;
        buttonText = advertising.buttonText;
        adsTitle = advertising.adsTitle;
        adsDesc = advertising.adsDesc;
        sponsor = advertising.sponsor;
        url = advertising.url;
        startTime = advertising.startTime;
        endTime = advertising.endTime;
        color = advertising.color;
        roundedCorner = advertising.roundedCorner;
    }

    /**
     * Only a positive id counts; the no-argument constructor leaves id at 0, so such an ad is
     * invalid.
     */
    @Override
    public boolean isValid() {
        return id > 0;
    }
}
