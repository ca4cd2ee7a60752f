/*
 * Serializable event with no fields; only its type tells it apart from other events.
 */
package com.solnevel.android.restfulapi.movie.event;

import java.io.Serializable;

public class SelectSeatSuccessEvent implements Serializable {
    private static final long serialVersionUID = -5484917998903087655L;
}
