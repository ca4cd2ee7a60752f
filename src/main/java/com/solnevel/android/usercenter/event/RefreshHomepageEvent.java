/*
 * Serializable event carrying a UserPage that is read by a getter. Lombok adds both a no-argument
 * and an all-arguments constructor, so the page may be null.
 */
package com.solnevel.android.usercenter.event;

import com.solnevel.android.restfulapi.usercenter.model.UserPage;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@ToString
@NoArgsConstructor
public class RefreshHomepageEvent implements Serializable {
  private static final long serialVersionUID = 2391217190046885558L;
  @Getter private UserPage userPage;
}
