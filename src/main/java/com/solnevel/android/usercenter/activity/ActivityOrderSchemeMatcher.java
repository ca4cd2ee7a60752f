/*
 * Turns an order deep link into the launch of another screen. For /order/<digits>, it parses an
 * order type and starts the matching detail screen, passing the last path segment as the order id.
 * For /orders, it opens the order list, or, when the user is logged out, opens login and stays
 * alive until a LoginEvent or a later resume. The activity finishes itself in onCreate unless it
 * is waiting for login; it registers with EventBus so onLoginEvent can receive the login result.
 */
package com.solnevel.android.usercenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import session.SessionManager2;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.base.view.NoAdActivity;
import deeplink.DeepLinkNavigator;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.usercenter.myorder.CouponOrderDetailActivity;
import com.solnevel.android.usercenter.myorder.HomeServiceOrderDetailActivity;
import com.solnevel.android.usercenter.myorder.HuntingGameOrderDetailActivity;
import com.solnevel.android.usercenter.myorder.MartOrderDetailActivity;
import com.solnevel.android.usercenter.myorder.MovieBookingOrderDetailActivity;
import com.solnevel.android.usercenter.myorder.MovieProxyBookingOrderDetailActivity;
import com.solnevel.android.usercenter.myorder.MyOrderListActivity;
import com.solnevel.android.usercenter.myorder.PhoneTopUpOrderDetailActivity;
import com.solnevel.android.usercenter.myorder.RemittanceOrderDetailActivity;
import com.solnevel.android.usercenter.myorder.ShippingOrderDetailActivity;
import com.solnevel.android.usercenter.myorder.UmbrellaOrderDetailActivity;
import com.solnevel.android.usercenter.myorder.WeChatTopUpOrderDetailActivity;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Resolves order deep links:
 * 1. /order/{orderId} opens the order detail of the given type
 * 2. /orders opens the order list, asking the user to log in first if needed
 */
public class ActivityOrderSchemeMatcher extends NoAdActivity {

    /**
     * Identifies this screen's login request; onLoginEvent only reacts to an event carrying this
     * same id.
     */
    private int pendingRequestId;
    /**
     * The first onResume comes right after onCreate, while the login screen is being opened, so it
     * must not finish the activity.
     */
    private boolean skipFirstResume = true;
    private boolean waitingForLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri originalUri = intent.getData();
        if(originalUri == null) {
            return;
        }
        try {
            String path = originalUri.getPath();
            // "/order/123" matches, but "/order/abc" and "/order/123/x" do not. A null path throws
            // here, is caught below, and the activity still finishes.
            if(path.matches("^/order/\\d+$")) {
                String orderId = originalUri.getLastPathSegment();
                final String type = originalUri.getQueryParameter("type");
                final String businessLine = originalUri.getQueryParameter("business_line");
                final boolean isBackToAppHome = Boolean.parseBoolean(originalUri.getQueryParameter("is_back_to_app_home"));

                // type takes priority over business_line. A non-numeric value throws
                // NumberFormatException, which is caught, and the activity finishes. For example,
                // type=9 starts MartOrderDetailActivity.
                int orderType = -1;
                if (!TextUtils.isEmpty(type)) {
                    orderType = Integer.parseInt(type);
                } else if (!TextUtils.isEmpty(businessLine)) {
                    orderType = Integer.parseInt(businessLine);
                }
                // Types 10 to 12, types above 14, and the default -1 start nothing; the activity
                // just finishes.
                if(orderType > 0) {
                    if(orderType == 1) {
                        CouponOrderDetailActivity.start(this, orderId, isBackToAppHome);
                    }
                    else if(orderType == 2) {
                        PhoneTopUpOrderDetailActivity.start(this, orderId, isBackToAppHome);
                    }
                    else if(orderType == 3) {
                        UmbrellaOrderDetailActivity.start(this, orderId, isBackToAppHome);
                    }
                    else if(orderType == 4) {
                        WeChatTopUpOrderDetailActivity.start(this, orderId, isBackToAppHome);
                    }
                    else if(orderType == 5) {
                        MovieBookingOrderDetailActivity.start(this, orderId, isBackToAppHome);
                    }
                    else if(orderType == 6) {
                        RemittanceOrderDetailActivity.launchFromOrderNo(this, orderId, isBackToAppHome);
                    }
                    else if(orderType == 7) {
                        MovieProxyBookingOrderDetailActivity.start(this, orderId, isBackToAppHome);
                    }
                    else if(orderType == 8) {
                        HomeServiceOrderDetailActivity.launchSimple(this, orderId, isBackToAppHome);

                    }
                    else if(orderType == 9) {
                        MartOrderDetailActivity.launchSimple(this, orderId, isBackToAppHome);
                    }
                    else if(orderType == 13) {
                        ShippingOrderDetailActivity.startSimple(this, orderId, isBackToAppHome);
                    } else if(orderType == 14) {
                        HuntingGameOrderDetailActivity.launchSimple(this, orderId, isBackToAppHome);
                    }
                }
            }
            else if("/orders".equals(path)) {
                if(SessionManager2.getInstance().isLoggedIn()) {
                    MyOrderListActivity.start(this);
                }
                else {
                    // Set before the finally block runs, so the activity stays open to receive the
                    // login result.
                    waitingForLogin = true;
                    pendingRequestId = BaseActivity.getUniqueId();
                    // The channel 1901 and the unique id sent here are the two values onLoginEvent
                    // checks.
                    DeepLinkNavigator.openLoginWithUniqueId(this, 1901, pendingRequestId);
                }
            }
        } catch (Exception e) {
            // Any failure is only logged; the finally block still finishes the activity unless it
            // is waiting for login.
            e.printStackTrace();
        }
        finally {
            if(!waitingForLogin) {
                finish();
            }
        }
        // This also runs after finish() was called above; onDestroy pairs it with
        // EventBus.getDefault().unregister(this).
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Both the id and the channel must match, so login events from other screens are ignored;
        // finishing is left to onResume.
        if(event.getUniqueId() == pendingRequestId
            && event.getChannel() == 1901) {
            MyOrderListActivity.start(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user returns from login, whether logged in or not, this second resume finishes
        // the activity.
        if(waitingForLogin && !skipFirstResume) {
            finish();
        }
        skipFirstResume = false;
    }
}
