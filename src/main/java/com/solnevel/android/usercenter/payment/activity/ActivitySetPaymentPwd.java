/*
 * Collects a numeric payment PIN with an on-screen number keyboard and sends it to the payment
 * REST API, in one of four modes read from the launching intent. The ViewFlipper holds up to three
 * pages: old PIN, new PIN and confirm. The keyboard types into whichever page is showing.
 * Finishing the old page sends a verify request. Finishing the new page moves on to the confirm
 * page. Finishing the confirm page compares the two entries and then calls submitPassword, which
 * picks the endpoint by mode. The PIN fields are shared between the page listeners and the
 * response handlers. Each response handler runs on the main thread and, on success, posts a
 * PaymentPwdEvent, may copy the PIN into LockManager and finishes the activity. When launched from
 * a scheme link, the activity first checks the intent's verify code, after a login round trip if
 * no one is logged in.
 */
package com.solnevel.android.usercenter.payment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.payment.api.PaymentApiRx;
import com.solnevel.android.restfulapi.payment.model.ErrorCode;
import com.solnevel.android.restfulapi.payment.model.PaymentPwd;
import com.solnevel.android.restfulapi.payment.model.PaymentPwdEvent;
import com.solnevel.android.uikit.NumberKeyboard;
import com.solnevel.android.uikit.PasswordView;
import com.solnevel.android.usercenter.R;

import app.util.AppUtils;
import app.util.JsonUtils;

import app.net.RetrofitProvider;

import app.currency.DialogHelper;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import session.SessionManager2;
import account.UserManager;
import lock.LockManager;
import lock.LockSettings;
import deeplink.DeepLinkNavigator;

public class ActivitySetPaymentPwd extends BaseActivity {

    /**
     * Intent extra keys. start writes only the set type, while startWithVerifyCode writes all
     * three.
     */
    private static final String EXTRA_SET_TYPE = "com.solnevel.android.usercenter.payment.activity.ActivitySetPaymentPwd.EXTRA_SET_TYPE";
    private static final String EXTRA_VERIFY_CODE = "com.solnevel.android.usercenter.payment.activity.ActivitySetPaymentPwd.EXTRA_VERIFY_CODE";
    private static final String EXTRA_IS_FROM_SCHEME = "com.solnevel.android.usercenter.payment.activity.ActivitySetPaymentPwd.EXTRA_IS_FROM_SCHEME";

    // sets a first password
    private static final int SET_TYPE_SET = 1;
    // verifies the old password, then sets a new one
    private static final int SET_TYPE_CHANGE = 2;
    // only verifies the current password
    private static final int SET_TYPE_VERIFY = 3;
    // sets a new password with the verify code from the intent
    private static final int SET_TYPE_FORGOT = 4;

    /**
     * Read in onCreate, defaulting to SET_TYPE_SET. It decides which pages exist and which request
     * submitPassword sends. The literals 2 and 3 used below are the values of SET_TYPE_CHANGE and
     * SET_TYPE_VERIFY.
     */
    private int setType;

    /**
     * Filled when the old page completes. In change mode it is sent as the old PIN.
     */
    private String oldPassword;
    /**
     * Entered on the new page and later compared with the confirm entry. It is set before the
     * flipper moves on, so it is non-null when rejectMismatch runs.
     */
    private String newPassword;
    /**
     * Set by rejectMismatch whether or not the entries match. It becomes the PIN that
     * submitPassword sends, and the value posted with PaymentPwdEvent type 1.
     */
    private String repeatPassword;
    /**
     * Page order is the old page (if present), then new, then confirm. showNext and showPrevious
     * move along that order, and the current view decides where keyboard input goes.
     */
    private ViewFlipper flipper;
    private View oldPasswordPage;
    private View newPasswordPage;
    private View confirmPage;
    private NumberKeyboard keyboard;
    private PasswordView newPasswordView;
    private PasswordView oldPasswordView;
    private PasswordView confirmPasswordView;
    /**
     * Made visible after a mismatch. Nothing in this class hides it again.
     */
    private TextView newPasswordHint;

    private boolean fromScheme;

    /**
     * Returns true and rewinds the flow when the entries differ. For example, new "123456" with
     * confirm "123455" clears both views, shows the hint, flips back to the new page and returns
     * true. Equal entries return false so the caller submits. newPwd must not be null, since
     * equals is called on it.
     */
    private boolean rejectMismatch(String newPwd, String repeat) {
        repeatPassword = repeat;
        if (!newPwd.equals(repeat)) {
            newPasswordView.clear();
            confirmPasswordView.clear();
            newPasswordHint.setVisibility(View.VISIBLE);
            flipper.showPrevious();
            return true;
        }
        return false;
    }

    private void setupConfirmPasswordPage() {
        // All three pages inflate the same layout Z1. They differ only in their texts and
        // listener, and each page's own PasswordView with id d5 is looked up inside that page.
        confirmPage = getLayoutInflater().inflate(R.layout.Z1, null, false);
        TextView title = confirmPage.findViewById(R.id.o6);
        TextView hint = confirmPage.findViewById(R.id.n6);
        title.setText(getString(R.string.Q4));
        hint.setText(getString(R.string.P4));
        confirmPasswordView = confirmPage.findViewById(R.id.d5);
        confirmPasswordView.setOnCompleteListener(new PasswordView.OnCompleteListener() {
            @Override
            public void onComplete(String text) {
                // Submits only when the confirm entry equals the new entry. Otherwise
                // rejectMismatch has already sent the user back to retype.
                if (!rejectMismatch(newPassword, text)) {
                    submitPassword();
                }
            }
        });
    }

    private void setupOldPasswordPage() {
        oldPasswordPage = getLayoutInflater().inflate(R.layout.Z1, null, false);
        TextView title = oldPasswordPage.findViewById(R.id.o6);
        TextView hint = oldPasswordPage.findViewById(R.id.n6);
        // In set and forgot modes this page is never added to the flipper, so its texts stay as
        // the layout defines them.
        if (setType == 2) {
            title.setText(getString(R.string.i5));
            hint.setText(getString(R.string.h5));
        } else if (setType == 3) {
            title.setText(getString(R.string.O4));
            hint.setText(getString(R.string.N4));
        }
        oldPasswordView = oldPasswordPage.findViewById(R.id.d5);
        oldPasswordView.setOnCompleteListener(new PasswordView.OnCompleteListener() {
            @Override
            public void onComplete(String text) {
                // Stored on the field so that change mode can send it as the old PIN later.
                // onVerifyPasswordResponse decides whether to finish (verify mode) or advance to
                // the new page (change mode).
                oldPassword = text;
                showLoadingDialog(2);
                PaymentPwd paymentPwd = new PaymentPwd();
                paymentPwd.setPin(oldPassword);
                verifyOldPassword(paymentPwd);
            }
        });
    }

    private void setupNewPasswordPage() {
        newPasswordPage = getLayoutInflater().inflate(R.layout.Z1, null, false);
        TextView title = newPasswordPage.findViewById(R.id.o6);
        TextView hint = newPasswordPage.findViewById(R.id.n6);
        title.setText(getString(R.string.g5));
        hint.setText(getString(R.string.f5));
        newPasswordHint = newPasswordPage.findViewById(R.id.Bd);
        newPasswordView = newPasswordPage.findViewById(R.id.d5);
        newPasswordView.setOnCompleteListener(new PasswordView.OnCompleteListener() {
            @Override
            public void onComplete(String text) {
                // Stored before flipping so that the confirm listener can compare against it.
                newPassword = text;
                flipper.showNext();
            }
        });
    }

    /**
     * For status 400 or 403, the error body is parsed. Code 1 shows an icon message, with a
     * different text per status. Any other code returns with no message. An IOException while
     * reading the body falls through to the isSuccessful check, which is false for these statuses,
     * so the generic error shows instead.
     */
    private void onSetPasswordResponse(PaymentPwd paymentPwd, Response response) throws Exception {
        hideLoadingDialog();
        if (response.code() == 400) {
            try {
                // string() reads the error body stream, so the body is read only once here.
                ErrorCode errorCode = JsonUtils.fromJsonClass(response.errorBody().string(), ErrorCode.class);
                if (errorCode.getCode() == 1) {
                    DialogHelper.showIconMessage(ActivitySetPaymentPwd.this,
                            flipper,
                            R.drawable.W,
                            getString(R.string.d5),
                            2);
                }
                return;
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else if (response.code() == 403) {
            try {
                ErrorCode errorCode = JsonUtils.fromJsonClass(response.errorBody().string(), ErrorCode.class);
                if (errorCode.getCode() == 1) {
                    DialogHelper.showIconMessage(ActivitySetPaymentPwd.this,
                            flipper,
                            R.drawable.W,
                            getString(R.string.c5),
                            2);
                }
                return;
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        // Any other non-2xx status gets the generic request error and keeps the activity open.
        if (!response.isSuccessful()) {
            DialogHelper.showRequestError(this);
            return;
        }

        // On success the current user is marked as having a pay PIN and saved through UserManager.
        // Event type 1 carries the confirmed PIN.
        User user = UserManager.getInstance().getCurrentUser();
        user.setHasPayPin(true);
        UserManager.getInstance().updateUser(user);
        EventBus.getDefault().post(new PaymentPwdEvent(1, repeatPassword));
        // The PIN is mirrored into LockManager only when the lock setting is enabled.
        if (LockSettings.isEnabled(this)) {
            LockManager.savePin(this, paymentPwd.getPin());
        }
        finish();
    }

    private void onSetPasswordError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        DialogHelper.showRequestError(this);
        throwable.printStackTrace();
    }

    /**
     * A 400 with code 1 offers the forgot-password dialog and clears the old PIN view. Other 400
     * codes return silently. An IOException falls through to the generic error, as in
     * onSetPasswordResponse.
     */
    private void onResetPasswordResponse(PaymentPwd paymentPwd, Response response) throws Exception {
        hideLoadingDialog();
        if (response.code() == 400) {
            try {
                final ErrorCode errorCode = JsonUtils.fromJsonClass(response.errorBody().string(), ErrorCode.class);
                if (errorCode.getCode() == 1) {
                    showForgotPasswordDialog();
                    oldPasswordView.clear();
                }
                return;
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        if (!response.isSuccessful()) {
            DialogHelper.showRequestError(this);
            return;
        }

        // Event type 2 marks a completed change. Unlike the set path, the user record is not
        // updated here.
        EventBus.getDefault().post(new PaymentPwdEvent(2));
        if (LockSettings.isEnabled(this)) {
            LockManager.savePin(this, paymentPwd.getPin());
        }
        finish();
    }

    private void onResetPasswordError(Throwable throwable) throws Exception {
        // Unlike the other error handlers, this shows the error before hiding the loading dialog.
        DialogHelper.showRequestError(this);
        hideLoadingDialog();
        throwable.printStackTrace();
    }

    /**
     * No status gets special handling here. Any non-2xx gets the generic error, and success posts
     * event type 4.
     */
    private void onForgotPasswordResponse(PaymentPwd paymentPwd, Response response) throws Exception {
        hideLoadingDialog();
        if (!response.isSuccessful()) {
            DialogHelper.showRequestError(this);
            return;
        }
        EventBus.getDefault().post(new PaymentPwdEvent(4));
        if (LockSettings.isEnabled(this)) {
            LockManager.savePin(this, paymentPwd.getPin());
        }
        finish();
    }

    private void onForgotPasswordError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        DialogHelper.showRequestError(this);
        throwable.printStackTrace();
    }

    /**
     * A 400 with code 1 means the entered PIN was rejected, so the forgot-password dialog is
     * offered. Code 2 clears the local has-pay-PIN flag and shows an alert whose button restarts
     * this activity in set mode. A 401 shows a toast and finishes.
     */
    private void onVerifyPasswordResponse(PaymentPwd paymentPwd, Response response) throws Exception {
        hideLoadingDialog();
        if (response.code() == 400) {
            try {
                ErrorCode errorCode = JsonUtils.fromJsonClass(response.errorBody().string(), ErrorCode.class);
                if (errorCode.getCode() == 1) {
                    showForgotPasswordDialog();
                    oldPasswordView.clear();
                } else if (errorCode.getCode() == 2) {
                    User user = UserManager.getInstance().getCurrentUser();
                    user.setHasPayPin(false);
                    UserManager.getInstance().updateUser(user);
                    DialogHelper.showAlert(
                            this,
                            getString(R.string.b5),
                            getString(R.string.a5),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ActivitySetPaymentPwd.start(ActivitySetPaymentPwd.this, SET_TYPE_SET);
                                    finish();
                                }
                            });
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // This return sits after the try/catch, so every 400, including one whose body cannot
            // be read, ends here without the generic error.
            return;
        } else if (response.code() == 401) {
            Toast.makeText(this, getString(R.string.Y4), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if (!response.isSuccessful()) {
            DialogHelper.showRequestError(this);
            return;
        }

        // Verify mode saves the PIN to LockManager without checking LockSettings and posts event
        // type 5. Change mode only advances to the new-PIN page.
        if (setType == SET_TYPE_VERIFY) {
            LockManager.savePin(this, paymentPwd.getPin());
            EventBus.getDefault().post(new PaymentPwdEvent(5));
            finish();
        } else if (setType == SET_TYPE_CHANGE) {
            flipper.showNext();
        }
    }

    private void onVerifyPasswordError(Throwable throwable) throws Exception {
        DialogHelper.showRequestError(this);
        hideLoadingDialog();
        throwable.printStackTrace();
    }

    /**
     * Only 400 and 401 are acted on. Any other status, including success, just hides the loading
     * dialog and leaves the pages showing for input. A 400 with code 1 shows an alert that
     * finishes when its button is clicked.
     */
    private void onVerifyOtpResponse(Response response) throws Exception {
        hideLoadingDialog();
        if (response.code() == 400) {
            try {
                ErrorCode errorCode = JsonUtils.fromJsonClass(response.errorBody().string(), ErrorCode.class);
                if (errorCode.getCode() == 1) {
                    DialogHelper.showAlert(
                            this,
                            getString(R.string.V4),
                            getString(R.string.U4),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            });
                }
                return;
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else if (response.code() == 401) {
            Toast.makeText(this, getString(R.string.Y4), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * No dialog is shown for a transport failure here. The loading dialog is hidden and the user
     * stays on the pages.
     */
    private void onVerifyOtpError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        throwable.printStackTrace();
    }

    private void showForgotPasswordDialog() {
        DialogHelper.showConfirmDialog(this,
                true,
                null,
                getString(R.string.W4),
                getString(R.string.X4),
                getString(R.string.A),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming hands over to ActivityForgotPaymentPwd and closes this
                        // screen.
                        ActivityForgotPaymentPwd.start(ActivitySetPaymentPwd.this);
                        finish();
                    }
                },
                null);
    }

    /**
     * mode is stored as the set-type extra and should be one of the values 1 to 4 listed above.
     */
    public static void start(Context c, int mode) {
        Intent i = new Intent(c, ActivitySetPaymentPwd.class);
        i.putExtra(EXTRA_SET_TYPE, mode);
        c.startActivity(i);
        // The transition is applied only when the caller is an Activity, since it is applied to
        // that activity.
        if (c instanceof Activity) {
            AppUtils.applyBackTransition((Activity) c);
        }
    }

    /**
     * verifyCode is read back by submitPassword in forgot mode and by requestOtpVerification.
     * fromScheme makes onCreate run the OTP check.
     */
    public static void startWithVerifyCode(Context c, int mode, String verifyCode, boolean fromScheme) {
        Intent intent = new Intent(c, ActivitySetPaymentPwd.class);
        intent.putExtra(EXTRA_SET_TYPE, mode);
        intent.putExtra(EXTRA_VERIFY_CODE, verifyCode);
        intent.putExtra(EXTRA_IS_FROM_SCHEME, fromScheme);
        c.startActivity(intent);
        if (c instanceof Activity) {
            AppUtils.applyBackTransition((Activity) c);
        }
    }

    /**
     * Builds the request body from repeatPassword and picks the endpoint by mode. The network call
     * runs on the io scheduler, and the callbacks run on the Android main thread so they can touch
     * views.
     */
    private void submitPassword() {
        showLoadingDialog(2);
        final PaymentPwd paymentPwd = new PaymentPwd();
        io.reactivex.disposables.Disposable disposable = null;
        switch (setType) {
            case SET_TYPE_SET:
                paymentPwd.setPin(repeatPassword);
                disposable = RetrofitProvider.getService(PaymentApiRx.class)
                        .setPaymentPassword(paymentPwd)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(response ->
                                        onSetPasswordResponse(paymentPwd, response)
                                ,
                                (Throwable throwable) -> {
                                    onSetPasswordError(throwable);
                                });
                break;
            case SET_TYPE_CHANGE:
                // Change mode sends both the old PIN captured on the old page and the new one.
                paymentPwd.setOldPin(oldPassword);
                paymentPwd.setPin(repeatPassword);
                disposable = RetrofitProvider.getService(PaymentApiRx.class)
                        .resetPaymentPassword(paymentPwd)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(response ->
                                        onResetPasswordResponse(paymentPwd, response)
                                ,
                                (Throwable throwable) -> {
                                    onResetPasswordError(throwable);
                                });
                break;
            // Verify mode sends nothing here. Its request is made from the old page's listener
            // through verifyOldPassword.
            case SET_TYPE_VERIFY:
                break;
            case SET_TYPE_FORGOT:
                paymentPwd.setPin(repeatPassword);
                // Forgot mode pairs the new PIN with the verify code from the launching intent.
                paymentPwd.setVerifyCode(getIntent().getStringExtra(EXTRA_VERIFY_CODE));
                disposable = RetrofitProvider.getService(PaymentApiRx.class)
                        .forgotToResetPaymentPassword(paymentPwd)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(response ->
                                        onForgotPasswordResponse(paymentPwd, response)
                                ,
                                (Throwable throwable) -> {
                                    onForgotPasswordError(throwable);
                                });
                break;
        }

        // The null check is needed because the verify case creates no subscription.
        if (disposable != null) {
            disposeOnDestroy(disposable);
        }
    }

    /**
     * The caller shows the loading dialog before calling this. The response handler hides it.
     */
    private void verifyOldPassword(final PaymentPwd paymentPwd) {
        io.reactivex.disposables.Disposable disposable = RetrofitProvider.getService(PaymentApiRx.class)
                .verifyPaymentPassword(paymentPwd)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response ->
                                onVerifyPasswordResponse(paymentPwd, response)
                        ,
                        (Throwable throwable) -> {
                            onVerifyPasswordError(throwable);
                        });
        this.disposeOnDestroy(disposable);
    }

    /**
     * Runs before any PIN is typed. It sends only the intent's verify code and is used for scheme
     * launches.
     */
    private void requestOtpVerification() {
        showLoadingDialog(2);
        PaymentPwd paymentPwd = new PaymentPwd();
        paymentPwd.setVerifyCode(getIntent().getStringExtra(EXTRA_VERIFY_CODE));
        io.reactivex.disposables.Disposable disposable = RetrofitProvider.getService(PaymentApiRx.class)
                .verifyOtpCode(paymentPwd)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response ->
                                onVerifyOtpResponse(response)
                        ,
                        (Throwable throwable) -> {
                            onVerifyOtpError(throwable);
                        });
        this.disposeOnDestroy(disposable);
    }

    @Override
    public void finish() {
        super.finish();
        AppUtils.applyForwardTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.V);
        // Registered before the scheme check below, so a LoginEvent from the login screen opened
        // there can reach onLoginEvent.
        EventBus.getDefault().register(this);
        // setType must be set before setupOldPasswordPage runs, because that method picks its
        // texts from it.
        setType = getIntent().getIntExtra(EXTRA_SET_TYPE, SET_TYPE_SET);
        keyboard = findViewById(R.id.R4);

        setupOldPasswordPage();
        setupNewPasswordPage();
        setupConfirmPasswordPage();

        flipper = findViewById(R.id.rd);
        flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.g));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.h));

        // Only change and verify modes start on the old page. Set and forgot modes start on the
        // new page.
        if (setType == 2) {
            flipper.addView(oldPasswordPage);
        } else if (setType == 3) {
            flipper.addView(oldPasswordPage);
        }
        flipper.addView(newPasswordPage);
        flipper.addView(confirmPage);
        // A single keyboard serves every page. Input is routed by comparing the current view's
        // identity against the stored page views.
        keyboard.setOnInputListener(new NumberKeyboard.OnInputListener() {
            @Override
            public void onInput(String s) {
                if (flipper.getCurrentView() == oldPasswordPage) {
                    oldPasswordView.append(s);
                } else if (flipper.getCurrentView() == newPasswordPage) {
                    newPasswordView.append(s);
                } else if (flipper.getCurrentView() == confirmPage) {
                    confirmPasswordView.append(s);
                }
            }

            @Override
            public void onDelete() {
                if (flipper.getCurrentView() == oldPasswordPage) {
                    oldPasswordView.deleteLast();
                } else if (flipper.getCurrentView() == newPasswordPage) {
                    newPasswordView.deleteLast();
                } else if (flipper.getCurrentView() == confirmPage) {
                    confirmPasswordView.deleteLast();
                }
            }
        });

        // A logged-in user gets the OTP check right away. Otherwise login opens with channel 401,
        // and onLoginEvent resumes the check when a LoginEvent with that channel arrives.
        fromScheme = getIntent().getBooleanExtra(EXTRA_IS_FROM_SCHEME, false);
        if (fromScheme) {
            SessionManager2 sm = SessionManager2.getInstance();
            if (!sm.isLoggedIn()) {
                DeepLinkNavigator.openLoginWithChannel(this, 401);
            } else {
                requestOtpVerification();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.getChannel() == 401) {
            requestOtpVerification();
        }
    }

}
