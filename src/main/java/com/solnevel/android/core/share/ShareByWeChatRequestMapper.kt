/*
 * Wraps a WeChat media message in a send request aimed at the timeline scene for moments and the
 * chat session scene otherwise.
 */
package com.solnevel.android.core.share

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage

internal class ShareByWeChatRequestMapper(private val isMoment: Boolean) {
    operator fun invoke(msg: WXMediaMessage): SendMessageToWX.Req {
        val req = SendMessageToWX.Req()
        req.message = msg
        // The millisecond timestamp keeps each transaction label distinct.
        req.transaction = "webpage" + System.currentTimeMillis()
        req.scene = if (isMoment) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession

        return req
    }
}
