/*
 * Serializable event with a single flag named isL6AdDisabled. Lombok supplies getters, equality,
 * toString and an empty constructor, which leaves the flag false.
 */
package com.solnevel.android.core.event;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
public class MoveTaskToBackEvent
    implements Serializable {

  private static final long serialVersionUID = 8645072750732537218L;

  private boolean isL6AdDisabled;

  public MoveTaskToBackEvent(boolean isL6AdDisabled) {
    this.isL6AdDisabled = isL6AdDisabled;
  }
}
