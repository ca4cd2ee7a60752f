/*
 * Empty serializable event; its type is its whole message.
 */
package com.solnevel.android.usercenter.event;

import java.io.Serializable;

public class UpdateRewardEvent implements Serializable {
  private static final long serialVersionUID = 2530096631129525217L;
}
