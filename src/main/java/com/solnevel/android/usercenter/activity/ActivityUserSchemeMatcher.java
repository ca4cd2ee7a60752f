/*
 * Handles signup and home deep links, and finishes in every case. For /signup with no signed-in
 * user, it builds a RegisterRequest from the scheme, register_source, phone and code query values
 * and opens sign-up; a signed-in user is sent to the scheme link instead. /home calls
 * AppUtils.restartToTab with tab 0. An exception, such as a missing or non-numeric
 * register_source, is swallowed, and the finally block still closes the activity.
 */
package com.solnevel.android.usercenter.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solnevel.android.base.view.NoAdActivity;
import com.solnevel.android.restfulapi.usercenter.model.login.RegisterRequest;
import com.solnevel.android.usercenter.login.activity.ActivitySignUp;

import app.util.AppUtils;

import deeplink.DeepLinkNavigator;
import session.SessionManager2;

public class ActivityUserSchemeMatcher extends NoAdActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        try {
            if (uri != null) {
                String path = uri.getPath();
                if (TextUtils.equals("/signup", path)) {
                    String scheme = uri.getQueryParameter("scheme");
                    if (!SessionManager2.getInstance().isLoggedIn()) {
                        // got new user code & phone number, register the user
                        String code = uri.getQueryParameter("code");
                        String phone = uri.getQueryParameter("phone");
                        String registerSource = uri.getQueryParameter("register_source");
                        RegisterRequest registerRequest = new RegisterRequest();
                        registerRequest.setScheme(scheme);
                        registerRequest.setRegisterSource(Integer.valueOf(registerSource));
                        // The extend key joins phone and code with a comma, so 12345 and 678 give
                        // 12345,678; a missing value appears as the text null.
                        registerRequest.setRegisterExtendKey(phone + "," + code);
                        ActivitySignUp.startWithRequest(this, registerRequest);
                    } else {
                        // already logged in, open the given scheme instead
                        DeepLinkNavigator.openLinkSimple(this, scheme);
                    }
                } else if ("/home".equals(path)) {
                    AppUtils.restartToTab(this, 0);
                }
            }
        } catch (Exception e) {
            // ignore malformed links
        } finally {
            // Runs on every path, including after a caught exception, so this activity is closed
            // whichever branch ran.
            finish();
        }
    }
}
