/*
 * Wraps a user page around a nested user, membership info and older list fields, with Lombok
 * accessors and equality that skips superclass fields. Validity depends only on the user being
 * present, and the helper getters reach into nested objects and return null at any missing level.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.usercenter.point.model.Badge;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipInfo;
import com.solnevel.android.restfulapi.usercenter.point.model.UserBadge;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper = false)
public class UserPage extends DataModel {
  private static final long serialVersionUID = 6415723030974797865L;

  private UserInfo user;
  @Deprecated
  private List<Object> joinedGroups;
  @Deprecated
  private List<UserFeed> feeds;
  @Deprecated
  private List<Object> myPosts;
  private MembershipInfo membershipInfo;

  @Override
  public boolean isValid() {
    // Only the user decides validity, so a page with null lists or null membership info still
    // passes.
    return user != null;
  }

  @Nullable
  public String getAvatarUrl() {
    if (user != null) {
      return user.getAvatarUrl();
    }
    return null;
  }

  @Nullable
  public List<Badge> getBadges() {
    // A null membership info or a null user badge yields null rather than an exception.
    if (membershipInfo != null) {
      UserBadge userBadge = membershipInfo.getUserBadge();
      if (userBadge != null) {
        return userBadge.getBadges();
      }
    }
    return null;
  }

  @Nullable
  public String getUserName() {
    if (user != null) {
      return user.getName();
    }
    return null;
  }
}
