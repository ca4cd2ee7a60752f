/*
 * Handles an incoming deep link. For a "/favourites" path it opens the favourites screen at once
 * when the session is logged in, and otherwise starts login and waits. loginRequested keeps the
 * activity open across the login screen. A LoginEvent that matches the saved id and channel opens
 * favourites, and the next resume finishes the activity.
 */
package com.solnevel.android.usercenter.activity;

import android.net.Uri;
import android.os.Bundle;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.base.view.NoAdActivity;
import com.solnevel.android.restfulapi.common.model.LoginEvent;

import deeplink.DeepLinkNavigator;
import session.SessionManager2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ActivityFavouriteSchemeMatcher extends NoAdActivity {

    /**
     * Id generated for each login request, so onLoginEvent reacts only to the login this activity
     * started.
     */
    private int loginRequestId;
    private boolean loginRequested;
    /**
     * Distinguishes the first onResume, right after onCreate, from the resume that follows a
     * return from login.
     */
    private boolean firstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri data = getIntent().getData();
        if (data == null)
            return;

        try {
            if ("/favourites".equals(data.getPath())) {
                if  (SessionManager2.getInstance().isLoggedIn()) {
                    ActivityMyFavorite.start(this);
                } else {
                    loginRequested = true;
                    loginRequestId = BaseActivity.getUniqueId();
                    DeepLinkNavigator.openLoginWithUniqueId(this, 2001, loginRequestId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Every case other than a pending login, including other paths and caught exceptions,
            // finishes at once.
            if (!loginRequested) {
                finish();
            }
        }

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        // Both the unique id and the channel value 2001 given to openLoginWithUniqueId must match.
        if (loginEvent.getUniqueId() == loginRequestId &&
                loginEvent.getChannel() == 2001) {
            ActivityMyFavorite.start(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (loginRequested && !firstResume) {
            // login page has returned
            finish();
        }
        firstResume = false;
    }
}
