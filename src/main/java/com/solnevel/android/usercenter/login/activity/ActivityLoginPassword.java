/*
 * Runs the same code-based login as the identity screen, but the isOtpLogin extra picks whether
 * the code layout or the edit layout is shown first. The title and contact views show the
 * formatted contact. advanceOnce starts the countdown and requests a code the first time the code
 * layout is current. It is called from onResume and after each mode-switch click, so an OTP-first
 * launch requests a code as soon as the screen resumes after onCreate. An expired code flips the
 * switcher and resends only when no countdown is running.
 */
package com.solnevel.android.usercenter.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import navigation.ActivityNavigator;
import app.util.AppUtils;
import com.solnevel.android.usercenter.R;

public class ActivityLoginPassword extends ActivityBaseLoginAuthCode {

    private ConstraintLayout container;

    private TextView titleView;
    private TextView switchAccountView;

    /**
     * Cleared by advanceOnce, which limits the countdown start and code request to a single time
     * across resumes and clicks.
     */
    private boolean firstShow = true;

    /**
     * Started with forward-result, so any result goes to the caller's own caller.
     */
    public static void launch(Activity activity, int contactType, String contactAddress, boolean isOtpLogin) {
        Intent intent = new Intent(activity, ActivityLoginPassword.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_ADDRESS", contactAddress);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_CONTACT_TYPE", contactType);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_IS_OTP_LOGIN", isOtpLogin);
        activity.startActivity(intent);
        ActivityNavigator.applySecondaryEnterTransition(activity);
    }

    /**
     * Does nothing unless the code layout is current and this is the first time. A second resume
     * or a flip back and forth leaves the countdown alone.
     */
    private void advanceOnce() {
        if (viewSwitcher.getCurrentView() == codeLayout && firstShow) {
            firstShow = false;
            loginButtonHelper.startCounting();
            resendCode();
        }
    }

    @Override
    public void submitVerify(String authCode) {
        if (!ActivityNavigator.validateInput(this, inputEdit, authCode, false))
            return;

        // Try to hide keyboard as possible
        AppUtils.hideKeyboard(this);

        super.submitVerify(authCode);
    }

    @Override
    public void onCodeExpired() {
        viewSwitcher.showNext();

        // Request focus after a short delay
        authCodeInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                authCodeInput.requestFocus();
                // A countdown that is still running means a code was recently sent, so only the
                // focus is restored.
                if (!loginButtonHelper.isCounting()) {
                    loginButtonHelper.startCounting();
                    resendCode();
                }
            }
        }, 500);
    }

    @Override
    public void finish() {
        // Try to hide keyboard as possible
        AppUtils.hideKeyboard(this);

        super.finish();
        ActivityNavigator.applySecondaryExitTransition(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.login_switch_mode || id == R.id.login_switch_mode_back) {
            viewSwitcher.showNext();
            advanceOnce();
            focusInput();
        } else if (id == R.id.login_switch_account) {
            ActivityLoginStarter.launchForResult(this, 11);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password);

        container = findViewById(R.id.login_root);
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                updateKeyboard();
                return false;
            }
        });

        titleView = findViewById(R.id.login_password_title);
        titleView.setText(getResources().getString(R.string.login_password_title_text));

        switchAccountView = findViewById(R.id.login_switch_account);
        switchAccountView.setVisibility(View.VISIBLE);
        switchAccountView.setOnClickListener(this);

        // With isOtpLogin true the code layout comes first, so the advanceOnce call in onResume
        // sends a code at once. With false the edit layout comes first, and the code is sent on
        // the first switch click.
        viewSwitcher = ActivityNavigator.createViewSwitcher(this, isOtpLogin ? codeLayout : editLayout,
                isOtpLogin ? editLayout : codeLayout, R.id.login_password_switcher);

        // Contact type 1 is shown as "+", the country id, a space and the alias, in both the title
        // and the contact text. Other types show the address.
        if (contactType == 1) {
            titleText.setText("+" + countryId + " " + contactAlias);
            contactText.setText("+" + countryId + " " + contactAlias);
        } else {
            titleText.setText(contactAddress);
            contactText.setText(contactAddress);
        }

        focusInput();
    }

    @Override
    protected void onResume() {
        super.onResume();

        advanceOnce();
    }
}
