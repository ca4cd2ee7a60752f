/*
 * Passes a built WeChat request to the API object held by WxApiHolder.
 */
package com.solnevel.android.core.share

import com.tencent.mm.opensdk.modelbase.BaseReq
import app.core.WxApiHolder

internal object ShareByWeChatSender {
    fun sendWeChatReq(req: BaseReq) {
        WxApiHolder.getApi().sendReq(req)
    }
}
