/*
 * A serializable review with its author, the reviewed user, its like state and its nested replies;
 * the owner-sign getters copy the review's ownerSign flags onto its ReviewUser objects before
 * returning them.
 */
package com.solnevel.android.restfulapi.review.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class Review implements Serializable {
    private static final long serialVersionUID = 843685124966341092L;
    private int id;
    private int businessLine;

    private int reviewSource;

    private int relatedId;

    private int type;

    private int relatedReviewId;

    private int replyId;

    private boolean ownerSign;
    private ReviewUser author;
    private boolean reviewedOwnerSign;
    private ReviewUser reviewed;
    private String content;

    private boolean isPraise;  //点赞 matter
    private int praiseCount;   //点赞 count

    private long createTime;
    private List<Review> replies;

    private boolean highlighted;
    /**
     * Maps the JSON key "4d_numbers" to this field, since a Java identifier cannot begin with a
     * digit.
     */
    @JsonProperty("4d_numbers")
    private List<String> fourDNumbers;
    private List<String> winningNumbers;

    private int score;

    public Review() {

    }

    /**
     * Creates the reply list on first use, even when r is null; a null reply is ignored rather
     * than stored.
     */
    public void addReply(Review r) {
        if (replies == null) {
            replies = new ArrayList<>();
        }
        if (r != null) {
            replies.add(r);
        }
    }


    /**
     * Mutates the shared author object, so call this rather than the plain getter before reading
     * that user's owner flag or display name.
     */
    public ReviewUser getAuthorWithOwnerSign() {
        if (author != null) {
            author.setOwner(ownerSign);
        }
        return author;
    }


    /**
     * Same as getAuthorWithOwnerSign, but applies reviewedOwnerSign to the reviewed user; returns
     * null when there is none.
     */
    public ReviewUser getReviewedWithOwnerSign() {
        if (reviewed != null) {
            reviewed.setOwner(reviewedOwnerSign);
        }
        return reviewed;
    }
}
