/*
 * Stand-in for uCrop (com.github.yalantis:ucrop), which is not rebuilt here: only JitPack serves
 * it. The photo picker carries a Callback in its launch intent; it is a Serializable marker.
 */
package com.yalantis.ucrop;

import java.io.Serializable;

public interface Callback extends Serializable {
}
