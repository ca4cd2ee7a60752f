package com.solnevel.android.restfulapi.news.model;

import android.text.TextUtils;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;

@EqualsAndHashCode
@Getter
@NoArgsConstructor
@AllArgsConstructor
public class News$VideoStream extends DataModel {
    private static final long serialVersionUID = -1589965767204087653L;

    String type;
    Integer size;
    String dimensions;
    String url;
    /**
     * quality is a primitive, so a stream without a quality reads as 0 and matches none of the
     * getQualityNUrl lookups.
     */
    int quality;

    @Override
    public boolean isValid() {
        // A null url and an empty url both make the stream invalid.
        return !TextUtils.isEmpty(url);
    }

    @Override
    public String toString() {
        return "News.VideoStream(type=" + getType() + ", size=" + getSize() + ", dimensions=" + getDimensions()
                + ", url=" + getUrl() + ", quality=" + getQuality() + ")";
    }
}
