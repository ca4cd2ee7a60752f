package com.solnevel.android.core.share

import com.tencent.mm.opensdk.modelbase.BaseReq
import wechat.WeChatApi

internal object ShareByWeChatSender {
    /**
     * Fire and forget: nothing here reports the outcome.
     */
    fun sendWeChatReq(req: BaseReq) {
        WeChatApi.get().sendReq(req)
    }
}
