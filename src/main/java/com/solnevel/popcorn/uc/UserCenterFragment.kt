package com.solnevel.popcorn.uc

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.solnevel.android.usercenter.fragment.FragmentBaseUserCenterLite
import com.solnevel.android.usercenter.login.activity.ActivityLoginStarter
import session.SessionManager2

/**
 * The app's profile tab. The account entry opens settings and profile when signed in, the login
 * screens otherwise; the badge shows the unread inbox count.
 */
class UserCenterFragment : FragmentBaseUserCenterLite() {
    private val messageViewModel by viewModels<MessageViewModel>()

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        messageViewModel.unread.observe(viewLifecycleOwner) { setBadgeCount(it?.unread ?: 0) }
    }

    override fun onAccountAction() {
        if (SessionManager2.getInstance().isLoggedIn) {
            SettingsAndProfileActivity.start(requireContext())
        } else {
            ActivityLoginStarter.launchDefault(requireContext())
        }
    }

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
