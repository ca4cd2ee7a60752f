/*
 * Post record in a group, carrying text, media, location and cards, whose identity rests only on
 * id and groupId. Lombok provides only accessors and constructors, so equality and hashing are
 * written by hand to compare just those two keys. isValid uses the same pair, so a feed built
 * through the two-argument constructor is valid and equal to any fully populated feed with the
 * same keys.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.group.model.BusinessCard;
import com.solnevel.android.restfulapi.group.model.Location;
import com.solnevel.android.restfulapi.group.model.Video;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class GroupPostFeed extends DataModel {

    private static final long serialVersionUID = -5157101731480859587L;
    /**
     * Fields are package-private, so classes in this package can read them without the getters.
     */
    Integer id;
    Integer groupId;
    String groupName;
    String content;
    List<Image> images;
    Long createTime;
    Location location;
    List<BusinessCard> cards;
    List<Video> video;

    /**
     * Sets only the two keys and leaves all content fields null.
     */
    public GroupPostFeed(Integer id, Integer groupId) {
        this.id = id;
        this.groupId = groupId;
    }

    /**
     * Shallow copy: the images, cards and video lists are shared with the source, so adding to one
     * list changes both feeds.
     */
    public GroupPostFeed(GroupPostFeed feed) {
        this.id = feed.id;
        this.groupId = feed.groupId;
        this.groupName = feed.groupName;
        this.content = feed.content;
        this.images = feed.images;
        this.createTime = feed.createTime;
        this.location = feed.location;
        this.cards = feed.cards;
        this.video = feed.video;
    }

    @Override
    public boolean isValid() {
        // Valid only when both keys are present; content may be null.
        return id != null && groupId != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // The exact class comparison means an instance of a subclass never equals a GroupPostFeed.
        if (o == null || getClass() != o.getClass())
            return false;
        GroupPostFeed other = (GroupPostFeed) o;
        // Each key is compared null-safely, so two feeds whose ids are both null still match if
        // their groupIds match.
        return (id == null ? other.id == null : id.equals(other.id))
                && (groupId == null ? other.groupId == null : groupId.equals(other.groupId));
    }

    @Override
    public int hashCode() {
        // Combines the keys consistently with equals; for example id 2 and groupId 5 give 31 * 2 +
        // 5 = 67, and two null keys give 0.
        int result = id != null ? id.hashCode() : 0;
        return 31 * result + (groupId != null ? groupId.hashCode() : 0);
    }
}
