/*
 * Holds a product's two int ids, its title, a list of ChannelItem variants and a TicketAddress as
 * a serializable DataModel. Lombok generates getters, an all-fields constructor in declaration
 * order, and equals, hashCode and toString over these fields only, leaving out superclass state.
 */
package com.solnevel.android.restfulapi.mart.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class TicketItem extends DataModel {
    private static final long serialVersionUID = -6649015157483085623L;

    private int productId;
    private int packageId;

    private String title;

    private List<ChannelItem> variants;
    private TicketAddress poi;

    public TicketItem() {}

    @Override
    public boolean isValid() {
        // Accepts every instance, so null or empty fields never make it invalid.
        return true;
    }
}
