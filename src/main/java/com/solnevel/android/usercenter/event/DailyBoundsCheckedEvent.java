/*
 * Empty serializable event with no payload; subscribers match it by type.
 */
package com.solnevel.android.usercenter.event;

import java.io.Serializable;

public class DailyBoundsCheckedEvent implements Serializable {
  private static final long serialVersionUID = -5694362825436809136L;
}
