/*
 * Serializable event pairing an integer topic with a checked flag. Lombok provides getters,
 * equality, toString and an empty constructor, which leaves topic 0 and checked false.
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
public class NotificationEvent
    implements Serializable {

  private static final long serialVersionUID = 7866673939985597219L;

  private int topic;
  private boolean checked;

  public NotificationEvent(int topic, boolean checked) {
    this.topic = topic;
    this.checked = checked;
  }
}
