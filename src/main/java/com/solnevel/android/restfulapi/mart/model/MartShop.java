/*
 * Describes one shop's part of a mart order as a read-only Lombok value that nests products,
 * ticket items, shipping entries and delivery info. Equality compares these nested values through
 * their own equals but ignores any state held by DataModel.
 */
package com.solnevel.android.restfulapi.mart.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 店铺信息
 *
 */
@Getter
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class MartShop extends DataModel {

    private static final long serialVersionUID = -2499290845367511841L;

    private int channelId;

    private String name;

    private List<ShopProduct> products;

    private String code; //	string	团购码

    private String qcodeUrl;//	string	团购码二维码图片网址

    private DeliveryInfo deliveryInfo;//	配送商信息

    /**
     * These primitive fields default to 0 or false under the no-args constructor, so a missing
     * value cannot be told apart from zero or false.
     */
    private int status; //	int	订单状态

    private boolean refundable;//	bool	是否可以退款

    private String refundTips;//	string	退款信息提示消息

    private boolean receivable;//	bool	是否已收货

    private double refundAmount;//	double	已退款金额

    private long refundTime;//	long	要求退货时间

    private List<TicketItem> ticketProducts;

    private List<ShippingData> shippingList;

    @Override
    public boolean isValid() {
        return true;
    }

}
