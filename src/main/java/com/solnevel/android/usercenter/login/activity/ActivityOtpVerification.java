/*
 * Drives a one-time-code screen. A static start method packs a channel, a contact type (1 for a
 * phone record, 2 for an email), an address and an optional request or token into the Intent.
 * onCreate reads these back, builds the views, creates four presenters, sends the first code and,
 * for phone contacts, starts an SMS reader. A code reaches verifyCode either when the input view
 * reports completion or when the SMS reader delivers one while the screen is visible, and the
 * mVerifying flag lets only one submission run at a time. requestCode and verifyCode both switch
 * on mChannel to pick a presenter call, and results come back through mResendCallback,
 * mVerifyCallback or the inline callback in requestRegisterVerify, which clear the flag and then
 * open the next screen or end the flow.
 */
package com.solnevel.android.usercenter.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.restfulapi.common.model.LinkEvent;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.usercenter.model.login.RegisterRequest;
import com.solnevel.android.restfulapi.usercenter.model.login.RegisterVerifyResult;
import com.solnevel.android.restfulapi.usercenter.model.login.SocialRegisterRequest;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;
import com.solnevel.android.uikit.AuthCodeInputView;
import com.solnevel.android.usercenter.R;

import com.solnevel.android.base.view.BaseActivity;

import deeplink.DeepLinkNavigator;

import app.currency.DialogHelper;

import org.greenrobot.eventbus.EventBus;

import navigation.ActivityNavigator;
import helper.LoginButtonHelper;
import helper.SmsCodeListener;
import helper.SmsCodeReader;

import login.PasswordPresenter;
import login.RegisterPresenter;
import login.SocialLoginPresenter;
import login.VerifyCallback;
import login.VerifyPresenter;

import account.UserManager;

import app.util.AppUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Implements OnClickListener itself, so the resend button and the action button share the one
 * onClick dispatcher, which tells them apart by view id.
 */
public class ActivityOtpVerification extends BaseActivity implements View.OnClickListener {
    private TextView mActionButton;
    private TextView mResendButton;
    private TextView mTimerView;
    /**
     * Phone fields parsed from the address extra by readIntentExtras, set only when mContactType
     * is 1.
     */
    private int mCountryCode;
    private String mPhoneNumber;
    private String mSocialAccessToken;
    private int mSocialType;

    /**
     * mChannel selects the flow: requestCode, verifyCode, updateTitle and mVerifyCallback all
     * switch on it, and a value outside 1 to 10 matches no case, so nothing is sent or verified.
     */
    private int mChannel;
    private int mContactType;
    private int mUserId;
    /**
     * Raw address extra: a '|'-separated phone record when mContactType is 1, the email itself
     * when it is 2, and null when the starter passed an empty address.
     */
    private String mAddress;
    private RegisterRequest mRegisterRequest;
    private RegisterRequest mPullNewUserRequest;
    /**
     * Filled by verifyCode with the entered code and contact, and passed on success to
     * ActivityRecoverNewPassword for channels 3 and 10; requestCode builds its own local Verify,
     * so resends leave this one untouched.
     */
    private Verify verify = new Verify();

    private AuthCodeInputView mCodeInput;
    private boolean mKeyboardShown;
    private RegisterPresenter mRegisterService;
    private PasswordPresenter mPasswordRecoveryService;
    private VerifyPresenter mOtpService;
    private SocialLoginPresenter mSocialService;
    private Token mSocialToken;

    private TextView mTitleView;
    private TextView mContactView;
    private LoginButtonHelper mResendTimer;
    /**
     * Set when a code is submitted and cleared in every verify callback, so completing the input
     * or receiving an SMS while a request runs is ignored.
     */
    private boolean mVerifying;

    /**
     * True between onResume and onStop; SMS codes arriving outside that window are dropped.
     */
    private boolean mIsVisible;
    private SmsCodeReader mSmsCodeReader;
    private ConstraintLayout rootLayout;

    /**
     * Receives every code request from requestCode, both the first one made from onCreate and each
     * resend; it only reports, and never touches mVerifying or the input.
     */
    private VerifyCallback mResendCallback = new VerifyCallback() {
        @Override
        public void onSuccess(Object obj) {
            Toast.makeText(ActivityOtpVerification.this, R.string.F6, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onVerifyError(VerifyError error) {
            if (error == null) {
                return;
            }
            // Error code 1 gets an extra message dialog; every non-null error, code 1 included, is
            // then passed to handleVerifyError.
            if (error.getErrorCode() == 1) {
                DialogHelper.showMessage(ActivityOtpVerification.this, getResources().getString(R.string.l0));
            }
            ActivityNavigator.handleVerifyError(ActivityOtpVerification.this, error);
        }
    };

    private VerifyCallback mVerifyCallback = new VerifyCallback() {
        @Override
        public void onSuccess(Object obj) {
            // The flag and the dialog are cleared before navigating, so the screen accepts a new
            // code if the user comes back to it.
            mVerifying = false;
            hideLoadingDialog();
            // The input is emptied half a second later rather than at once, so the entered digits
            // stay on screen while the next screen opens.
            mCodeInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCodeInput.setInputNumber("");
                }
            }, 500);
            switch (mChannel) {
                case 1:
                    ActivitySignUpProfile.startRegister(ActivityOtpVerification.this, (obj == null ? null : ((RegisterVerifyResult) obj).getDefaultAvatar()), mRegisterRequest);
                    break;
                case 2:
                    ActivitySignUpProfile.startPullNewUser(ActivityOtpVerification.this, (obj == null ? null : ((RegisterVerifyResult) obj).getDefaultAvatar()), mPullNewUserRequest);
                    break;
                case 3:
                    ActivityRecoverNewPassword.start(ActivityOtpVerification.this, verify, false);
                    break;
                // Channel 4 verification returns a Token whose access and refresh tokens are
                // replaced with those of the social token from the Intent before the login is
                // completed.
                case 4: {
                    ActivityNavigator.onLoginVerified(ActivityOtpVerification.this);
                    Token token = (Token) obj;
                    token.setToken(mSocialToken.getToken());
                    token.setRefreshToken(mSocialToken.getRefreshToken());
                    mOtpService.completeLogin(ActivityOtpVerification.this, token, true);
                    completeFlow();
                    break;
                }
                case 5:
                    ActivityNavigator.onLoginVerified(ActivityOtpVerification.this);
                    mOtpService.completeLogin(ActivityOtpVerification.this, (Token)obj, true);
                    completeFlow();
                    break;
                // Channels 6 to 9 do not complete a login; they store the returned user, post a
                // LinkEvent with value 100 on the default EventBus and close the flow.
                case 6:
                case 7:
                case 8:
                case 9:
                    UserManager.getInstance().setUser(((Token) obj).getUser());
                    EventBus.getDefault().post(new LinkEvent(100));
                    completeFlow();
                    break;
                case 10:
                    ActivityRecoverNewPassword.start(ActivityOtpVerification.this, verify, true);
                    break;
            }
        }

        @Override
        public void onVerifyError(VerifyError error) {
            mVerifying = false;
            hideLoadingDialog();
            // Unlike success, failure clears the digits immediately and toggles the keyboard so
            // the user can retype; a null error stops after this reset without any message.
            mCodeInput.setInputNumber("");
            AppUtils.toggleKeyboard(ActivityOtpVerification.this);
            if (error == null) {
                return;
            }

            ActivityNavigator.handleVerifyError(ActivityOtpVerification.this, error);
            // handleVerifyError runs first for every non-null error; codes 1 and 2 also get a tip
            // anchored to rootLayout.
            if (error.getErrorCode() == 1) {
                ActivityNavigator.showTip(ActivityOtpVerification.this, rootLayout, getResources().getString(R.string.I0));
            } else if (error.getErrorCode() == 2) {
                ActivityNavigator.showTip(ActivityOtpVerification.this, rootLayout, getResources().getString(R.string.T0));
            }
        }
    };

    /**
     * Reports the new account through onAccountRegistered. Contact type, password and email come
     * from the pull-new-user request when isPullUser is true and from the register request
     * otherwise; a null token or user skips the report.
     */
    private void showContactInfo(boolean isPullUser, Token token){
        if(token == null || token.getUser() == null){
            return;
        }
        int contactType = isPullUser?mPullNewUserRequest.getContactType():mRegisterRequest.getContactType();
        String password = isPullUser?mPullNewUserRequest.getPassword():mRegisterRequest.getPassword();
        String contactInfo = "";
        List<User.VerifyContact> list = token.getUser().getVerifyContacts();
        // For a phone contact the info is rebuilt in the same four-field form that
        // readIntentExtras splits, taken from the first verify contact only when its type is 1,
        // and otherwise left empty. For user id 42, country code 1, region "US" and number
        // "5550100" the string is "42|1|US|5550100".
        if(contactType == 1){
            // only the first contact is looked at
            Iterator<User.VerifyContact> iterator = list.iterator();
            if(iterator.hasNext()){
                User.VerifyContact verifyContact = iterator.next();
                if(verifyContact.getType()==1){
                    contactInfo = verifyContact.getUserId()+"|"+verifyContact.getCountryCode()+"|"+verifyContact.getRegion()+"|"+verifyContact.getPhoneNumber();
                }
            }
        }else if(contactType == 2){
            contactInfo = isPullUser?mPullNewUserRequest.getEmail():mRegisterRequest.getEmail();
        }
        // An empty or null password in the request marks the account as generated; any non-empty
        // password gives false.
        boolean isGenerated = TextUtils.isEmpty(password);
        ActivityNavigator.onAccountRegistered(this,contactType,contactInfo,token.getUser().getName(),isGenerated);
    }

    /**
     * Must run before init and requestCode, which read the channel, the contact type and the
     * parsed phone fields set here.
     */
    private void readIntentExtras() {
        mChannel = getIntent().getIntExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_CHANNEL", 0);
        mContactType = getIntent().getIntExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_CONTACT_TYPE", 0);
        mAddress = getIntent().getStringExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_ADDRESS");
        if(mContactType==1){
            // phone address is four fields separated by '|'
            String[] addressArr = mAddress.split("\\|");
            mUserId= Integer.valueOf(addressArr[0]);
            mCountryCode = Integer.valueOf(addressArr[1]);
            mPhoneNumber=addressArr[3];
        }
        // Social type falls back to 1 when the extra is absent; only channel 5 in verifyCode uses
        // it.
        mSocialType = getIntent().getIntExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_VERIFY_SOCIAL_TYPE",1);
        // The register request is read for every channel and stays null when the starter did not
        // put it; the other extras are read only for the channel that uses them.
        mRegisterRequest = (RegisterRequest) getIntent().getSerializableExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_REGISTER_REQUEST");
        if (mChannel == 2) {
            mPullNewUserRequest = (RegisterRequest) getIntent().getSerializableExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_SIGN_UP_PULL_NEW_USER");
        }
        if (mChannel == 4) {
            mSocialToken = (Token) getIntent().getSerializableExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_VERIFY_SOCIAL_TOKEN");
        }
        if (mChannel == 5) {
            mSocialAccessToken = getIntent().getStringExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_VERIFY_SOCIAL_ACCESS_TOKEN");
        }
    }

    private void startSmsListening() {
        // Email contacts get no SMS reader, so mSmsCodeReader stays null and onDestroy skips
        // stopping it.
        if(mContactType==2){
            return;
        }
        mSmsCodeReader = SmsCodeReader.create(this);
        mSmsCodeReader.start(new SmsCodeListener().setOnCodeReceived(code -> onSmsCodeReceived(code)));
    }

    private void initServices() {
        mRegisterService = new RegisterPresenter();
        mPasswordRecoveryService = new PasswordPresenter();
        mOtpService = new VerifyPresenter();
        mSocialService = new SocialLoginPresenter();
    }

    /**
     * Starts the resend countdown and sends the first code as soon as the screen is created. It
     * needs initServices to have run, because requestCode calls the presenters.
     */
    private void initResendTimer() {
        mResendTimer = new LoginButtonHelper(this, mTimerView, mResendButton);
        mResendTimer.startCountdown();
        requestCode();
    }

    /**
     * Called from the runnable posted by onSmsCodeReceived, which already holds the delay; it
     * forwards straight to verifyCode.
     */
    private void submitCodeDelayed(String code) {
        verifyCode(code);
    }

    /**
     * Handles a code from the SMS reader. Empty codes, codes arriving while a verification runs
     * and codes arriving while the screen is not visible are dropped.
     */
    private void onSmsCodeReceived(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        if (mVerifying) {
            return;
        }
        if (!mIsVisible) {
            return;
        }
        // The flag is set before the code is placed in the view. If filling the view fires the
        // input-complete listener, that listener returns early, and only the delayed runnable
        // below submits.
        mVerifying = true;
        mCodeInput.setInputNumber("");
        mCodeInput.setInputNumber(code);

                // The half-second delay lets the filled digits show before verifyCode opens the
                // loading dialog and hides the keyboard.
                mCodeInput.postDelayed(new Runnable() {
            @Override
                    public void run() {
                submitCodeDelayed(code);
            }
        }, 500);
    }

    /**
     * Channels 1 and 2 finish registration here rather than through mVerifyCallback. The matching
     * request, whose code verifyCode has already set, is sent. Success completes the login,
     * reports the account, opens the request's link in the pull-new-user case and ends the flow.
     */
    private void requestRegisterVerify(boolean isPullNewUser) {
        showLoadingDialog();
        mRegisterService.register(isPullNewUser ? mPullNewUserRequest : mRegisterRequest, new VerifyCallback() {
            @Override
            public void onSuccess(Object obj) {
                hideLoadingDialog();
                mVerifying = false;
                mCodeInput.setInputNumber("");
                // completeLogin gets false here, while the login paths in mVerifyCallback pass
                // true.
                mRegisterService.completeLogin(ActivityOtpVerification.this, (Token) obj, false);
                Token token = (Token) obj;
                showContactInfo(isPullNewUser,token);
                if (isPullNewUser && !TextUtils.isEmpty(mPullNewUserRequest.getLink())) {
                    DeepLinkNavigator.openLinkSimple(ActivityOtpVerification.this, mPullNewUserRequest.getLink());
                }
                completeFlow();
            }

            @Override
            public void onVerifyError(VerifyError error) {
                hideLoadingDialog();
                mVerifying = false;
                mCodeInput.setInputNumber("");
                // A null error gets a generic tip. Codes 1, 2, 4 and 5 each map to their own tip
                // anchored to the code input, and any other code shows nothing beyond the reset
                // above.
                if (error == null) {
                    ActivityNavigator.showTip(ActivityOtpVerification.this, mCodeInput, getString(R.string.n4));
                } else if (error.getErrorCode() == 1) {
                    ActivityNavigator.showTip(ActivityOtpVerification.this, mCodeInput, getString(R.string.O0));
                } else if (error.getErrorCode() == 2) {
                    ActivityNavigator.showTip(ActivityOtpVerification.this, mCodeInput, getString(R.string.F0));
                } else if (error.getErrorCode() == 4) {
                    ActivityNavigator.showTip(ActivityOtpVerification.this, mCodeInput, getString(R.string.I0));
                } else if (error.getErrorCode() == 5) {
                    ActivityNavigator.showTip(ActivityOtpVerification.this, mCodeInput, getString(R.string.T0));
                }
            }
        });
    }

    /**
     * Builds a fresh Verify from the contact fields and asks the presenter that matches mChannel
     * to send a code, reporting through mResendCallback. Channels 3 and 10 share the
     * password-recovery sender, and channels 6 to 9 share the generic one.
     */
    private void requestCode() {
        AppUtils.toggleKeyboard(this);
        Verify verify = new Verify();

        if(mContactType == 1){
            verify.setContactType(1);
            verify.setUserId(mUserId);
            verify.setPhoneNumber(mPhoneNumber);
        } else if(mContactType == 2){
            verify.setContactType(2);
            verify.setEmail(mAddress);
        }
        switch (mChannel) {
            case 1:
                mRegisterService.sendVerifyCode(verify, mResendCallback);
                break;
            case 2:
                // Channel 2 also sends the referral code from the pull-new-user request.
                verify.setReferralCode(mPullNewUserRequest.getReferralCode());
                mRegisterService.sendVerifyCode(verify, mResendCallback);
                break;
            case 3:
            case 10:
                mPasswordRecoveryService.sendPasswordVerifyCode(verify, mResendCallback);
                break;
            case 4:
                // Channel 4 sends with the access token from the social Token passed in the
                // Intent.
                mOtpService.sendVerifyCodeWithAuth(mSocialToken.getToken(), verify, mResendCallback);
                break;
            case 5:
                mSocialService.sendSocialVerifyCode(verify, mResendCallback);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                mOtpService.sendVerifyCode(verify, mResendCallback);
                break;
        }
    }

    /**
     * Sets the title text from the channel; channels 3, 9 and 10 also enlarge it to 30dp unless
     * the screen is narrow. For channels 4 and 5 the text depends on the contact type; any other
     * type, like any unlisted channel, leaves the layout's title as it is.
     */
    private void updateTitle(){
        switch (mChannel){
            case 1:
            case 2:
                mTitleView.setText(getResources().getString(R.string.r6));
                break;
            case 3:
                mTitleView.setText(getResources().getString(R.string.Y5));
                if(!AppUtils.isNarrowScreen()){
                    mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,30);
                }
                break;
            case 4:
            case 5:
                if(mContactType==1){
                    mTitleView.setText(getResources().getString(R.string.T3));
                } else if(mContactType==2){
                    mTitleView.setText(getResources().getString(R.string.h7));
                }
                break;
            case 6:
                mTitleView.setText(getResources().getString(R.string.T3));
                break;
            case 7:
                mTitleView.setText(getResources().getString(R.string.h7));
                break;
            case 8:
                mTitleView.setText(getResources().getString(R.string.R3));
                break;
            case 9:
                mTitleView.setText(getResources().getString(R.string.r0));
                if(!AppUtils.isNarrowScreen()){
                    mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,30);
                }
                break;
            case 10:
                mTitleView.setText(getResources().getString(R.string.u0));
                if(!AppUtils.isNarrowScreen()){
                    mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,30);
                }
                break;
        }
    }

    /**
     * Starts the screen for a result with only a channel, a contact type and an address. An empty
     * address is not put, so mAddress reads as null.
     */
    public static void startForResult(Activity activity, int channel, int contactType, String address,int requestCode) {
        Intent intent = new Intent(activity, ActivityOtpVerification.class);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_CHANNEL", channel);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_CONTACT_TYPE", contactType);
        if (!TextUtils.isEmpty(address)) {
            intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_ADDRESS", address);
        }
        activity.startActivityForResult(intent,requestCode);
        ActivityNavigator.applyEnterTransition(activity);
    }

    /**
     * Like startForResult, but also carries a RegisterRequest under the pull-new-user key, which
     * readIntentExtras reads only when the channel is 2.
     */
    public static void startForResultWithRequest(Activity activity, int channel,int contactType, String address, RegisterRequest request,int requestCode) {
        Intent intent = new Intent(activity, ActivityOtpVerification.class);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_CHANNEL", channel);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_CONTACT_TYPE", contactType);
        if (!TextUtils.isEmpty(address)) {
            intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_ADDRESS", address);
        }
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_SIGN_UP_PULL_NEW_USER", request);
        activity.startActivityForResult(intent,requestCode);
        ActivityNavigator.applyEnterTransition(activity);
    }

    /**
     * Uses startActivity with FLAG_ACTIVITY_FORWARD_RESULT, so a result set by this screen goes to
     * whatever was waiting on the calling activity's result rather than to the caller.
     */
    public static void startNewTask(Activity activity, int channel, int contactType, String address) {
        Intent intent = new Intent(activity, ActivityOtpVerification.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_CHANNEL", channel);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_CONTACT_TYPE", contactType);
        if (!TextUtils.isEmpty(address)) {
            intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_ADDRESS", address);
        }
        activity.startActivity(intent);
        ActivityNavigator.applyEnterTransition(activity);
    }

    public static void startNewTaskWithRequest(Activity activity, int channel,int contactType, String address, RegisterRequest request) {
        Intent intent = new Intent(activity, ActivityOtpVerification.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_CHANNEL", channel);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_CONTACT_TYPE", contactType);
        if (!TextUtils.isEmpty(address)) {
            intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_ADDRESS", address);
        }
        // The request goes under the register-request key, which readIntentExtras reads for every
        // channel.
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_REGISTER_REQUEST", request);
        activity.startActivity(intent);
        ActivityNavigator.applyEnterTransition(activity);
    }

    /**
     * Carries the social Token that is read back for channel 4. Here the address is put even when
     * it is empty.
     */
    public static void startNewTaskWithToken(Activity activity, int channel, int contactType,String address,Token socialToken) {
        Intent intent = new Intent(activity, ActivityOtpVerification.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_CHANNEL", channel);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_CONTACT_TYPE", contactType);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_VERIFY_SOCIAL_TOKEN", socialToken);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_ADDRESS", address);
        activity.startActivity(intent);
        ActivityNavigator.applyEnterTransition(activity);
    }

    /**
     * Carries the social type and access token that verifyCode copies into a SocialRegisterRequest
     * for channel 5.
     */
    public static void startSocialVerify(Activity activity, int channel, int socialType, int contactType, String address, String socialAccessToken) {
        Intent intent = new Intent(activity, ActivityOtpVerification.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_CHANNEL", channel);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_VERIFY_SOCIAL_TYPE",socialType);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_CONTACT_TYPE",contactType);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_VERIFY_SOCIAL_ACCESS_TOKEN",socialAccessToken);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_ADDRESS",address);
        activity.startActivity(intent);
        ActivityNavigator.applyEnterTransition(activity);
    }

    /**
     * Shows the loading dialog, then writes the code and contact into the shared verify field
     * before dispatching on mChannel, so the callbacks and the channel 5 request see the same
     * values.
     */
    private void verifyCode(String code){
        showLoadingDialog();
        AppUtils.hideKeyboard(this);
        verify.setCode(code);
        if(mContactType == 1){
            verify.setUserId(mUserId);
            verify.setPhoneNumber(mPhoneNumber);
            verify.setContactType(1);
        } else if(mContactType == 2){
            verify.setEmail(mAddress);
            verify.setContactType(2);
        }
        switch (mChannel) {
            case 1:
                // The registration channels put the code on their own request, because
                // requestRegisterVerify sends that request rather than verify.
                mRegisterRequest.setCode(code);
                requestRegisterVerify(false);
                break;
            case 2:
                mPullNewUserRequest.setCode(code);
                requestRegisterVerify(true);
                break;
            case 3:
            case 10:
                mPasswordRecoveryService.verifyPassword(verify, mVerifyCallback);
                break;
            case 4:
                mSocialService.verifySocial(mSocialToken.getToken(), verify, mVerifyCallback);
                break;
            case 5:
                // Copies the contact fields from verify, set just above, so the social
                // registration carries the same user id, phone, contact type and email as the
                // other paths.
                SocialRegisterRequest registerRequest = new SocialRegisterRequest();
                registerRequest.setAccessToken(mSocialAccessToken);
                registerRequest.setSocialType(mSocialType);
                registerRequest.setCode(code);
                registerRequest.setUserId(verify.getUserId());
                registerRequest.setPhoneNumber(verify.getPhoneNumber());
                registerRequest.setContactType(verify.getContactType());
                registerRequest.setEmail(verify.getEmail());
                mSocialService.registerWithSocial(registerRequest, mVerifyCallback);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                mOtpService.verify2(verify, mVerifyCallback);
                break;
        }
    }

    /**
     * Builds the views and wires the listeners. It reads mContactType, mCountryCode, mPhoneNumber
     * and mAddress, so readIntentExtras must run first.
     */
    private void init() {
        rootLayout = findViewById(R.id.T5);
        // Returning false leaves the touch unconsumed, so touching outside the input hides the
        // keyboard without blocking other handling.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtils.hideKeyboard(ActivityOtpVerification.this);
                return false;
            }
        });
        mTitleView = findViewById(R.id.s4);
        updateTitle();

        // The code-entry content is inflated without a parent, and attachContent places it into
        // the container with id u4.
        View contentView = getLayoutInflater().inflate(R.layout.W1, null, false);
        mContactView = ActivityNavigator.findContactView(contentView);
        if(mContactType==1){
            // A phone contact shows as "+", the country code, a space and the number, so country
            // code 1 and "5550100" read "+1 5550100".
            mContactView.setText("+" + mCountryCode + " " + mPhoneNumber);
        } else if(mContactType==2){
            mContactView.setText(mAddress);
        }
        mResendButton = contentView.findViewById(R.id.Y4);
        mResendButton.setOnClickListener(this);
        mTimerView = contentView.findViewById(R.id.c5);
        mActionButton = ActivityNavigator.findHelpButton(contentView);
        mActionButton.setOnClickListener(this);
        mCodeInput = contentView.findViewById(R.id.Z4);
        // Entering the last digit submits at once, unless a submission is already running.
        mCodeInput.setInputCompleteListener(new AuthCodeInputView.InputCompleteListener() {
            @Override
            public void onInputComplete(String inputCode) {
                if (mVerifying) {
                    return;
                }
                mVerifying = true;
                verifyCode(inputCode);
            }
        });

        ActivityNavigator.attachContent(this, contentView, new View(this), R.id.u4);

        mResendTimer = new LoginButtonHelper(this, mTimerView, mResendButton);
        mCodeInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCodeInput.requestFocus();
            }
        }, 500);

        observeKeyboard();
    }

    /**
     * Infers keyboard visibility from layout passes: a gap of more than 100 pixels between the
     * root view height and the content view height counts as the keyboard being shown.
     */
    public void observeKeyboard(){
        final View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = contentView.getRootView().getHeight() - contentView.getHeight();
                if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
                    mKeyboardShown = true;
                } else if (mKeyboardShown) {
                    mCodeInput.setState(0);
                    mKeyboardShown = false;
                }
            }
        });
    }

    @Override
    public void finish() {
        // Hides the keyboard while the window still exists, and applies the exit transition after
        // super.finish.
        AppUtils.hideKeyboard(this);
        super.finish();
        ActivityNavigator.applyExitTransition(this);
    }

    @Override
    public void onClick(View v) {
        // R.id.Y4 is the resend button wired in init; it requests a new code and restarts the
        // countdown. The b5 branch hides the keyboard and opens ActivityFeedback with "login".
        if (v.getId() == R.id.Y4) {
            requestCode();
            mResendTimer.startCountdown();
        } else if (v.getId() == R.id.b5) {
            AppUtils.hideKeyboard(this);
            ActivityFeedback.start(this, "login");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: extras come first, then views, then presenters, then the first code
        // request, which needs both views and presenters. SMS listening starts last, once
        // mCodeInput exists to receive the code.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.A);
        readIntentExtras();
        init();
        initServices();
        initResendTimer();
        startSmsListening();
    }

    @Override
    protected void onDestroy() {
        // Cancels each presenter and stops the SMS reader. The null checks cover an onCreate that
        // did not reach the matching step, and the reader is always null for email contacts.
        super.onDestroy();
        if (mRegisterService != null) {
            mRegisterService.cancel();
        }
        if (mPasswordRecoveryService != null) {
            mPasswordRecoveryService.cancel();
        }
        if (mOtpService != null) {
            mOtpService.cancel();
        }
        if (mSocialService != null) {
            mSocialService.cancel();
        }
        if (mSmsCodeReader != null) {
            mSmsCodeReader.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the screen visible, so onSmsCodeReceived accepts codes again, and toggles the
        // keyboard on return.
        AppUtils.toggleKeyboard(this);
        mIsVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing mIsVisible here makes onSmsCodeReceived ignore codes received while the screen
        // is stopped.
        AppUtils.hideKeyboard(this);
        mIsVisible = false;
    }
}
