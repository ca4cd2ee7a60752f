/*
 * Runs the profile and settings screen for the current user: it shows the cached avatar and name
 * and sends taps to the name editor, photo chooser, language, notification, about, verification
 * and account-deletion screens. Name edits return through onActivityResult with request code 1 and
 * are sent as a profile patch. Avatar picks return with code 2 and are uploaded as a file. Both
 * network calls work on the io scheduler and deliver on the main thread, then replace the user
 * field and the UserManager copy, rebind the views and post an EditProfileEvent. Whether the
 * logged-in-only controls show is decided from SessionManager2 at setup and again after logout.
 */
package com.solnevel.popcorn.uc

import account.UserManager
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.restfulapi.common.model.LogoutEvent
import com.solnevel.android.restfulapi.common.model.User
import com.solnevel.android.restfulapi.common.model.UserRequest
import com.solnevel.android.restfulapi.payment.model.ErrorCode
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx
import com.solnevel.android.usercenter.activity.ActivityAboutUsLite
import com.solnevel.android.usercenter.activity.ActivityOtpVerifyForDeleteAccount
import com.solnevel.android.usercenter.activity.ActivityProfileUsername
import com.solnevel.android.usercenter.activity.ChooseSinglePhotoActivity
import com.solnevel.android.usercenter.activity.NotificationTopicsActivity
import com.solnevel.android.usercenter.event.EditProfileEvent
import com.solnevel.android.usercenter.login.activity.ActivityOtpVerification
import com.solnevel.android.usercenter.model.ChooseSinglePhoto
import com.solnevel.popcorn.R
import ui.binding.ProfileDetailBinding
import app.helpers.MembershipUtils
import imageloader.ImageLoader
import login.BaseLoginPresenter
import app.net.RetrofitProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Response
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import session.SessionManager2
import app.currency.DialogHelper
import app.util.JsonUtils
import java.io.File

class SettingsAndProfileActivity : BaseActivity() {
    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingsAndProfileActivity::class.java))
        }
    }

    /**
     * Inflated in onCreate before setupViews and loadUser run, so any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ProfileDetailBinding

    /**
     * Null until loadUser runs, and stays null if UserManager holds no user; the editors then
     * receive a null name or avatar URL.
     */
    private var user: User? = null

    /**
     * Reads the session again on each call, so after logout it hides the logout button, the group,
     * the verify entry and the delete entry once the session reports logged out.
     */
    private fun updateLoginViews() {
        binding.actionButton.visibility = if (SessionManager2.getInstance().isLoggedIn()) View.VISIBLE else View.GONE
        binding.group.visibility = if (SessionManager2.getInstance().isLoggedIn()) View.VISIBLE else View.GONE
        binding.textView3.visibility = if (SessionManager2.getInstance().isLoggedIn()) View.VISIBLE else View.GONE
        binding.textView4.visibility = if (SessionManager2.getInstance().isLoggedIn()) View.VISIBLE else View.GONE
    }

    private fun loadUser() {
        user = UserManager.getInstance().getUser()

        bindUserInfo()
    }

    private fun setupViews() {
        initToolbar()

        binding.textView2.setOnClickListener(this::openAvatarChooser)
        binding.textView8.setOnClickListener(this::openNameEditor)
        binding.textView5.setOnClickListener(this::openLanguageSettings)
        // Sets the language row's value from a string resource that MembershipUtils picks for this
        // context.
        binding.textView6.setText(MembershipUtils.getLocaleStringRes(this))
        binding.textView9.setOnClickListener(this::openNotificationTopics)
        binding.textView4.setOnClickListener(this::onDeleteAccountClick)
        binding.textView1.text = MembershipUtils.getShareOption().getLabel()
        binding.textView1.setOnClickListener(this::openAbout)
        binding.textView3.visibility = if (SessionManager2.getInstance().isLoggedIn()) View.VISIBLE else View.GONE
        binding.textView3.setOnClickListener(this::onVerifyClick)


        // Applies the logged-in-only visibility once at setup; onLogoutDone applies it again.
        updateLoginViews()
        binding.actionButton.setOnClickListener(this::logout)
    }

    private fun openAvatarChooser(view: View) {
        val builder = ChooseSinglePhoto.Builder()
            .setAvatar(true)
            .setTitle(getString(R.string.label_upload_pic))
        // Request code 2 is matched in onActivityResult, which passes the chosen file path to
        // uploadAvatar.
        ChooseSinglePhotoActivity.startForResult(
            this,
            builder.setUrl(user?.avatar).build(),
            2
        )
    }

    private fun openNameEditor(view: View) {
        // Request code 1 is matched in onActivityResult, which sends the returned UserRequest to
        // updateProfile.
        ActivityProfileUsername.start(this, user?.name, 1)
    }

    private fun openLanguageSettings(view: View) {
        LanguageSettingActivity.start(this)
    }

    private fun openNotificationTopics(view: View) {
        NotificationTopicsActivity.start(this)
    }

    private fun onDeleteAccountClick(view: View) {
        showDeleteAccountDialog()
    }

    private fun openAbout(view: View) {
        ActivityAboutUsLite.start(this)
    }

    private fun onVerifyClick(view: View) {
        // Reads the user from UserManager rather than the field, and silently does nothing when
        // there is none.
        val user = UserManager.getInstance().getUser() ?: return
        val verifyContacts = user.verifyContacts
        // Example: contacts [email with status 1, phone with status 1] gives count 2, so the email
        // is skipped and the phone launches OTP with its fields joined by "|".
        if (verifyContacts != null && verifyContacts.size > 0) {
            val count = verifyContacts.size
            // A bound mobile number is verified first; a bound email only when it is the sole contact
            for (contact in verifyContacts) {
                if (contact.status == 1) {
                    if (contact.contactType == 1) {
                        ActivityOtpVerification.startForResult(
                            this,
                            10,
                            1,
                            "" + contact.countryCodeId + "|" + contact.telCode + "|" + contact.countryName + "|" + contact.phone,
                            100
                        )
                        return
                    } else if (count == 1 && contact.contactType == 2) {
                        // Since count is 1 here, index 0 is the same contact as the loop variable.
                        ActivityOtpVerification.startForResult(
                            this,
                            10,
                            2,
                            user.verifyContacts[0].email,
                            100
                        )
                        return
                    }
                }
            }
        }
        // Reached when the list is null or empty, or when no status-1 contact qualifies under the
        // rules above.
        DialogHelper.showTipDialog(
            this,
            resources.getString(R.string.title_bind_contact_set),
            resources.getString(R.string.tip_bind_contact_set)
        )
    }

    private fun logout(view: View) {
        showLoadingDialog()
        // The loading dialog shown here is hidden only in onLogoutDone, so the callback must
        // always fire for the dialog to close.
        BaseLoginPresenter().logout(this) { status: Boolean ->
            onLogoutDone(
                status
            )
        }
    }

    /**
     * status is not checked, so a LogoutEvent is posted and the views are refreshed whether or not
     * logout succeeded.
     */
    private fun onLogoutDone(status: Boolean) {
        hideLoadingDialog()
        updateLoginViews()

        EventBus.getDefault().post(LogoutEvent())
    }

    private fun updateProfile(userRequest: UserRequest?) {
        // A missing or null request from the editor result does nothing and shows no loading
        // dialog.
        userRequest ?: return
        showLoadingDialog()
        val observable =
            RetrofitProvider.getService(UserCenterApiRx::class.java).patchMyProfile(userRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        disposeOnDestroy(
            observable.subscribe({ response: Response<User> ->
                hideLoadingDialog()
                // On success the response body replaces the field and the cached user, so a null
                // body clears both.
                if (response.isSuccessful) {
                    user = response.body()
                    UserManager.getInstance().setUser(user)
                    bindUserInfo()

                    EventBus.getDefault().post(EditProfileEvent(user))
                } else {
                    val errorBody = response.errorBody()
                    // A non-2xx response's error body is parsed as ErrorCode JSON; only code 1
                    // (duplicate name) shows a message, and other codes end without feedback.
                    val errorCode = JsonUtils.fromJsonClass(errorBody?.string(), ErrorCode::class.java)
                    if (errorCode.errorCode == 1) {
                        MaterialAlertDialogBuilder(this).setMessage(R.string.msg_name_duplicated)
                            .setPositiveButton(R.string.btn_ok, null).show()
                    }
                }
            }) { e ->
                hideLoadingDialog()
                // Reached for errors raised in the stream, such as a failed connection, and not
                // for HTTP error statuses, which arrive as responses above.
                DialogHelper.showRequestError(this)
            }
        )
    }

    /**
     * Confirming does not delete anything here; it only opens the OTP screen for deleting the
     * account.
     */
    private fun showDeleteAccountDialog() {
        MaterialAlertDialogBuilder(this).setTitle(R.string.title_delete_account)
            .setMessage(R.string.msg_delete_account)
            .setNegativeButton(R.string.btn_cancel, null)
            .setPositiveButton(R.string.btn_delete) { dialog: DialogInterface, which: Int ->
                onDeleteConfirmed(
                    dialog,
                    which
                )
            }
            .show()
    }

    private fun onDeleteConfirmed(dialog: DialogInterface, which: Int) {
        ActivityOtpVerifyForDeleteAccount.start(this)
    }

    private fun bindUserInfo() {
        // With a null or empty avatar the image view is left as it was, while the name below is
        // always assigned, even as null.
        if (!user?.avatar.isNullOrEmpty()) {
            ImageLoader.with(this)
                .url(user?.avatar)
                .disableResize()
                .error(R.drawable.ic_avatar)
                .placeholder(R.drawable.ic_avatar)
                .into(binding.avatarImage)
        }

        binding.textView7.text = user?.name
    }

    private fun uploadAvatar(url: String?) {
        // Both a null and an empty path show the invalid-URL toast and skip the upload.
        if (url == null || url.isEmpty()) {
            Toast.makeText(this, R.string.tip_invalid_url, Toast.LENGTH_SHORT).show()
            return
        }
        showLoadingDialog()
        val file = File(url)
        val uploadObservable = RetrofitProvider.getService(UserCenterApiRx::class.java).updateMyAvatar(
            file.asRequestBody("image/*".toMediaType()),
            ImageLoader.toSizeSuffix(240, 240)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        disposeOnDestroy(
            uploadObservable.subscribe(
                { user: User? ->
                    this.user = user
                    hideLoadingDialog()
                    UserManager.getInstance().setUser(this.user)
                    bindUserInfo()

                    EventBus.getDefault().post(EditProfileEvent(this.user))
                }
            ) { e -> hideLoadingDialog()
                Toast.makeText(this, R.string.msg_common_error_tip, Toast.LENGTH_SHORT).show() }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, missing data and request codes other than 1 and 2 (such as 100 from
        // verification) are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                1 ->
                    updateProfile(data.getSerializableExtra("intent_key_user") as UserRequest?)

                2 ->
                    uploadAvatar(data.getStringExtra("intent_key_choose_photo_path"))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before setupViews wires the listeners and before loadUser binds
        // the user info into the views.
        binding = ProfileDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        loadUser()
    }
}
