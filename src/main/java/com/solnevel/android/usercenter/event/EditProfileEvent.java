/*
 * Serializable event carrying one User, set through the all-arguments constructor and read by a
 * getter; Lombok generates equality and toString from that user.
 */
package com.solnevel.android.usercenter.event;

import com.solnevel.android.restfulapi.common.model.User;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class EditProfileEvent implements Serializable {
  private static final long serialVersionUID = 5447958178976596787L;
  @Getter private User user;
}
