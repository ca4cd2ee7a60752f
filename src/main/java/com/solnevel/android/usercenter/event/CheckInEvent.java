/*
 * Empty serializable event; receivers recognise it by its class alone.
 */
package com.solnevel.android.usercenter.event;

import java.io.Serializable;

public class CheckInEvent implements Serializable {
  private static final long serialVersionUID = 4805277861690812543L;
}
