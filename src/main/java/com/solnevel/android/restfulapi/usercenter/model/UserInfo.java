/*
 * Holds one user's profile fields with Lombok-generated accessors, constructors and equality that
 * ignores superclass fields. Every instance passes validation, and the avatar URL comes through a
 * null-safe helper.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper = false)
public class UserInfo extends DataModel {
  private static final long serialVersionUID = -5507946235654018164L;

  private int id;
  private String name;
  private Image avatar;
  private Integer gender;
  private boolean me;
  private boolean inBlockedList;
  private boolean inOwnerBlockedList;
  private int conversationPrivacyType;

  @Override
  public boolean isValid() {
    return true;
  }

  @Nullable
  public String getAvatarUrl() {
    // With no avatar image the result is null, not a NullPointerException from the dereference.
    if (avatar != null) {
      return avatar.getUrl();
    }
    return null;
  }
}
