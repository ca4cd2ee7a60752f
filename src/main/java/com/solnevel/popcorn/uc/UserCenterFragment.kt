/*
 * A profile tab that adds an unread badge, two inbox entries and an ad-free entry to the base
 * user-center screen. The unread count flows from MessageViewModel's unread live data into
 * setBadgeCount. refreshContent starts that load when signed in and zeroes the badge otherwise.
 * Each entry first checks the session and sends signed-out users to the login screens. The ad-free
 * entry asks the backend for the payment status and picks the screen from its expiry time.
 */
package com.solnevel.popcorn.uc

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.currency.DialogHelper
import app.net.RetrofitProvider
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx
import com.solnevel.android.usercenter.adfree.ActivityAdFreeSkuList
import com.solnevel.android.usercenter.adfree.ActivityAdFreeStatus
import com.solnevel.android.usercenter.adfree.ActivitydAdFreePaymentSucc
import com.solnevel.android.usercenter.fragment.FragmentBaseUserCenterLite
import com.solnevel.android.usercenter.login.activity.ActivityLoginStarter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import session.SessionManager2

/**
 * The app's profile tab. The account entry opens settings and profile when signed in, the login
 * screens otherwise; the inbox entry (and its badge, the unread count) opens the inbox when signed in, the
 * login screens otherwise; the ad-free entry
 * opens the status with the backend's answer, or the products while the account has no ad-free.
 */
class UserCenterFragment : FragmentBaseUserCenterLite() {
    private val messageViewModel by viewModels<MessageViewModel>()

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Observed with the view's lifecycle owner, so updates stop once the view is destroyed; a
        // null value shows a badge of 0.
        messageViewModel.unread.observe(viewLifecycleOwner) { setBadgeCount(it?.unread ?: 0) }
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        // Two views open the inbox: H9 from the user-center library's layout and inbox_entry from
        // this app's own layout.
        requireView().findViewById<View>(com.solnevel.android.usercenter.R.id.H9).setOnClickListener { openInbox() }
        requireView().findViewById<View>(R.id.inbox_entry).setOnClickListener { openInbox() }
        requireView().findViewById<View>(R.id.ad_free_entry).setOnClickListener { openAdFree() }
    }

    private fun openInbox() {
        if (!SessionManager2.getInstance().isLoggedIn) return ActivityLoginStarter.launchDefault(requireContext())
        InboxActivity.start(requireContext())
    }

    private fun openAdFree() {
        if (!SessionManager2.getInstance().isLoggedIn) return ActivityLoginStarter.launchDefault(requireContext())
        // The request runs on the io scheduler and its result is handled on the main thread, with
        // disposeOnDestroy holding the subscription. A positive expireTime opens the status screen
        // with the status object as an extra. Zero or below opens the product list, and any error
        // shows the request-error dialog.
        disposeOnDestroy(RetrofitProvider.getService(UserCenterApiRx::class.java).getAdFreePaymentStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ status ->
                startActivity(if (status.expireTime > 0) Intent(requireContext(), ActivityAdFreeStatus::class.java)
                    .putExtra(ActivitydAdFreePaymentSucc.INTENT_EXTRA_AD_FREE_PAYMENT_STATUS, status)
                else Intent(requireContext(), ActivityAdFreeSkuList::class.java))
            }) { DialogHelper.showRequestError(requireContext()) })
    }

    /**
     * Overrides the base screen's account action: signed in goes to settings and profile, signed
     * out to login.
     */
    override fun onAccountAction() {
        if (SessionManager2.getInstance().isLoggedIn) {
            SettingsAndProfileActivity.start(requireContext())
        } else {
            ActivityLoginStarter.launchDefault(requireContext())
        }
    }

    /**
     * Without a session the badge is set to 0 and no request is made, so a count from an earlier
     * session does not stay shown.
     */
    override fun refreshContent() {
        if (SessionManager2.getInstance().isLoggedIn) {
            messageViewModel.loadMessagesUnread()
        } else {
            setBadgeCount(0)
        }
    }

    companion object {
        @JvmStatic
        fun create(): UserCenterFragment = UserCenterFragment()
    }
}
