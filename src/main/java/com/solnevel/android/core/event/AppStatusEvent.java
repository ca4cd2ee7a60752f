/*
 * Deprecated serializable event pairing an integer status with an Activity. Lombok generates
 * getters, equality, toString and an empty constructor, which leaves status 0 and activity null.
 */
package com.solnevel.android.core.event;

import android.app.Activity;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Deprecated
@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
public class AppStatusEvent
    implements Serializable {

  private static final long serialVersionUID = -774121692334072371L;

  private int status;
  private Activity activity;

  public AppStatusEvent(int status, Activity activity) {
    this.status = status;
    this.activity = activity;
  }
}
