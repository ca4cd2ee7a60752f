/*
 * Serializable pair of one DeliveryInfo and a list of ShippingData. Lombok generates getters,
 * equals, hashCode, toString, a no-argument constructor and an all-fields constructor, and no
 * setters.
 */
package com.solnevel.android.usercenter.model;

import com.solnevel.android.restfulapi.mart.model.DeliveryInfo;
import com.solnevel.android.restfulapi.mart.model.ShippingData;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class MartShippingWrapper implements Serializable {

    private static final long serialVersionUID = 902815322225634562L;

    private DeliveryInfo deliveryInfo;
    private List<ShippingData> shippingList;
}
