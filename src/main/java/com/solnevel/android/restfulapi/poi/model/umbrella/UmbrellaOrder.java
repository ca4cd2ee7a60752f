package com.solnevel.android.restfulapi.poi.model.umbrella;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.payment.model.PaymentOrder;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 借伞订单
 */
@Getter
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class UmbrellaOrder extends DataModel {
    /**
     * Keep this value unchanged so orders serialized earlier stay readable. Equality compares
     * every field, including nested objects through their own equals, and leaves out DataModel
     * state.
     */
    private static final long serialVersionUID = -8781063109687861200L;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 订单展示状态
     */
    private int displayStatus;

    /**
     * 租借状态
     */
    private int rentStatus;

    /**
     * 租借规则
     */
    private RentPlan rentPlan;

    /**
     * 剩余租借时间，单位为秒
     */
    private long rentRemainingSeconds;

    /**
     * 借伞柜信息
     */
    private UmbrellaCabinet rentCabinet;

    /**
     * 还伞柜信息
     */
    private UmbrellaCabinet returnCabinet;

    /**
     * 租借开始时间
     */
    private long rentTime;

    /**
     * 退还时间
     */
    private long returnTime;

    /**
     * 押金耗尽时间
     */
    private long depositRunOutTime;

    /**
     * 押金
     */
    private double depositAmount;

    /**
     * 交易币种押金
     */
    private double tradingDepositAmount;

    /**
     * 交易币种
     */
    private String tradingCurrencyName;

    /**
     * 租借费用
     */
    private double rentAmount;

    /**
     * 退款金额
     */
    private double refundAmount;

    /**
     * 订单创建时间
     */
    private long createTime;

    /**
     * 伞信息，包含伞编号
     */
    private UmbrellaNo umbrella;

    /**
     * 支付订单信息
     */
    private PaymentOrder paymentOrder;

    /**
     * 业务模块
     */
    private int moduleId;

    /**
     * 业务线
     */
    private int businessLine;

    /**
     * 订单类型
     */
    private int type;

    /**
     * 提示信息
     */
    private String tips;

    /**
     * 客服信息
     */
    private String customerService;

    /**
     * 网关优惠金额
     */
    private double discountByGateway;

    /**
     * Always valid: rentPlan, the cabinets, umbrella and paymentOrder may be null, and their own
     * isValid is not consulted.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    // Names the order detail screen reads.
    public int getStatus() {
        return displayStatus;
    }

    public int getRentType() {
        return type;
    }

    public double getTradingAmount() {
        return tradingDepositAmount;
    }

    public UmbrellaCabinet getPickupCabinet() {
        return rentCabinet;
    }

    public UmbrellaNo getUmbrellaNo() {
        return umbrella;
    }

    public double getRentFee() {
        return rentAmount;
    }

    /** Pick-up is due by the rent time. */
    public long getPickupDeadline() {
        return rentTime;
    }

    /** Return is due before the deposit runs out. */
    public long getReturnDeadline() {
        return depositRunOutTime;
    }

    /** A cancelled order ends at its return time. */
    public long getCancelTime() {
        return returnTime;
    }
}
