/*
 * Holds an order's number, status, creation time, amounts, quantity and seat ids. Lombok supplies
 * the constructor, equals, hashCode, toString and every getter except getSeatIds, which the class
 * defines itself.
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
public class MovieSessionOrder extends DataModel {
    private static final long serialVersionUID = -4149611170193909176L;

    private String orderNo;
    private int status;
    private long createTime;
    private float tradingAmount;
    private float bookingFee;
    private int quantity;
    private List<String> seatIds;

    public MovieSessionOrder() {}

    // Read-only view of the seat ids
    public List<String> getSeatIds() {
        // Because this method exists, Lombok's @Getter skips seatIds. Every caller gets the list
        // through DataModel.unmodifiableList, not the raw field.
        return DataModel.unmodifiableList(seatIds);
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
