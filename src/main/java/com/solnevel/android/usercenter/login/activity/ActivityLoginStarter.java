/*
 * Presents the first login screen, with buttons for the login form, sign-up, Facebook, Google and
 * WeChat. It may instead jump straight to the identity screen for the last stored account. The
 * launch methods differ only in extras: channel and unique id for normal starts, or a request code
 * plus a switch-user flag when another screen starts it for a result. Each social path posts a
 * token to SocialLoginPresenter.loginWithSocial and hands the answer to handleSocialToken.
 * Facebook results come back through the CallbackManager fed by onActivityResult, Google results
 * through GoogleSignInHelper after request code 9001, and WeChat results through an EventBus
 * WXlogin event. The EventBus is registered in onCreate and unregistered in onDestroy.
 */
package com.solnevel.android.usercenter.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import config.AppConfig;
import app.helpers.MembershipUtils;
import log.Logger;
import navigation.ActivityNavigator;
import session.SessionManager2;
import app.core.WxApiHolder;

import com.facebook.FacebookException;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.usercenter.model.login.SocialLoginRequest;
import com.solnevel.android.restfulapi.usercenter.model.login.SocialToken;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;
import com.solnevel.android.restfulapi.usercenter.model.login.WXlogin;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.login.view.UserPointMsgBox;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import login.GoogleSignInHelper;
import login.SocialLoginPresenter;
import login.VerifyCallback;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import com.facebook.login.LoginResult;

public class ActivityLoginStarter extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_CHANNEL = "com.solnevel.android.usercenter.login.activity.ActivityLoginStarter.EXTRA_CHANNEL";
    private static final String EXTRA_UNIQUE_ID = "com.solnevel.android.usercenter.login.activity.ActivityLoginStarter.EXTRA_UNIQUE_ID";
    private static final String EXTRA_REQUEST_CODE = "com.solnevel.android.usercenter.login.activity.ActivityLoginStarter.EXTRA_REQUEST_CODE";
    private static final String EXTRA_SWITCH_USER = "com.solnevel.android.usercenter.login.activity.ActivityLoginStarter.EXTRA_SWITCH_USER";

    /**
     * Chains to launchWithChannelAndId with channel 0 and unique id 0.
     */
    public static void launchDefault(Context context) {
        launchWithChannel(context, 0);
    }

    public static void launchWithChannel(Context context, int channel) {
        launchWithChannelAndId(context, channel, 0);
    }

    public static void launchWithChannelAndId(Context context, int channel, int uniqueId) {
        Intent intent = new Intent(context, ActivityLoginStarter.class);

        intent.putExtra(EXTRA_CHANNEL, channel);
        intent.putExtra(EXTRA_UNIQUE_ID, uniqueId);

        context.startActivity(intent);
        // The enter transition needs an Activity, so a non-Activity context starts the screen
        // without one.
        if (context instanceof Activity)
            ActivityNavigator.applyEnterTransition((Activity) context);
    }

    public static void launchForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ActivityLoginStarter.class);
        // The request code is also stored as an extra so this screen can start its own children
        // with it and recognise their results in onActivityResult.
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        intent.putExtra(EXTRA_SWITCH_USER, true);
        activity.startActivityForResult(intent, requestCode);
        ActivityNavigator.applyEnterTransition(activity);
    }

    private TextView loginButton;
    private TextView signUpButton;
    private TextView facebookButton;
    private TextView googleButton;
    private TextView wechatButton;
    private UserPointMsgBox pointMsgBox;

    private CallbackManager callbackManager;
    private SocialLoginPresenter loginPresenter;

    /**
     * Defaults to 10 when no request code extra is given. It is passed to every child screen and
     * compared in the default branch of onActivityResult.
     */
    private int requestCode = 10;
    private boolean switchUser;

    private void init() {
        requestCode = getIntent().getIntExtra(EXTRA_REQUEST_CODE, 10);
        switchUser = getIntent().getBooleanExtra(EXTRA_SWITCH_USER, false);

        // Missing extras default to 0, and the values are handed to ActivityNavigator on every
        // creation.
        ActivityNavigator.setChannel(getIntent().getIntExtra(EXTRA_CHANNEL, 0));
        ActivityNavigator.setUniqueId(getIntent().getIntExtra(EXTRA_UNIQUE_ID, 0));

        loginButton = findViewById(R.id.login_starter_login);
        signUpButton = findViewById(R.id.login_starter_sign_up);
        facebookButton = findViewById(R.id.login_starter_facebook);
        googleButton = findViewById(R.id.login_starter_google);
        wechatButton = findViewById(R.id.login_starter_wechat);

        // The Google button stays visible only when the configured channel is 1.
        if (AppConfig.getInstance().getChannel() != 1)
            googleButton.setVisibility(View.GONE);

        // WeChat is offered only when the app is installed and there is either no member or a
        // member who allows WeChat login.
        if (MembershipUtils.isWeChatInstalled(this)
                && (MembershipUtils.getMember() == null || MembershipUtils.getMember().isWechatLoginAllowed()))
            wechatButton.setVisibility(View.VISIBLE);
        else
            wechatButton.setVisibility(View.GONE);

        pointMsgBox = findViewById(R.id.login_starter_point_msg_box);
        // The point message box shows only while there is no member.
        pointMsgBox.setVisibility(MembershipUtils.getMember() == null ? View.VISIBLE : View.GONE);

        loginButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
    }

    /**
     * Needs a stored contact type other than 0 and a non-empty address. Otherwise the chooser
     * stays open. On a match it opens the identity screen and finishes itself.
     */
    private void tryAutoLogin() {
        // Do not auto login, let user choose
        if (switchUser)
            return;

        String contactAddress = ActivityNavigator.getLastLoginAddress(this);
        int contactType = ActivityNavigator.getLastLoginContactType(this);
        String avatarUrl = ActivityNavigator.getLastLoginAvatar(this);

        if (contactType == 0 || TextUtils.isEmpty(contactAddress))
            return;

        ActivityLoginIdentity.launch(this, contactType, contactAddress, avatarUrl, requestCode);
        finish();
    }

    private void startFacebookLogin() {
        // A new CallbackManager is created on every click. onActivityResult forwards results to
        // whichever one was created last.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onError(FacebookException exception) {
                Logger.e("Facebook onError: exception %s", exception.toString());
                exception.printStackTrace();

                ActivityNavigator.showMessage(ActivityLoginStarter.this, facebookButton,
                        getResources().getString(R.string.login_failed));
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                Logger.e("Facebook registerCallback onSuccess: ");
                int socialType = 1;
                showLoadingDialog();
                // The Facebook access token is sent as social type 1, and the same string goes on
                // to handleSocialToken.
                final String userSocialToken = loginResult.getAccessToken().getToken();
                SocialLoginRequest request = new SocialLoginRequest(userSocialToken, socialType);
                loginPresenter.loginWithSocial(request, new VerifyCallback() {
                    @Override
                    public void onVerifyError(VerifyError verifyError) {
                        Logger.e("Facebook onFailure: verifyError = %s", verifyError);
                        hideLoadingDialog();
                        ActivityNavigator.showMessage(ActivityLoginStarter.this, facebookButton,
                                getResources().getString(R.string.login_failed));
                    }

                    @Override
                    public void onSuccess(Object object) {
                        hideLoadingDialog();
                        // A successful call with no body shows the empty-response message and goes
                        // no further.
                        if (object == null) {
                            Logger.e("Facebook onSuccess: object = null");
                            ActivityNavigator.showMessage(ActivityLoginStarter.this, facebookButton,
                                    getResources().getString(R.string.login_empty_response));
                        } else {
                            Logger.e("Facebook onSuccess: ");
                            SocialToken socialToken = (SocialToken) object;
                            handleSocialToken(1, userSocialToken, socialToken);
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                Logger.e("Facebook onCancel: ");
            }
        });

        // Logging out first means each click starts the Facebook login without a previous Facebook
        // session.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    /**
     * Set on the GoogleSignInHelper singleton just before startSignIn. The ID token is sent as
     * social type 2. The loading dialog it hides is the one shown by the 9001 branch of
     * onActivityResult.
     */
    private GoogleSignInHelper.GoogleSignInCallback googleCallback =
            new GoogleSignInHelper.GoogleSignInCallback() {
                @Override
                public void onIdToken(String idToken) {

                    SocialLoginRequest request = new SocialLoginRequest(idToken, 2);
                    loginPresenter.loginWithSocial(request, new VerifyCallback() {
                        @Override
                        public void onVerifyError(VerifyError verifyError) {
                            Logger.e("Google onFailure: verifyError = %s", verifyError);
                            hideLoadingDialog();
                            ActivityNavigator.showMessage(ActivityLoginStarter.this, googleButton,
                                    getResources().getString(R.string.login_failed));
                        }

                        @Override
                        public void onSuccess(Object object) {
                            Logger.e("Google onSuccess: object = %s", object);
                            hideLoadingDialog();
                            if (object == null) {
                                ActivityNavigator.showMessage(ActivityLoginStarter.this, googleButton,
                                        getResources().getString(R.string.login_empty_response));
                            } else {
                                SocialToken socialToken = (SocialToken) object;
                                handleSocialToken(2, idToken, socialToken);
                            }
                        }
                    });

                }

                @Override
                public void onError(Throwable throwable) {
                    hideLoadingDialog();
                    ActivityNavigator.showMessage(ActivityLoginStarter.this, googleButton,
                            getResources().getString(R.string.login_failed));
                }
            };

    /**
     * Receives the event delivered to onWxLoginEvent. The authorization code is sent as social
     * type 3.
     */
    private void handleWechatLogin(WXlogin code) {
        showLoadingDialog();
        int socialType = 3;
        // Skip when the WeChat authorization was cancelled or denied
        if (code.getErrCode() == -2 ||
                code.getErrCode() == -4) {
            return;
        }
        final String userSocialToken = code.getCode();
        SocialLoginRequest request = new SocialLoginRequest();
        request.setToken(userSocialToken);
        request.setType(socialType);
        loginPresenter.loginWithSocial(request, new VerifyCallback() {
            @Override
            public void onVerifyError(VerifyError verifyError) {
                Logger.e("Wechat onFailure: verifyError = %s", verifyError);
                hideLoadingDialog();
                ActivityNavigator.showMessage(ActivityLoginStarter.this, facebookButton,
                        getResources().getString(R.string.login_failed));
            }

            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();
                if (object == null) {
                    Logger.e("Wechat onSuccess: object = null");
                    ActivityNavigator.showMessage(ActivityLoginStarter.this, facebookButton,
                            getResources().getString(R.string.login_empty_response));
                } else {
                    Logger.e("Wechat onSuccess: ");
                    SocialToken socialToken = (SocialToken) object;
                    handleSocialToken(3, userSocialToken, socialToken);
                }
            }
        });
    }

    /**
     * Does nothing when the token or its new-user flag is null, or when an existing user's data is
     * null. A new user goes to ActivityVerify with the raw social token. An existing user with any
     * verify contact of type 1 is logged in directly, and this screen returns RESULT_OK. Any other
     * existing user goes to ActivityVerify with a Token built from the response. For example,
     * contacts of types [2, 1] complete the login at the second entry, while [2] or an empty list
     * opens verification.
     */
    private void handleSocialToken(int socialType, String userSocialToken, SocialToken socialToken) {
        if (socialToken != null && socialToken.getIsNewUser() != null) {
            if (socialToken.getIsNewUser()) {
                ActivityVerify.startWithSocial(ActivityLoginStarter.this, socialType, userSocialToken,
                        true, requestCode);
            } else {
                if (socialToken.getUser() == null) return;
                List<User.VerifyContact> verifyContactList = socialToken.getUser().getVerifyContacts();
                boolean hasVerifyContact = false;
                if (verifyContactList != null && verifyContactList.size() > 0) {
                    for (User.VerifyContact verifyContact : verifyContactList) {
                        if (verifyContact.getType() == 1) {
                            ActivityNavigator.onLoginSuccess(ActivityLoginStarter.this);
                            loginPresenter.completeLogin(ActivityLoginStarter.this, socialToken, true);
                            hasVerifyContact = true;
                            setResult(RESULT_OK);
                            finish();
                            // Stops at the first type-1 contact, so the login completes and finish
                            // runs only once.
                            break;
                        }
                    }
                }
                if (!hasVerifyContact) {
                    Token token = new Token();
                    token.setRefreshToken(socialToken.getRefreshToken());
                    token.setAccessToken(socialToken.getAccessToken());
                    token.setUser(socialToken.getUser());
                    ActivityVerify.startWithToken(ActivityLoginStarter.this, token, false, requestCode);
                }
            }
        }
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    /**
     * Every result is forwarded to the Facebook CallbackManager once a Facebook login has been
     * started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                // Shows the loading dialog and passes the data to GoogleSignInHelper, which ends
                // in googleCallback, where the dialog is hidden again.
                case 9001:
                    showLoadingDialog();
                    GoogleSignInHelper.getInstance().handleSignInResult(data);
                    break;

                default:
                    // Matches results from the login, sign-up, verify and identity screens started
                    // with this.requestCode, and passes their success back to this screen's
                    // caller.
                    if (requestCode == this.requestCode) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
            }

        } else {
            hideLoadingDialog();

            if (requestCode == 9001) {
                ActivityNavigator.showMessage(this, googleButton, getResources().getString(R.string.login_failed));
            }

            // A child that returns a non-OK code still closes this screen with RESULT_OK if the
            // session is already logged in.
            if (SessionManager2.getInstance().isLoggedIn()) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityNavigator.applyExitTransition(this);
    }

    /**
     * The login and sign-up screens are started with requestCode so their results reach the
     * default branch of onActivityResult. The Google callback is set before sign-in starts. The
     * WeChat request's answer comes back later as a WXlogin event.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_starter_login) {
            ActivityLogin.startForResult(this, requestCode);
        } else if (id == R.id.login_starter_sign_up) {
            ActivitySignUp.startForResult(this, requestCode);
        } else if (id == R.id.login_starter_facebook) {
            startFacebookLogin();
        } else if (id == R.id.login_starter_google) {
            GoogleSignInHelper.getInstance().setCallback(googleCallback);
            GoogleSignInHelper.getInstance().startSignIn(this);
        } else if (id == R.id.login_starter_wechat) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            WxApiHolder.getApi().sendReq(req);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_starter);

        // Registered before init and tryAutoLogin, so a WeChat event is not missed if the screen
        // stays open. The matching unregister happens in onDestroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        loginPresenter = new SocialLoginPresenter();

        init();
        // Runs last because it may finish the activity right after launching the identity screen.
        tryAutoLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is only non-null after onCreate, and the check keeps onDestroy from
        // failing if it never ran.
        if (loginPresenter != null) loginPresenter.cancel();

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery puts handleWechatLogin, which shows dialogs and messages, on the UI thread. A
     * null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxLoginEvent(WXlogin code) {
        if (code == null) return;
        handleWechatLogin(code);
    }
}
