/*
 * A news item's id and its optional video, where VideoInfo holds the video's streams and
 * VideoStream describes one of them. The quality getters scan VideoInfo's stream list for a URL,
 * and each nested class answers DataModel's isValid from its own fields.
 */
package com.solnevel.android.restfulapi.news.model;

import android.text.TextUtils;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * A news item. VideoInfo and VideoStream describe its video (see VideoPlayer).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class News implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private VideoInfo videoInfo;

    @EqualsAndHashCode
    @Getter
    @NoArgsConstructor
    @AllArgsConstructor
    public static class VideoInfo extends DataModel {
        private static final long serialVersionUID = -6073074810561623989L;

        /**
         * Boxed fields stay null when a value is absent, so isValid can tell an unset authorized
         * apart from false.
         */
        Boolean authorized;
        Integer duration;
        List<VideoStream> videoStreams;

        /**
         * Scans in list order and returns the URL of the first non-null stream of quality 3, so
         * with streams of quality 2, 3 and 3 it gives the first quality-3 URL. Null when the list
         * is null, empty or has no match.
         */
        public String getQuality3Url() {
            if (videoStreams != null && videoStreams.size() > 0) {
                for (VideoStream videoStream : videoStreams) {
                    if (videoStream != null && videoStream.getQuality() == 3) {
                        return videoStream.getUrl();
                    }
                }
            }

            return null;
        }

        /**
         * Same scan as getQuality3Url, matching quality 2.
         */
        public String getQuality2Url() {
            if (videoStreams != null && videoStreams.size() > 0) {
                for (VideoStream videoStream : videoStreams) {
                    if (videoStream != null && videoStream.getQuality() == 2) {
                        return videoStream.getUrl();
                    }
                }
            }

            return null;
        }

        /**
         * Same scan as getQuality3Url, matching quality 1.
         */
        public String getQuality1Url() {
            if (videoStreams != null && videoStreams.size() > 0) {
                for (VideoStream videoStream : videoStreams) {
                    if (videoStream != null && videoStream.getQuality() == 1) {
                        return videoStream.getUrl();
                    }
                }
            }

            return null;
        }

        @Override
        public boolean isValid() {
            // Needs authorized set, true or false alike, and at least one stream, whatever each
            // stream holds.
            if (authorized != null && videoStreams != null && !videoStreams.isEmpty()) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            return "News.VideoInfo(authorized=" + getAuthorized() + ", duration=" + getDuration() + ", videoStreams="
                    + getVideoStreams() + ")";
        }
    }

    @EqualsAndHashCode
    @Getter
    @NoArgsConstructor
    @AllArgsConstructor
    public static class VideoStream extends DataModel {
        private static final long serialVersionUID = -1589965767204087653L;

        String type;
        Integer size;
        String dimensions;
        String url;
        /**
         * A primitive, so a stream built without a quality reads 0, which none of the three
         * getters matches.
         */
        int quality;

        @Override
        public boolean isValid() {
            // Valid only when url is neither null nor "".
            return !TextUtils.isEmpty(url);
        }

        @Override
        public String toString() {
            return "News.VideoStream(type=" + getType() + ", size=" + getSize() + ", dimensions=" + getDimensions()
                    + ", url=" + getUrl() + ", quality=" + getQuality() + ")";
        }
    }
}
