/*
 * Runs one share request from a ShareOption in the launch intent, either straight to its preset
 * target or after the user picks a target or action in ShareDialogFragment. onCreate first adds
 * the stored invite code to the content URL. shareTo then routes to a per-platform method that
 * tags the link with a solnevelShareChannel query parameter before handing it on. Every outcome
 * passes through finishWithResult, which sets the activity result and, for a positive unique id,
 * also posts the Result on EventBus. WeChat outcomes arrive later through EventBus or onResume,
 * and a logged-out group share waits for a LoginEvent.
 */
package com.solnevel.android.core.share

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import com.facebook.FacebookException
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.core.R
import com.solnevel.android.core.share.ShareOption.Action
import com.solnevel.android.core.share.ShareOption.ActionCopyUrl
import com.solnevel.android.core.share.ShareOption.Target
import com.solnevel.android.core.share.ShareOption.TargetFacebook
import com.solnevel.android.core.share.ShareOption.TargetGroup
import com.solnevel.android.core.share.ShareOption.TargetMoment
import com.solnevel.android.core.share.ShareOption.TargetTelegram
import com.solnevel.android.core.share.ShareOption.TargetTwitter
import com.solnevel.android.core.share.ShareOption.TargetWechat
import com.solnevel.android.core.share.ShareOption.TargetWhatsApp
import com.solnevel.android.restfulapi.common.model.LoginEvent
import com.solnevel.android.restfulapi.group.model.BusinessCard
import com.solnevel.android.restfulapi.social.model.ShareContent
import com.twitter.sdk.android.tweetcomposer.TweetComposer
import app.util.AppUtils
import storage.PointPrefs
import deeplink.DeepLinkNavigator
import session.SessionManager2
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.facebook.share.Sharer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class ActivityShare : BaseActivity(), ShareDialogFragment.OnTargetSelectedListener, ShareDialogFragment.OnActionSelectedListener {

    /**
     * Target last passed to shareTo. onResume and onWechatShareEvent read it to tell a WeChat chat
     * share from a Moments share. It stays null until a share is dispatched.
     */
    private var shareTarget: Target? = null
    /**
     * Set from the launch intent in onCreate before any other method reads it.
     */
    private lateinit var shareOption: ShareOption

    /**
     * Created in onCreate and fed every onActivityResult, so the Facebook dialog callbacks
     * registered in shareToFacebook can fire.
     */
    private lateinit var facebookCallbackManager: CallbackManager
    /**
     * Cache subdirectory for downloaded Twitter thumbnails, set in onCreate.
     */
    private var shareThumbnailDir: File? = null

    /**
     * Caller id from the intent. Only a value above 0 makes finishWithResult post results on
     * EventBus.
     */
    private var uniqueId: Int = 0
    /**
     * Request code of the login started for a group share. onLoginEvent matches incoming events
     * against it.
     */
    private var loginRequestCode: Int = 0

    private fun appendInviteCode(url: String): String {
        val inviteCode = PointPrefs.getInstance(this)
            .get("com.solnevel.android.restfulapi.usercenter.point.model.InviteCode", String::class.java)
        if (!TextUtils.isEmpty(inviteCode)) {
            return Uri.parse(url).buildUpon()
                .appendQueryParameter("invite_code", inviteCode)
                .build().toString()
        }
        return url
    }

    /**
     * Copies the URL tagged with solnevelShareChannel=copyLink. Returns false only when the
     * clipboard service is not a ClipboardManager, and the caller shows its toast only on true.
     */
    private fun copyToClipboard(url: String): Boolean {
        var result = false
        val s = Uri.parse(url).buildUpon()
            .appendQueryParameter("solnevelShareChannel", "copyLink").build().toString()
        (getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager)?.let { clipboardManager ->
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Copied Text", s))

            result = true
        }
        return result
    }

    /**
     * Hook for an extra view in the share sheet. It returns null here, so createShareView adds
     * nothing.
     */
    protected open fun createExtraView(parent: ViewGroup, shareOption: ShareOption): View? {
        return null
    }

    fun createShareView(parent: ViewGroup, shareOption: ShareOption): View? {
        return createExtraView(parent, shareOption)
    }

    /**
     * Makes sure cacheDir/social_share_thumbnails exists and returns it. downloadThumbnail writes
     * its temp files there.
     */
    private fun createThumbnailDir(): File {
        val s = cacheDir.absolutePath + "/social_share_thumbnails"
        val dir = File(s)
        if (!dir.exists()) {
            dir.mkdir()
        }

        return dir
    }

    /**
     * Downloads the image into a new temp .jpg in shareThumbnailDir and returns a content Uri for
     * it from the packageName.cachefileprovider authority. Any exception while connecting,
     * reading, writing or looking up the Uri is printed and yields null. Streams and the
     * connection are closed in finally in both cases. This is blocking network I/O, so
     * shareToTwitter calls it inside its io-scheduled map.
     */
    private fun downloadThumbnail(thumbnailUrl: String): Uri? {
        if (TextUtils.isEmpty(thumbnailUrl)) {
            return null
        }

        var thumbnailUri: Uri? = null
        var fos: FileOutputStream? = null
        var `is`: InputStream? = null
        var urlConnection: HttpURLConnection? = null

        try {
            urlConnection = FirebasePerfUrlConnection.instrument(URL(thumbnailUrl).openConnection()) as HttpURLConnection
            urlConnection!!.connectTimeout = 5000
            urlConnection.doInput = true
            urlConnection.useCaches = false

            `is` = urlConnection.inputStream

            val tempThumbnailFile = File.createTempFile("social_share_thumbnail", ".jpg", shareThumbnailDir)
            fos = FileOutputStream(tempThumbnailFile)

            val buffer = ByteArray(1024)
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while (true) {
                val numReadBytes = `is`!!.read(buffer)
                if (numReadBytes == -1) {
                    break
                }
                fos.write(buffer, 0, numReadBytes)
            }

            thumbnailUri = FileProvider.getUriForFile(this, packageName + ".cachefileprovider",
                tempThumbnailFile)

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            if (`is` != null) {
                try {
                    `is`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            urlConnection?.disconnect()

        }

        return thumbnailUri
    }

    private fun dispatchShare(target: Target) {
        shareTo(shareOption, target)
    }

    /**
     * Stores the result as the RESULT_OK extra. Then, only for a positive uniqueId, it tags the
     * result with that id and posts it on EventBus. It does not finish; each caller calls finish
     * afterwards.
     */
    private fun finishWithResult(result: Result) {
        val resultIntent = Intent()
        resultIntent.putExtra(INTENT_EXTRA_RESULT, result)
        setResult(Activity.RESULT_OK, resultIntent)

        if (uniqueId > 0) {
            result.setUniqueId(uniqueId)
            EventBus.getDefault().post(result)
        }
    }

    /**
     * Records the target before routing so later WeChat callbacks know which one ran. Targets not
     * listed here do nothing.
     */
    private fun shareTo(shareOption: ShareOption, target: Target) {
        shareTarget = target

        when (target) {
            is TargetFacebook -> shareToFacebook(shareOption.shareContent)
            is TargetTwitter -> shareToTwitter(shareOption.shareContent)
            is TargetWechat -> shareToWeChat(shareOption.shareContent, false)
            is TargetMoment -> shareToWeChat(shareOption.shareContent, true)
            is TargetTelegram -> shareToTelegram(shareOption.shareContent)
            is TargetWhatsApp -> shareToWhatsApp(shareOption.shareContent)
            is TargetGroup -> shareToGroup(shareOption.businessCard)
            else -> {

            }
        }
    }

    /**
     * Missing content or URL ends at once with an ERROR result. Otherwise the dialog callback is
     * registered before show, and success, cancel and error each report their status and finish.
     * These callbacks arrive through onActivityResult forwarding to facebookCallbackManager.
     */
    private fun shareToFacebook(shareContent: ShareContent?) {
        if (shareContent == null || shareContent.url == null) {
            finishWithResult(Result(TargetFacebook(Target.Status.ERROR, "No share content.")))

            finish()
            return
        }

        val content = ShareLinkContent.Builder()
            .setContentUrl(
                Uri.parse(shareContent.url).buildUpon()
                    .appendQueryParameter("solnevelShareChannel", "facebook").build()
            )
            .build()

        val shareDialog = ShareDialog(this)
        shareDialog.registerCallback(facebookCallbackManager, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(sharerResult: Sharer.Result) {
                Toast.makeText(this@ActivityShare, R.string.s, Toast.LENGTH_SHORT).show()

                finishWithResult(Result(TargetFacebook(Target.Status.SUCCESS, null)))

                finish()
            }

            override fun onCancel() {
                finishWithResult(Result(TargetFacebook(Target.Status.CANCEL, null)))

                finish()
            }

            override fun onError(exception: FacebookException) {
                Toast.makeText(this@ActivityShare, R.string.m, Toast.LENGTH_SHORT).show()

                finishWithResult(Result(TargetFacebook(Target.Status.ERROR, exception.message)))

                finish()
            }
        })

        if (ShareDialog.canShow(content.javaClass)) {
            shareDialog.show(content)
        }
    }

    /**
     * Opens the business card share through a deep link and reports the no-argument TargetGroup,
     * or reports ERROR when there is no card. It finishes in both cases and is also called from
     * onLoginEvent.
     */
    private fun shareToGroup(card: BusinessCard?) {
        if (card != null) {
            DeepLinkNavigator.shareBusinessCard(this, card)
            finishWithResult(Result(TargetGroup()))
        } else {
            finishWithResult(Result(TargetGroup(Target.Status.ERROR, "No business card.")))
        }

        finish()
    }

    /**
     * Sends the title, description and tagged URL as plain text, each part that is present on its
     * own line, to the Telegram package only. The result is reported right after launching, not
     * after the user sends.
     */
    private fun shareToTelegram(shareContent: ShareContent?) {
        if (shareContent != null) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            val stringBuilder = StringBuilder()
            if (!TextUtils.isEmpty(shareContent.title)) {
                stringBuilder.append(shareContent.title).append("\n")
            }
            if (!TextUtils.isEmpty(shareContent.description)) {
                stringBuilder.append(shareContent.description).append("\n")
            }
            if (shareContent.url != null) {
                stringBuilder.append(
                    Uri.parse(shareContent.url).buildUpon()
                        .appendQueryParameter("solnevelShareChannel", "telegram")
                )
            }
            shareIntent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString())
            shareIntent.type = "text/plain"
            shareIntent.setPackage("org.telegram.messenger")

            startActivity(shareIntent)

            finishWithResult(Result(TargetTelegram()))
        } else {
            finishWithResult(Result(TargetTelegram(Target.Status.ERROR, "No share content.")))
        }

        finish()
    }

    /**
     * Builds the tweet off the main thread, because attaching a thumbnail means downloading it. It
     * then shows the composer and reports success on the main thread. Any error in the chain
     * reports ERROR with the throwable's message, and both paths finish.
     */
    private fun shareToTwitter(shareContent: ShareContent?) {
        if (shareContent == null) {
            finishWithResult(Result(TargetTwitter(Target.Status.ERROR, "No share content.")))

            finish()
            return
        }

        val mapToTweetBuilder = { sc: ShareContent ->
            val tweetBuilder = TweetComposer.Builder(this)

            if (sc.url != null) {
                try {
                    // If java.net.URL rejects the URL, the exception is printed and the tweet is
                    // built without a link.
                    tweetBuilder.url(
                            URL(Uri.parse(sc.url).buildUpon()
                                    .appendQueryParameter("solnevelShareChannel", "twitter")
                                    .build().toString())
                    )
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                }

            }

            if (!TextUtils.isEmpty(sc.title)) {
                tweetBuilder.text(sc.title)
            }

            if (!TextUtils.isEmpty(sc.thumbnail) && AppUtils.isAppEnabled(this, "com.twitter.android")) {
                // Reached only when a thumbnail is set and the Twitter app is enabled. A failed
                // download leaves the tweet without an image.
                val thumbnailUri = downloadThumbnail(sc.thumbnail!!)

                // Read permission lets the Twitter app open this content Uri from the app's file
                // provider.
                thumbnailUri?.let { uri ->
                    grantUriPermission("com.twitter.android", uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    tweetBuilder.image(uri)
                }
            }

            tweetBuilder
        }

        // map runs on the io scheduler and the subscribe callbacks run on the main thread. The
        // subscription is handed to disposeOnDestroy.
        disposeOnDestroy(
            Observable.just(shareContent)
                    .map(mapToTweetBuilder)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ tweetBuilder ->
                        tweetBuilder.show()

                        finishWithResult(Result(TargetTwitter()))

                        finish()
                    }) { throwable ->
                        finishWithResult(Result(TargetTwitter(Target.Status.ERROR, throwable.message)))

                        finish()
                    }
        )
    }

    /**
     * Builds the WeChat message and request on the io scheduler, where the message mapper
     * downloads the thumbnail, and sends on the main thread. A successful send does not finish;
     * the outcome comes back as a WeChatShareEvent, or onResume finishes when the user returns.
     * Errors and missing content report ERROR under TargetMoment or TargetWechat, depending on
     * isMoment, and finish.
     */
    private fun shareToWeChat(shareContent: ShareContent?, isMoment: Boolean) {
        if (shareContent != null) {
            val mapToWeChatMessage = ShareByWeChatMessageMapper(isMoment)
            val mapToWeChatRequest = ShareByWeChatRequestMapper(isMoment)
            val sendWeChatRequest = ShareByWeChatSender

            disposeOnDestroy(
                Observable.just(shareContent)
                        .map { mapToWeChatMessage(it) }
                        .map { mapToWeChatRequest(it) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ weChatReq -> sendWeChatRequest.sendWeChatReq(weChatReq) },
                                { throwable ->
                                    finishWithResult(
                                            Result(if (isMoment) TargetMoment(Target.Status.ERROR, throwable.message)
                                            else TargetWechat(Target.Status.ERROR, throwable.message))
                                    )

                                    finish()
                                }
                        )
            )
        } else {
            finishWithResult(Result(
                    if (isMoment) TargetMoment(Target.Status.ERROR, "No share content.")
                    else TargetWechat(Target.Status.ERROR, "No share content.")
            ))

            finish()
        }
    }

    /**
     * Uses the same text layout as shareToTelegram, tagged whatsapp and limited to the WhatsApp
     * package. The result is reported right after launch.
     */
    private fun shareToWhatsApp(shareContent: ShareContent?) {
        if (shareContent != null) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            val stringBuilder = StringBuilder()
            if (!TextUtils.isEmpty(shareContent.title)) {
                stringBuilder.append(shareContent.title).append("\n")
            }
            if (!TextUtils.isEmpty(shareContent.description)) {
                stringBuilder.append(shareContent.description).append("\n")
            }
            if (shareContent.url != null) {
                stringBuilder.append(
                        Uri.parse(shareContent.url).buildUpon()
                                .appendQueryParameter("solnevelShareChannel", "whatsapp")
                )
            }
            shareIntent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString())
            shareIntent.type = "text/plain"
            shareIntent.setPackage("com.whatsapp")

            startActivity(shareIntent)

            finishWithResult(Result(TargetWhatsApp()))
        } else {
            finishWithResult(Result(TargetWhatsApp(Target.Status.ERROR, "No share content.")))
        }

        finish()
    }

    /**
     * Zero animations remove the exit transition each time the activity finishes.
     */
    override fun finish() {
        super.finish()

        overridePendingTransition(0, 0)
    }

    override fun isDelayedAdEnabled(): Boolean = false

    override fun isL2AdEnabled(): Boolean = false

    /**
     * Copies the URL only for ActionCopyUrl with a non-null URL. Any action, copied or not, is
     * reported as the result and finishes the activity.
     */
    override fun onActionSelected(action: Action, shareOption: ShareOption) {
        if (action is ActionCopyUrl) {
            if (shareOption.shareContent != null && shareOption.shareContent!!.url != null) {
                val url = shareOption.shareContent!!.url
                val result = copyToClipboard(url!!)
                if (result) {
                    Toast.makeText(this, R.string.m0, Toast.LENGTH_SHORT).show()
                }
            }
        }

        finishWithResult(Result(action))

        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Order matters here. The callback manager and thumbnail directory exist before any share
     * runs, and the invite code is written into shareOption's URL in place, so every target and
     * the copy action use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        facebookCallbackManager = CallbackManager.Factory.create()

        shareThumbnailDir = createThumbnailDir()

        uniqueId = intent.getIntExtra(INTENT_EXTRA_UNIQUE_ID, 0)

        shareOption = intent.getSerializableExtra(INTENT_EXTRA_OPTION) as ShareOption
        var content = shareOption.shareContent
        if (content != null) {
            val url = content.url
            if (url != null) {
                shareOption.shareContent?.url = appendInviteCode(url)
            }
        }

        val target = shareOption.target
        // With no preset target the picker dialog is shown. A preset target is posted to the
        // handler, so dispatch runs after onCreate returns.
        if (target == null) {
            ShareDialogFragment.newInstance(shareOption)
                .show(supportFragmentManager, "shareDialogFragment")
        } else {
            handler.post { dispatchShare(target) }
        }

        // Unregistered in onDestroy. This lets LoginEvent and WeChatShareEvent reach the
        // subscribers below.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    /**
     * Logged-in users, and any non-group target, share right after the dialog is dismissed. A
     * group share while logged out leaves the dialog up and opens login with a request code from
     * BaseActivity.getUniqueId; onLoginEvent then resumes the share.
     */
    override fun onTargetSelected(dialogFragment: ShareDialogFragment, target: Target, shareOption: ShareOption) {
        if (SessionManager2.getInstance().isLoggedIn()) {
            dialogFragment.dismiss()
            shareTo(shareOption, target)
        } else if (target is TargetGroup) {
            loginRequestCode = BaseActivity.getUniqueId()
            DeepLinkNavigator.openLoginWithUniqueId(this,
                    SOCIAL_CHANNEL_COMMUNITY, loginRequestCode)
        } else {
            dialogFragment.dismiss()
            shareTo(shareOption, target)
        }
    }

    /**
     * When a WeChat or Moments share was dispatched, returning to this activity finishes it
     * without a new result. A null or other target leaves it open.
     */
    override fun onResume() {
        super.onResume()

        (shareTarget as? TargetWechat)?.let {
            finish()
        }

        (shareTarget as? TargetMoment)?.let {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        // Ignores logins not started by onTargetSelected, matching on both request code and
        // channel.
        if (event.uniqueId == loginRequestCode && event.channel == SOCIAL_CHANNEL_COMMUNITY) {
            shareToGroup(shareOption.businessCard)
        }
    }

    /**
     * Any shareTarget other than TargetWechat, including null, is reported as TargetMoment.
     * SUCCESS and ERROR each show a toast and other statuses show none; the activity finishes in
     * every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatShareEvent(event: WeChatShareEvent) {
        finishWithResult(
                Result(if (shareTarget is TargetWechat) TargetWechat(event.getStatus(), event.getErrorMessage())
                else TargetMoment(event.getStatus(), event.getErrorMessage()))
        )

        if (event.getStatus() == Target.Status.SUCCESS) {
            Toast.makeText(this, R.string.s, Toast.LENGTH_SHORT).show()
        } else if (event.getStatus() == Target.Status.ERROR) {
            Toast.makeText(this, R.string.m, Toast.LENGTH_SHORT).show()
        }

        finish()
    }

    companion object {

        private const val INTENT_EXTRA_OPTION = "INTENT_EXTRA_OPTION"
        private const val INTENT_EXTRA_RESULT = "INTENT_EXTRA_RESULT"

        private const val INTENT_EXTRA_UNIQUE_ID = "INTENT_EXTRA_UNIQUE_ID"

        private const val SOCIAL_CHANNEL_COMMUNITY = 2201

        /**
         * Launches with uniqueId 0, so results are only set on the activity and never posted on
         * EventBus.
         */
        @JvmStatic
        fun start(context: Context, shareOption: ShareOption) {
            startWithUniqueId(context, shareOption, 0)
        }

        /**
         * A positive uniqueId makes the Result arrive on EventBus tagged with that id. The
         * activity is started with startActivity, not for a result.
         */
        @JvmStatic
        fun startWithUniqueId(context: Context, shareOption: ShareOption, uniqueId: Int = 0) {
            val intent = Intent(context, ActivityShare::class.java)
            intent.putExtra(INTENT_EXTRA_OPTION, shareOption)
            intent.putExtra(INTENT_EXTRA_UNIQUE_ID, uniqueId)

            context.startActivity(intent)
        }
    }
}
