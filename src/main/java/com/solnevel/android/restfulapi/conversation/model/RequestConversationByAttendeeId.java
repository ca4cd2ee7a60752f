/*
 * Serializable request holding one attendee id, with no accessors, so the field is reachable only
 * from within its package.
 */
package com.solnevel.android.restfulapi.conversation.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
public class RequestConversationByAttendeeId implements Serializable {

    private static final long serialVersionUID = -5596296600108623252L;

    int attendee;

    /**
     * For attendee 7, this yields RequestConversationByAttendeeId{attendee=7}.
     */
    @Override
    public String toString() {
        return "RequestConversationByAttendeeId{" +
                "attendee=" + attendee +
                '}';
    }
}
