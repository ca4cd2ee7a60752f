/*
 * A user shown on a review, plus helpers that read its role and membership images null-safely. Its
 * owner flag is never read from JSON; Review's owner-sign getters set it, and getDisplayName
 * depends on it.
 */
package com.solnevel.android.restfulapi.review.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipInfo;
import com.solnevel.android.restfulapi.usercenter.point.model.PhotoObject;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * User shown on a review.
 *
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ReviewUser extends DataModel {
    private static final long serialVersionUID = 8086617530314724375L;
    private int id;
    private String name;
    private String userName;
    private String avatar;
    private MembershipInfo membershipInfo;
    private ReviewUserRole role;
    /**
     * Excluded from JSON, so it stays false until setOwner is called, as Review does.
     */
    @JsonIgnore
    private boolean isOwner;

    @Override
    public boolean isValid() {
        return true;
    }

    public String getDisplayName() {
        // A null or empty name yields "" even for the owner; otherwise, for example, name "Ann"
        // with isOwner true gives "Ann (Author)".
        return TextUtils.isEmpty(name) ? "" : name + (isOwner ? " (Author)" : "");
    }

    @Nullable
    public String getRoleName() {
        return role != null ? role.getName() : null;
    }

    @Nullable
    public Photo getMembershipObjectPhoto() {
        if (membershipInfo != null) {
            PhotoObject wornBadge = membershipInfo.getWornBadge();
            if (wornBadge != null) {
                return wornBadge.getImage();
            }
        }

        return null;
    }

    @Nullable
    public Photo getMembershipThumbnail() {
        return membershipInfo != null ? membershipInfo.getPrivilegeImage() : null;
    }

    @Nullable
    public Photo getMembershipPhoto() {
        return membershipInfo != null ? membershipInfo.getPhotoFrameImage() : null;
    }

    /**
     * False when there is no membership info; otherwise it follows the privilege-enabled flag.
     */
    public boolean isMembershipActive() {
        return membershipInfo != null && membershipInfo.isPrivilegeEnabled();
    }
}
