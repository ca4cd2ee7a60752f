/*
 * Routes an incoming deep link to a screen: onCreate compares the URI path with a fixed set of
 * paths and starts the matching activity, passing query values where the target takes them. Routes
 * that need a signed-in user but find none set loginRequested, open login with a channel number
 * and keep this activity alive instead of finishing it. EventBus then delivers a LoginEvent to
 * onLoginEvent, which opens the deferred target picked by that same channel. onResume finishes a
 * waiting activity on any resume after the first, and onDestroy unregisters from EventBus.
 */
package com.solnevel.android.usercenter.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solnevel.android.base.view.NoAdActivity;
import com.solnevel.android.core.address.ActivityEditAddress;
import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.usercenter.login.activity.ActivityLink;
import com.solnevel.android.usercenter.login.activity.ActivityLoginStarter;
import com.solnevel.android.usercenter.login.activity.ActivityOtpVerification;
import com.solnevel.android.usercenter.payment.activity.ActivityForgotPaymentPwd;
import com.solnevel.android.usercenter.payment.activity.ActivitySetPaymentPwd;
import com.solnevel.android.usercenter.point.ui.ActivityInviteUser;
import com.solnevel.android.usercenter.point.ui.ActivityPointCentrePointsCollected;
import com.solnevel.android.usercenter.point.ui.PointCenterActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import deeplink.DeepLinkNavigator;
import session.SessionManager2;

/**
 * This activity simply used to match the scheme of the deep link url. And open the corresponding
 * target activity.
 */
public class ActivityUserCenterSchemeMatcher extends NoAdActivity {

    /**
     * Set only by routes that opened login in place of their target; while true, onCreate does not
     * finish the activity, so it can still receive the LoginEvent and open the target.
     */
    private boolean loginRequested;
    /**
     * Lets onResume skip the resume that directly follows onCreate, so only a later resume, such
     * as the return from the login screen, finishes a login-waiting activity.
     */
    private boolean firstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null) {
            try {
                String path = uri.getPath();
                // channel and unique_id default to 0 when absent; a value that is not an integer
                // makes parseInt throw NumberFormatException, which the catch below handles by
                // finishing this activity.
                if (TextUtils.equals("/login", path)) {
                    int channel = 0;
                    int uniqueId = 0;
                    if (uri.getQueryParameterNames() != null) {
                        if (uri.getQueryParameterNames().contains("channel")) {
                            channel = Integer.parseInt(uri.getQueryParameter("channel"));
                        }
                        if (uri.getQueryParameterNames().contains("unique_id")) {
                            uniqueId = Integer.parseInt(uri.getQueryParameter("unique_id"));
                        }
                    }
                    ActivityLoginStarter.launchWithChannelAndId(this, channel, uniqueId);
                } else if (TextUtils.equals("/namecard", path)) {
                    if (!SessionManager2.getInstance().isLoggedIn()) {
                        ActivityLoginStarter.launchDefault(this);
                    } else {
                        ActivityEditProfile.start(this);
                    }
                } else if (TextUtils.equals("/notification", path)) {
                    // Without topic_type the general notification screen opens. With it,
                    // is_highlight goes through Boolean.valueOf, which gives true only for the
                    // text true in any case, so is_highlight=1 yields false.
                    String topicType = uri.getQueryParameter("topic_type");
                    String isHighlight = uri.getQueryParameter("is_highlight");
                    if (TextUtils.isEmpty(topicType)) {
                        ActivityNotificationManage.start(this);
                    } else {
                        if (TextUtils.isEmpty(isHighlight)) {
                            ActivityNotificationManage.startWithTopic(this, Integer.valueOf(topicType), false);
                        } else {
                            ActivityNotificationManage.startWithTopic(this, Integer.valueOf(topicType), Boolean.valueOf(isHighlight));
                        }
                    }
                } else if (TextUtils.equals("/feedback", path)) {
                    String tag = uri.getQueryParameter("tag");
                    String id = uri.getQueryParameter("id");
                    ActivityFeedback.startWithRelatedId(this, tag, id);
                } else if (TextUtils.equals("/invitefriends", path)) {
                    ActivityInviteUser.start(this);
                } else if (path.matches("^/users/(\\d+)/profile$")) {
                    Pattern pattern = Pattern.compile("^/users/(\\d+)/profile$");
                    Matcher matcher = pattern.matcher(path);
                    if (TextUtils.isEmpty(uri.getQuery())) {
                        // find the group first before the group() function.
                        matcher.find();
                        // A digit run beyond the int range makes Integer.valueOf throw, and the
                        // catch then finishes the activity.
                        ActivityUserProfile.startForUser(this, Integer.valueOf(matcher.group(1)));
                    }
                } else if (TextUtils.equals("/myprofile", path)) {
                    if (SessionManager2.getInstance().isLoggedIn()) {
                        ActivityUserProfile.startMine(this);
                    } else {
                        // request for the login
                        loginRequested = true;
                        // 601 is the channel that onLoginEvent maps back to the signed-in user's
                        // own profile once login completes.
                        DeepLinkNavigator.openLoginWithChannel(this, 601);
                    }
                } else if (TextUtils.equals("/settings", path)) {
                    if (SessionManager2.getInstance().isLoggedIn()) {
                        ActivitySettings.start(this);
                    } else {
                        // This branch leaves loginRequested false, so the activity finishes in
                        // onCreate and nothing is opened from onLoginEvent for it.
                        DeepLinkNavigator.openLogin(this);
                    }
                } else if (TextUtils.equals("/linkphone", path)) {
                    ActivityLink.startForwardingResult(this);
                } else if (TextUtils.equals("/otp_verify", path)) {
                    // channel and contact_type must both be present and numeric; a missing one
                    // reaches Integer.valueOf as null, which throws and lands in the catch.
                    ActivityOtpVerification.startForResult(this,
                        Integer.valueOf(uri.getQueryParameter("channel")),
                        Integer.valueOf(uri.getQueryParameter("contact_type")),
                        uri.getQueryParameter("address"), 1);
                } else if (TextUtils.equals("/following", path)) {
                    ActivityFollowing.start(this, uri.getQueryParameter("show_tab"));
                } else if (path.startsWith("/payment/reset_password")) {
                    // A longer path carries the verification code as its last segment:
                    // /payment/reset_password/ab12 splits into "", payment, reset_password and
                    // ab12, and ab12 is passed on.
                    if (!path.equals("/payment/reset_password")) {
                        String[] segments = path.split("/");
                        String verificationCode = segments[segments.length - 1];
                        ActivitySetPaymentPwd.startWithVerifyCode(this, 2, verificationCode, true);
                    } else {
                        ActivitySetPaymentPwd.start(this, 2);
                        // loginRequested is still false on this branch, so the activity finishes
                        // and the method returns before the EventBus registration at the end of
                        // onCreate.
                        if (!loginRequested) {
                            finish();
                        }
                        return;
                    }
                } else if (path.equals("/payment/new_password")) {
                    ActivitySetPaymentPwd.start(this, 1);
                } else if (path.equals("/payment/enable_biometric")) {
                    ActivitySetPaymentPwd.start(this, 3);
                } else if (path.equals("/payment/forgot_password")) {
                    ActivityForgotPaymentPwd.start(this);
                } else if (path.equals("/shipping_address/add")) {
                    ActivityEditAddress.start(this);
                } else if (path.equals("/mypointcenter")) {
                    // launch point center activity
                    PointCenterActivity.start(this);
                } else if (path.equals("/points/records")) {
                    if (SessionManager2.getInstance().isLoggedIn()) {
                        // open collected point activity
                        ActivityPointCentrePointsCollected.start(this);
                    } else {
                        // request for the login
                        loginRequested = true;
                        // Each channel set here and in the next two branches (603, 606, 607) has a
                        // branch in onLoginEvent that opens the same screen after sign-in.
                        DeepLinkNavigator.openLoginWithChannel(this, 603);
                    }
                } else if (path.equals("/balance")) {
                    if (SessionManager2.getInstance().isLoggedIn()) {
                        ActivityBalanceAccount.launch(this);
                    } else {
                        // request for the login
                        loginRequested = true;
                        DeepLinkNavigator.openLoginWithChannel(this, 606);
                    }
                }  else if (path.equals("/balance/unbilled")) {
                    if (SessionManager2.getInstance().isLoggedIn()) {
                        ActivityUnbilledHistories.start(this);
                    } else {
                        // request for the login
                        loginRequested = true;
                        DeepLinkNavigator.openLoginWithChannel(this, 607);
                    }
                }
            } catch (Exception e) {
                // A malformed link, such as a non-numeric parameter, still finishes the activity
                // unless a login is pending; both branches register with EventBus, matching the
                // unregister in onDestroy.
                if (!loginRequested) {
                    finish();
                    EventBus.getDefault().register(this);
                } else {
                    EventBus.getDefault().register(this);
                }
                return;
            } catch (Throwable e) {
                // Errors that are not Exceptions finish the activity when no login is pending and
                // are then rethrown, skipping EventBus registration.
                if (!loginRequested) {
                    finish();
                }
                throw e;
            }
        }
        // Also reached for a missing URI and for paths that match no branch; in those cases
        // loginRequested is false and the activity simply finishes.
        if (!loginRequested) {
            finish();
            EventBus.getDefault().register(this); // register the EventBus to listen for the login state even a failure login state
        } else {
            EventBus.getDefault().register(this); // make the EventBus to listen for the login state
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        // Only the four channels that onCreate can set are handled; a LoginEvent with any other
        // channel opens nothing.
        if (loginEvent.getChannel() == 601) {
            ActivityUserProfile.startMine(this);
        } else if (loginEvent.getChannel() == 603) {
            // open collected point activity
            ActivityPointCentrePointsCollected.start(this);
        } else if (loginEvent.getChannel() == 606) {
            // open balance account activity
            ActivityBalanceAccount.launch(this);
        } else if (loginEvent.getChannel() == 607) {
            // open balance unbilled histories activity
            ActivityUnbilledHistories.start(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requires loginRequested because routes that opened their target directly have already
        // called finish in onCreate.
        if (loginRequested && !firstResume) {
            finish();
        }
        firstResume = false;
    }
}
