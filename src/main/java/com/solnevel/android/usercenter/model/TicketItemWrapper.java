/*
 * Serializable holder that ties a TicketItem to an optional title and an optional ChannelItem
 * variant. Lombok generates getters, equals, hashCode and toString.
 */
package com.solnevel.android.usercenter.model;

import com.solnevel.android.restfulapi.mart.model.ChannelItem;
import com.solnevel.android.restfulapi.mart.model.TicketItem;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
public class TicketItemWrapper implements Serializable {

    private static final long serialVersionUID = -2801208124609336757L;

    private String title;
    private ChannelItem variant;
    private TicketItem ticketItem;

    public TicketItemWrapper(String title, ChannelItem variant, TicketItem ticketItem) {
        this.title = title;
        this.variant = variant;
        this.ticketItem = ticketItem;
    }

    /**
     * Leaves variant null, so getVariant returns null for objects built this way.
     */
    public TicketItemWrapper(String title, TicketItem ticketItem) {
        this.title = title;
        this.ticketItem = ticketItem;
    }

    /**
     * Leaves title null, so callers reading getTitle must handle null.
     */
    public TicketItemWrapper(ChannelItem variant, TicketItem ticketItem) {
        this.variant = variant;
        this.ticketItem = ticketItem;
    }
}
