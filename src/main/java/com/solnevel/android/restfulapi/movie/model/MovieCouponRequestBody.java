/*
 * Carries a single int session id as a serializable DataModel request body. Lombok generates the
 * getter, a one-argument constructor, and equals, hashCode and toString.
 */
package com.solnevel.android.restfulapi.movie.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class MovieCouponRequestBody extends DataModel {
    private static final long serialVersionUID = -2896649307877981685L;

    private int sessionId;

    public MovieCouponRequestBody() {}

    @Override
    public boolean isValid() {
        // Always valid, even with the session id of 0 that the no-argument constructor leaves.
        return true;
    }
}
