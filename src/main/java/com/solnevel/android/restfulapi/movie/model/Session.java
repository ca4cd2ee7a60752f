/*
 * Holds one session's cinema, movie, timestamp, tags and two lists of booking strings, with Lombok
 * generating the remaining accessors. The three explicit list getters replace Lombok's and return
 * each list through unmodifiableList instead of the field itself.
 */
package com.solnevel.android.restfulapi.movie.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Session extends DataModel {

    private static final long serialVersionUID = -9066348149196340441L;

    private int id;

    private int movieId;

    private Cinema cinema;

    private long timestamp;

    private List<Tag> tags;

    private String url;

    private Movie movie;

    private boolean seatSelection;

    private List<String> successfulBookingList;

    private List<String> unsuccessfulBookingList;

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Joins tag names with slashes. Tags named "IMAX" and "3D" give "IMAX/3D", and a single tag
     * gives just its name. A null or empty list gives an empty string, and a tag whose name is
     * null is appended as the text "null".
     */
    public String joinTagNames() {
        if (tags == null || tags.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Append the first item
        sb.append(tags.get(0).getName());

        for (int i = 1; i < tags.size(); i ++) {
            sb.append("/").append(tags.get(i).getName());
        }
        return sb.toString();
    }

    public List<String> getSuccessfulBookingList() {
        return unmodifiableList(successfulBookingList);
    }

    public List<String> getUnsuccessfulBookingList() {
        return unmodifiableList(unsuccessfulBookingList);
    }

    public List<Tag> getTags() {
        return unmodifiableList(tags);
    }
}
