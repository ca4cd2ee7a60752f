/*
 * Turns ShareContent into a WeChat media message, copying the title and description. The media
 * object is a channel-tagged web page when there is a URL, plain text when there is only a title
 * or description, and null otherwise. A thumbnail URL is downloaded, decoded, scaled to 128x128
 * and stored as JPEG bytes in thumbData. The download blocks, so ActivityShare calls this on the
 * io scheduler.
 */
package com.solnevel.android.core.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.solnevel.android.restfulapi.social.model.ShareContent
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.URL
import java.net.URLConnection

internal class ShareByWeChatMessageMapper(private val isMoment: Boolean) {
    operator fun invoke(sc: ShareContent): WXMediaMessage {
        val msg = WXMediaMessage()
        msg.title = sc.title
        msg.description = sc.description

        msg.mediaObject = when {
            sc.url != null -> {
                WXWebpageObject().apply {
                    webpageUrl = Uri.parse(sc.url).buildUpon()
                        .appendQueryParameter("solnevelShareChannel", if (isMoment) "wechat-moment" else "wechat")
                        .toString()
                }
            }
            // Reached only when the URL is null.
            sc.title != null || sc.description != null -> {
                val textBuilder = StringBuilder()
                if (sc.title != null) {
                    textBuilder.append(sc.title)
                }

                if (sc.description != null) {
                    if (textBuilder.isNotEmpty()) {
                        textBuilder.append("\n")
                    }
                    // The description is cut to its first 100 characters. For example, title A
                    // with a 150-character description gives A, a newline, then characters 0 to
                    // 99.
                    textBuilder.append(if (sc.description!!.length > 100) sc.description!!.substring(0, 100) else sc.description)
                }

                WXTextObject(textBuilder.toString())
            }
            else -> {
                null
            }
        }

        // An IOException, including a malformed URL, is printed and leaves thumbData unset; the
        // message is still returned.
        if (sc.thumbnail != null) {
            try {
                val url = URL(sc.thumbnail)
                val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
                connection.connectTimeout = 5000
                connection.readTimeout = connection.connectTimeout
                connection.doInput = true
                connection.useCaches = false

                val thumbnail = connection.inputStream.use { BitmapFactory.decodeStream(it) }
                if (thumbnail != null) {
                    val thumbnailScaled = Bitmap.createScaledBitmap(thumbnail, 128, 128, false)
                    // createScaledBitmap can return the source itself when it is already 128x128,
                    // so the source is recycled only when it is a different object.
                    if (thumbnailScaled !== thumbnail) {
                        thumbnail.recycle()
                    }

                    val output = ByteArrayOutputStream()
                    // Uses quality 60. The bytes are taken out before the scaled bitmap is
                    // recycled.
                    thumbnailScaled.compress(Bitmap.CompressFormat.JPEG, 60, output)
                    msg.thumbData = output.toByteArray()
                    thumbnailScaled.recycle()

                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return msg
    }
}
