/*
 * Body for postVideoPlayerError holding one error text. isValid rejects a null or empty errorInfo
 * through TextUtils.isEmpty. Lombok adds getters, equals, hashCode, toString and an empty
 * constructor, which leaves the object invalid.
 */
package com.solnevel.android.restfulapi.news.model;

import android.text.TextUtils;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@ToString
@EqualsAndHashCode
@Getter
@NoArgsConstructor
public class VideoPlayerError extends DataModel {
    private static final long serialVersionUID = 836234467212559018L;

    private String errorInfo;

    public VideoPlayerError(String errorInfo) {
        super();
        this.errorInfo = errorInfo;
    }

    /**
     * Copies the string reference from the source. Passing null throws NullPointerException.
     */
    public VideoPlayerError(VideoPlayerError videoPlayerError) {
        super();
        errorInfo = videoPlayerError.errorInfo;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(errorInfo);
    }

}
