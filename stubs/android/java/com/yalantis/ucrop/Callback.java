/*
 * Stand-in for uCrop (see UCrop.java for why uCrop itself can't be used). The photo picker carries a
 * Callback in its launch intent; it is a Serializable marker.
 */
package com.yalantis.ucrop;

import java.io.Serializable;

public interface Callback extends Serializable {
}
