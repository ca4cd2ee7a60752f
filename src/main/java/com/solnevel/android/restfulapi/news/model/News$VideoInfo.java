package com.solnevel.android.restfulapi.news.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;

@EqualsAndHashCode
@Getter
@NoArgsConstructor
@AllArgsConstructor
public class News$VideoInfo extends DataModel {
    private static final long serialVersionUID = -6073074810561623989L;

    Boolean authorized;
    Integer duration;
    List<News$VideoStream> videoStreams;

    /**
     * This returns the url of the first non-null stream with quality 3. For qualities [2, 3, 3] it
     * returns the second stream's url. A match whose url is null still ends the search and returns
     * null.
     */
    public String getQuality3Url() {
        if (videoStreams != null && videoStreams.size() > 0) {
            for (News$VideoStream videoStream : videoStreams) {
                if (videoStream != null && videoStream.getQuality() == 3) {
                    return videoStream.getUrl();
                }
            }
        }

        return null;
    }

    public String getQuality2Url() {
        if (videoStreams != null && videoStreams.size() > 0) {
            for (News$VideoStream videoStream : videoStreams) {
                if (videoStream != null && videoStream.getQuality() == 2) {
                    return videoStream.getUrl();
                }
            }
        }

        return null;
    }

    public String getQuality1Url() {
        if (videoStreams != null && videoStreams.size() > 0) {
            for (News$VideoStream videoStream : videoStreams) {
                if (videoStream != null && videoStream.getQuality() == 1) {
                    return videoStream.getUrl();
                }
            }
        }

        return null;
    }

    @Override
    public boolean isValid() {
        // A false authorized still counts as valid. Only null fails. The streams inside the list
        // are not checked.
        if (authorized != null && videoStreams != null && !videoStreams.isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // This prints the dotted name News.VideoInfo rather than the class's own name.
        return "News.VideoInfo(authorized=" + getAuthorized() + ", duration=" + getDuration() + ", videoStreams="
                + getVideoStreams() + ")";
    }
}
