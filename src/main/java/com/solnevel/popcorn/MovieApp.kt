/*
 * Configures the application at start: it sets AppUtils values, starts analytics, removes two
 * share target classes from the registry and registers an invitation share option. The option is
 * built with the coupon URL from HelpUrls and is set not visible. The launching-ad manager's
 * lifecycle callbacks are registered last.
 */
package com.solnevel.popcorn

import app.helpers.MembershipUtils
import app.helpers.ShareOption2
import app.common.HelpUrls
import app.util.AppUtils
import com.solnevel.android.ads.launchingad.LaunchingAdManager
import com.solnevel.android.core.share.ShareOption
import com.solnevel.android.core.share.ShareTargetRegistry
import com.solnevel.android.restfulapi.social.model.ShareContent
import app.core.DefaultApplication as BaseApplication
import analytics.Analytics

class MovieApp : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        AppUtils.setVersionOverride("1.0.2")
        AppUtils.setCount(3)
        AppUtils.setToken("release")
        Analytics.init(this)
        // The targets are removed by class, so every share target of either type is dropped from
        // the registry.
        ShareTargetRegistry.removeTargetClasses(ShareOption.TargetWechat::class, ShareOption.TargetMoment::class)

        // 设置邀请好友入口
        MembershipUtils.setShareOption(ShareOption2.Builder()
                .setType(R.string.share_invitation)
                .setContent(
                        ShareContent(
                                getString(R.string.invite_title),
                                getString(R.string.invite_desc),
                                HelpUrls.getCouponUrl(this),
                                getString(R.string.invite_image_uri)
                        )
                )
                .setIconRes(R.string.ic_share_invitation_fmt)
                .setTitleRes(2131755008)
                .setDescRes(R.string.invite_btn_desc)
                .setLabelRes(R.string.invite_btn_text)
                .setVisible(false)
                .build())

        // The application itself is passed, so the launching-ad manager is registered with the
        // application that every activity of the app belongs to.
        LaunchingAdManager.getInstance().registerLifecycleCallbacks(this)
    }

}
