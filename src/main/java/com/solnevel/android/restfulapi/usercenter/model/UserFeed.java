/*
 * One entry of a user's feed, whose equality depends only on source and content; entries differing
 * only in relatedId or postTime compare equal and hash alike. It hand-writes its getters instead
 * of using @Data, and offers no setters or relatedId getter.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class UserFeed extends DataModel {
    private static final long serialVersionUID = 1433278786720384642L;

    Integer source;

    String relatedId;

    UserFeedContent content;

    Long postTime;

    /**
     * Shallow copy: the new feed shares the same content object; a null copy throws
     * NullPointerException.
     */
    public UserFeed(UserFeed copy) {
        this.source = copy.source;

        this.relatedId = copy.relatedId;

        this.content = copy.content;

        this.postTime = copy.postTime;
    }

    public Integer getSource() {
        return source;
    }

    public UserFeedContent getContent() {
        return content;
    }

    public Long getPostTime() {
        return postTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj == null || getClass() != obj.getClass()) return false;

        UserFeed userFeed = (UserFeed) obj;

        if (source != null ? !source.equals(userFeed.source) : userFeed.source != null) {
            return false;
        }

        return content != null ? content.equals(userFeed.content) : userFeed.content == null;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash over the same two fields equals compares, keeping the
        // two methods consistent.
        int result = source != null ? source.hashCode() : 0;
        result = 31 * result + (content != null ? content.hashCode() : 0);
        return result;
    }

    @Override
    public boolean isValid() {
        // A feed without a source is invalid; every other field may be null.
        if (source == null) {
            return false;
        }

        return true;
    }
}
