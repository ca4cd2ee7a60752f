/*
 * Runs a user-center screen whose subclasses supply the layout, the account action and a content
 * refresh, while this base draws the current user's avatar and name and routes taps to profile
 * editing, settings, feedback, sharing and web pages. Profile responses from the view model set
 * currentUser, are saved through UserManager and are drawn by updateUserViews. A 401 or 403
 * response instead clears the session, unbinds push and opens login. EventBus login and logout
 * events feed the same state, and each time the fragment becomes visible it reloads the profile
 * when logged in and calls refreshContent.
 */
package com.solnevel.android.usercenter.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.common.HelpUrls
import app.helpers.MembershipUtils
import app.util.ResponseUtils
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.base.view.BaseFragment
import com.solnevel.android.core.feedback.activity.ActivityFeedback
import com.solnevel.android.core.share.ActivityShare
import com.solnevel.android.core.share.ShareOption
import com.solnevel.android.restfulapi.common.model.LoginEvent
import com.solnevel.android.restfulapi.common.model.LogoutEvent
import com.solnevel.android.restfulapi.common.model.User
import com.solnevel.android.usercenter.R
import com.solnevel.android.usercenter.activity.ActivityEditProfile
import com.solnevel.android.usercenter.activity.ActivitySettingsLite
import com.solnevel.android.usercenter.login.activity.ActivityLoginStarter
import com.solnevel.android.usercenter.viewmodel.UserCenterViewModel
import deeplink.DeepLinkNavigator
import session.SessionManager2
import imageloader.ImageLoader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import push.PushManager
import account.UserManager

abstract class FragmentBaseUserCenterLite : BaseFragment() {
    private val viewModel by viewModels<UserCenterViewModel>()
    /**
     * Null means logged out or not yet loaded, and updateUserViews then shows the default image
     * and text.
     */
    private var currentUser: User? = null
    /**
     * Stays 0 until openFeedback starts a login, so onLoginEvent reacts only to that login.
     */
    private var loginRequestCode = 0

    /**
     * Subclasses may return another layout; every view lookup below uses a null-safe call, so ids
     * the layout lacks are skipped.
     */
    protected open fun getLayoutRes(): Int {
        return R.layout.n0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onViewCreated so the bus no longer delivers events to
        // this fragment.
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Same refresh pair as onResume, covering show and hide transactions, which do not trigger
        // onResume.
        if (hidden.not()) {
            refreshIfLoggedIn()
            refreshContent()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onLoginEvent(event: LoginEvent) {
        // 901 marks the login that was started from the feedback entry
        if (event.channel == 901 && event.uniqueId == loginRequestCode) {
            openFeedback()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(event: LogoutEvent) {
        // Dropping the user makes updateUserViews fall back to the default image and text.
        currentUser = null
        updateUserViews()
    }

    override fun onResume() {
        super.onResume()
        // A fragment hidden by a transaction still resumes, so this skips loading while it is not
        // shown.
        if (isHidden.not()) {
            refreshIfLoggedIn()
            refreshContent()
        }
    }

    protected abstract fun onAccountAction()

    protected abstract fun refreshContent()

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        EventBus.getDefault().register(this)
        bindClickListeners()
        // The cached user is drawn at once, before any network result; the fresh load starts in
        // onResume, which runs after this.
        loadCachedUser()
        updateUserViews()
        viewModel.profile.observe(viewLifecycleOwner) { resource ->
            if (ResponseUtils.isError(resource)) {
                // Other errors leave currentUser and the views unchanged.
                if (resource != null && (resource.code() == 401 || resource.code() == 403)) {
                    SessionManager2.getInstance().clearSession()
                    PushManager.unbind(context, 0)
                    ActivityLoginStarter.launchDefault(context)
                }
            } else {
                // A null resource or body clears currentUser, so null is saved and the defaults
                // are shown.
                currentUser = resource?.body()
                UserManager.getInstance().saveUser(currentUser)
                updateUserViews()
            }
        }
    }

    protected open fun bindClickListeners() {
        requireView().findViewById<View>(R.id.W1)?.setOnClickListener { v ->
            onEditProfileClick(v)
        }

        requireView().findViewById<TextView>(R.id.F9)?.let {
            it.text = MembershipUtils.getShareOption().displayName
            it.setOnClickListener { v -> onAccountClick(v) }
            // Passing 0 hides the badge until a subclass sets a positive count.
            setBadgeCount(0)
        }

        requireView().findViewById<TextView>(R.id.Tb)?.setOnClickListener { v ->
            onSettingsClick(v)
        }
        requireView().findViewById<TextView>(R.id.K8)?.setOnClickListener { v ->
            onFeedbackClick(v)
        }
        requireView().findViewById<TextView>(R.id.Ub)?.setOnClickListener { v ->
            onShareClick(v)
        }
        requireView().findViewById<TextView>(R.id.Ia)?.setOnClickListener { v ->
            onTermsClick(v)
        }
        requireView().findViewById<TextView>(R.id.Pb)?.setOnClickListener { v ->
            onPolicyClick(v)
        }
        requireView().findViewById<TextView>(R.id.h8)?.setOnClickListener { v ->
            onHelpClick(v)
        }
    }

    private fun onEditProfileClick(view: View) {
        if (SessionManager2.getInstance().isLoggedIn()) {
            ActivityEditProfile.start(context)
        } else {
            DeepLinkNavigator.openLogin(context)
        }
    }

    private fun onAccountClick(view: View) {
        onAccountAction()
    }

    private fun onSettingsClick(view: View) {
        ActivitySettingsLite.start(requireContext())
    }

    private fun onFeedbackClick(view: View) {
        openFeedback()
    }

    protected fun setBadgeCount(count: Int) {
        requireView().findViewById<TextView>(R.id.H9)?.let {
            // For example, 3 shows the text "3", while 0 or a negative count uses GONE so the
            // badge takes no layout space.
            if (count > 0) {
                it.visibility = View.VISIBLE
                it.text = count.toString()
            } else {
                it.visibility = View.GONE
            }
        }
    }

    private fun onShareClick(view: View) {
        // Only the share content from the membership option is set on the builder.
        ActivityShare.startWithUniqueId(
            requireContext(),
            ShareOption.ShareOptionBuilder()
                .setShareContent(MembershipUtils.getShareOption().shareContent)
                .build()
        )
    }

    private fun onTermsClick(view: View) {
        DeepLinkNavigator.openLinkSimple(requireContext(), HelpUrls.getRefundUrl(requireContext()))
    }

    private fun onPolicyClick(view: View) {
        DeepLinkNavigator.openLinkSimple(requireContext(), HelpUrls.getGuideUrl(requireContext()))
    }

    private fun onHelpClick(view: View) {
        DeepLinkNavigator.openLinkSimple(requireContext(), MembershipUtils.getShareOption().url)
    }

    private fun loadCachedUser() {
        // The cache is read only under a logged-in session, so a stored user is not shown after
        // logout.
        if (SessionManager2.getInstance().isLoggedIn()) {
            currentUser = UserManager.getInstance().currentUser
        }
    }

    private fun refreshIfLoggedIn() {
        if (SessionManager2.getInstance().isLoggedIn()) {
            viewModel.loadMyProfile()
        }
    }

    private fun updateUserViews() {
        // The local copy lets the null check smart-cast, which the mutable property would not
        // allow.
        val user: User? = currentUser
        if (user == null) {
            requireView().findViewById<ImageView>(R.id.W1)?.setImageResource(R.drawable.j)
            requireView().findViewById<TextView>(R.id.Oc)?.setText(R.string.w0)
            return
        }
        // The same drawable serves as placeholder and error image, so a missing or failed avatar
        // looks like a loading one.
        requireView().findViewById<ImageView>(R.id.W1)?.let { imageView ->
            ImageLoader.with(this)
                .url(user.avatar)
                .disableResize()
                .error(R.drawable.g)
                .placeholder(R.drawable.g)
                .into(imageView)
        }
        requireView().findViewById<TextView>(R.id.Oc)?.text = user.name
    }

    private fun openFeedback() {
        if (SessionManager2.getInstance().isLoggedIn()) {
            ActivityFeedback.start(requireActivity(), "user_center")
        } else {
            // Each call takes a new id and overwrites the previous one, so only the latest pending
            // feedback login opens feedback.
            loginRequestCode = BaseActivity.getUniqueId()
            // 901 marks the login that was started from the feedback entry
            DeepLinkNavigator.openLoginWithUniqueId(activity, 901, loginRequestCode)
        }
    }
}
