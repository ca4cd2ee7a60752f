/*
 * Forwards a finished payment: it posts the order number extra in a PaymentSuccessEvent on the
 * default EventBus and closes at once without showing a layout.
 */
package com.solnevel.android.usercenter.point.ui

import android.os.Bundle
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.restfulapi.payment.event.PaymentSuccessEvent
import org.greenrobot.eventbus.EventBus

/**
 * 捕猎游戏支付完成之后的逻辑
 */
class HuntingGamesPaymentFinishedActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //拿到订单号
        val orderNo = intent.getStringExtra("intent_extra_order_no")
        val event = PaymentSuccessEvent()
        event.orderNo = orderNo
        EventBus.getDefault().post(event)
        finish()
    }

    companion object {
    }
}
