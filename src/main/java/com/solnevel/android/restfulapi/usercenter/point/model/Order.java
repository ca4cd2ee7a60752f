/*
 * Represents an order with a number, cost, delivery, line items, status, creation time and coin
 * type. Values come in through the eight-argument constructor or stay null after the no-argument
 * one. Lombok's @Getter on the class generates a getter for each field. Equality and toString are
 * Lombok-generated and leave superclass fields out of equality.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class Order extends DataModel {

    private static final long serialVersionUID = 489305167552531248L;
    /**
     * The fields have no access modifier, so code in this package can read and write them directly
     * without the getters.
     */
    Integer id;
    String orderNo;
    Integer cost;
    Delivery delivery;
    List<OrderItem> orderItems;
    Integer status;
    /**
     * Boxed, so null when absent; the unit of the value is not set here.
     */
    Long createTime;
    Integer coinType;

    public Order() {
    }

    public Order(final Integer id,
                 final String orderNo,
                 final Integer cost,
                 final Delivery delivery,
                 final List<OrderItem> orderItems,
                 final Integer status,
                 final Long createTime,
                 final Integer coinType) {
        this.id = id;
        this.orderNo = orderNo;
        this.cost = cost;
        this.delivery = delivery;
        this.orderItems = orderItems;
        this.status = status;
        this.createTime = createTime;
        this.coinType = coinType;
    }


    /**
     * Returns true without checking any field.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
