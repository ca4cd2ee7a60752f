/*
 * Combines badge, privilege, membership and frame data for one user. Its accessors reach into the
 * nested ActivePrivilege and PhotoObject values and return null or false when any link is missing.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class MembershipInfo extends DataModel {
    private static final long serialVersionUID = -4792445228652180407L;

    private UserBadge userBadge;
    private UserPrivilege userPrivilege;
    private Membership membership;
    private ActivePrivilege activePrivilege;
    private PhotoObject wornBadge;
    private PhotoObject photoFrame;

    @Nullable
    public Photo getPhotoFrameImage() {
        // This is null when photoFrame is unset; otherwise the frame's own image is returned.
        return photoFrame != null ? photoFrame.getImage() : null;
    }
    public boolean isPrivilegeEnabled() {
        // The result is true only when both the active privilege and its special display name are
        // present and the name is enabled.
        Privilege specialDisplayName = activePrivilege != null ? activePrivilege.getSpecialDisplayName() : null;
        return specialDisplayName != null && specialDisplayName.isEnable();
    }
    @Nullable
    public Photo getPrivilegeImage() {
        // The image comes from the active privilege's photo frame, not from the photoFrame field.
        Privilege privilege = activePrivilege != null ? activePrivilege.getPhotoFrame() : null;
        return privilege != null ? privilege.getImage() : null;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
