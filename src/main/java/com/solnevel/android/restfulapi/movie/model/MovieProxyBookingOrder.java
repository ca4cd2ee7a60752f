/*
 * Holds one order that is read back by its order number: status, times, amounts, quantity, seat
 * numbers, show time, the linked Movie and Cinema, tags and two help strings. Lombok generates
 * getters, an all-fields constructor that takes these fourteen fields in declaration order, and
 * equals, hashCode and toString over them.
 */
package com.solnevel.android.restfulapi.movie.model;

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
public class MovieProxyBookingOrder extends DataModel {
    private static final long serialVersionUID = -1644519025899902140L;

    private String orderNo;
    private int status;

    /**
     * Primitive fields stay 0 under the no-argument constructor, so a payTime of 0 looks the same
     * as an unset one.
     */
    private long createTime;
    private long payTime;

    private float tradingAmount;
    private float bookingFee;
    private int quantity;
    private List<String> seatNumbers;
    private long showTime;

    private Movie movie;
    private Cinema cinema;

    private List<Tag> tags;
    private String tips;
    private String customerService;

    public MovieProxyBookingOrder() {}

    @Override
    public boolean isValid() {
        return true;
    }
}
