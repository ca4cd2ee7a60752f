/*
 * Rating payload pairing an id with a code, with Lombok accessors, a copy constructor and a
 * validity check that accepts every instance.
 */
package com.solnevel.android.restfulapi.common.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class RatingPost extends DataModel {


    /** Explicitly declare serialVersionUID here */
    private static final long serialVersionUID = 6570955655107112869L;

    private Integer id;
    private Integer code;

    /**
     * Copies both fields, so a null post throws NullPointerException.
     */
    public RatingPost(RatingPost post) {
        id = post.id;
        code = post.code;
    }

    @Override
    public boolean isValid() {
        return Boolean.TRUE;
    }

}
