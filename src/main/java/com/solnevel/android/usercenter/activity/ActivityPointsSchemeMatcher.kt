/*
 * Routes an incoming deep-link URI to a points-centre screen, choosing the screen by the URI path
 * and, for most paths, by whether the session is logged in. If the target starts directly, the
 * activity finishes in the finally block. If login is needed, it opens login tagged with a numeric
 * channel and this instance's unique id, then stays alive. A matching LoginEvent from EventBus
 * replays the same navigation using values saved in fields. The first onResume is skipped, so a
 * later resume finishes it. If the intent carries no data, nothing is routed and the activity is
 * not finished here.
 */
package com.solnevel.android.usercenter.activity

import android.os.Bundle
import app.util.AppUtils
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.base.view.NoAdActivity
import com.solnevel.android.restfulapi.common.model.LoginEvent
import com.solnevel.android.usercenter.point.task.AdTaskActivity
import com.solnevel.android.usercenter.point.ui.ActivityPointCentreExchangeHistory
import com.solnevel.android.usercenter.point.ui.ActivityPointCentreOrder
import com.solnevel.android.usercenter.point.ui.ActivityPointCentreProductDetails
import com.solnevel.android.usercenter.point.ui.GashaponActivity
import com.solnevel.android.usercenter.point.ui.HuntingGamesActivity
import com.solnevel.android.usercenter.point.ui.HuntingGamesDetailActivity
import com.solnevel.android.usercenter.point.ui.LimitedRedemptionListActivity
import com.solnevel.android.usercenter.point.ui.LuckyEnergyDrawActivity
import com.solnevel.android.usercenter.point.ui.RewardsActivity
import session.SessionManager2
import deeplink.DeepLinkNavigator.openLoginWithUniqueId
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ActivityPointsSchemeMatcher : NoAdActivity() {
    /**
     * Set to true whenever a login screen is opened. This keeps the finally block from finishing
     * the activity and lets onResume finish it later.
     */
    private var needLogin = false

    /**
     * Parsed from a /redeem/ or /product/ URI and kept so that channels 613 and 614 in
     * onLoginEvent can rebuild the same screen after login.
     */
    private var sourceType = 0
    private var itemId = 0

    /**
     * Parsed from the id query parameter of /hunting/games and reused by channel 621 after login.
     */
    private var huntingGameId = 0

    /**
     * Kept from the auto_checkin query parameter so channel 617 can pass the same flag to
     * RewardsActivity after login.
     */
    private var autoCheckin = false
    /**
     * Lets onResume tell the resume right after onCreate apart from later ones.
     */
    private var firstResume = true

    /**
     * Passed to the login screen and compared in onLoginEvent, so only the instance that asked for
     * login reacts to the event.
     */
    private val uniqueId = BaseActivity.getUniqueId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any login screen can be opened, so the LoginEvent cannot be missed;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this)

        val pathData = intent.data
        if (pathData != null) {
            try {
                var matched = true

                // Exact paths are tried first. Any other path sets matched to false and falls
                // through to the regex checks below.
                when (pathData.path) {
                    "/home" -> {
                        AppUtils.restartToTab(this, 2)
                    }

                    "/huntings" -> {
                        if (SessionManager2.getInstance().isLoggedIn()) {
                            HuntingGamesActivity.start(this)
                        } else {
                            needLogin = true
                            openLoginWithUniqueId(this, 620, uniqueId)
                        }
                    }

                    "/gashapon" -> {
                        if (SessionManager2.getInstance().isLoggedIn()) {
                            GashaponActivity.start(this)
                        } else {
                            needLogin = true
                            openLoginWithUniqueId(this, 618, uniqueId)
                        }
                    }

                    "/energy/draw" -> {
                        if (SessionManager2.getInstance().isLoggedIn()) {
                            LuckyEnergyDrawActivity.start(this)
                        } else {
                            needLogin = true
                            openLoginWithUniqueId(this, 619, uniqueId)
                        }
                    }

                    "/hunting/games" -> {
                        // A missing id skips navigation, so needLogin stays false and the activity
                        // finishes. A non-numeric id throws NumberFormatException, which the catch
                        // below swallows.
                        pathData.getQueryParameter("id")?.toInt()?.let {
                            huntingGameId = it
                            if (SessionManager2.getInstance().isLoggedIn()) {
                                HuntingGamesDetailActivity.start(this, huntingGameId)
                            } else {
                                needLogin = true
                                openLoginWithUniqueId(this, 621, uniqueId)
                            }
                        }
                    }

                    "/task" -> {
                        // String?.toBoolean() is true only for a case-insensitive "true". For
                        // example, "?auto_checkin=TRUE" gives true, while an absent parameter
                        // gives false.
                        autoCheckin = pathData.getQueryParameter("auto_checkin").toBoolean()
                        if (SessionManager2.getInstance().isLoggedIn()) {
                            RewardsActivity.start(this, autoCheckin)
                        } else {
                            needLogin = true
                            openLoginWithUniqueId(this, 617, uniqueId)
                        }
                    }

                    "/redemptions" -> {
                        // Needs no login, so the activity always finishes after starting it.
                        LimitedRedemptionListActivity.start(this)
                    }

                    "/redeem_history" -> {
                        if (SessionManager2.getInstance().isLoggedIn()) {
                            ActivityPointCentreExchangeHistory.start(this)
                        } else {
                            needLogin = true
                            openLoginWithUniqueId(this, 615, uniqueId)
                        }
                    }

                    "/task/ads" -> {
                        val module = pathData.getQueryParameter("module")
                        val areaId = pathData.getQueryParameter("area_id")
                        AdTaskActivity.start(this, module, areaId)
                    }

                    "/task/upgrade" -> {
                        // open store page
                        AppUtils.openMarketPage(this, packageName)
                    }

                    else -> {
                        matched = false
                    }
                }

                if (!matched) {
                    when {
                        /** 周边礼品兑换详情 **/
                        Regex("^/redeem/\\d+$").matches(pathData.path ?: "") -> {
                            val id = pathData.lastPathSegment?.toInt()
                            // This local shadows the field, so the field is written through
                            // this.sourceType.
                            val sourceType = pathData.getQueryParameter("source_type")?.toInt()
                            // Returning inside try still runs the finally block. Since needLogin
                            // is false, a missing id or source_type finishes the activity.
                            if (null == id || null == sourceType) return else {
                                this.sourceType = sourceType
                                itemId = id
                            }
                            if (SessionManager2.getInstance().isLoggedIn()) {
                                ActivityPointCentreOrder.start(this, sourceType, itemId)
                            } else {
                                needLogin = true
                                openLoginWithUniqueId(this, 614, uniqueId)
                            }
                        }

                        /** 各大商圈积分商品兑换 **/
                        Regex("^/product/\\d+$").matches(pathData.path ?: "") -> {
                            val id = pathData.lastPathSegment?.toInt()
                            val sourceType = pathData.getQueryParameter("source_type")?.toInt()
                            if (null == id || null == sourceType) return else {
                                this.sourceType = sourceType
                                itemId = id
                            }

                            if (SessionManager2.getInstance().isLoggedIn()) {
                                ActivityPointCentreProductDetails.start(this, sourceType, itemId)
                            } else {
                                needLogin = true
                                openLoginWithUniqueId(this, 613, uniqueId)
                            }
                        }
                    }
                }
            } catch (ignored: Exception) {
            } finally {
                // Exceptions such as bad number parsing are swallowed here. The activity still
                // finishes unless a login screen was opened.
                if (!needLogin) finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the screens below are started from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        // prevent more than one deeplink activity opened
        if (event.uniqueId == uniqueId) {
            // Channels mirror the codes passed to openLoginWithUniqueId in onCreate. Any other
            // channel is ignored. This method does not finish the activity; the next onResume
            // does.
            when (event.channel) {
                613 -> {
                    ActivityPointCentreProductDetails.start(this, sourceType, itemId)
                }
                614 -> {
                    ActivityPointCentreOrder.start(this, sourceType, itemId)
                }
                615 -> {
                    ActivityPointCentreExchangeHistory.start(this)
                }
                617 -> {
                    RewardsActivity.start(this, autoCheckin)
                }
                618 -> {
                    GashaponActivity.start(this)
                }
                619 -> {
                    LuckyEnergyDrawActivity.start(this)
                }
                620 -> {
                    HuntingGamesActivity.start(this)
                }
                621 -> {
                    HuntingGamesDetailActivity.start(this, huntingGameId)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume after onCreate only clears firstResume. Any later resume while
        // needLogin is set finishes the activity, for example when the user returns from the login
        // screen.
        if (needLogin && !firstResume) {
            finish()
        }
        firstResume = false
    }
}
