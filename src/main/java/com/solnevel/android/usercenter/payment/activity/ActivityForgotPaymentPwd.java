/*
 * Lets the user recover a forgotten payment password by verifying a one-time code. Tapping the
 * start button starts SMS listening and a countdown, then asks the server to send a code. The code
 * arrives either from the SMS reader or from typing into the code input, and both routes reach
 * verifyOtpCode2 behind the shared isVerifying guard. A server answer that is not a readable 400
 * hands the code to ActivitySetPaymentPwd. Meanwhile a global layout listener keeps the
 * manual-authentication button above the soft keyboard.
 */
package com.solnevel.android.usercenter.payment.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.payment.api.PaymentApiRx;
import com.solnevel.android.restfulapi.payment.model.ErrorCode;
import com.solnevel.android.restfulapi.payment.model.PaymentPwd;
import com.solnevel.android.restfulapi.payment.model.PaymentPwdEvent;
import com.solnevel.android.uikit.AuthCodeInputView;
import com.solnevel.android.uikit.toolbar.Toolbar;
import com.solnevel.android.usercenter.R;

import app.util.AppUtils;
import app.util.JsonUtils;

import app.currency.DialogHelper;
import app.net.RetrofitProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import account.UserManager;

import helper.LoginButtonHelper;
import helper.SmsCodeListener;
import helper.SmsCodeReader;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Forgot payment password screen - send OTP code and verify via auth code input.
 */
public class ActivityForgotPaymentPwd extends BaseActivity implements View.OnClickListener {

    public int keyboardHeight = 0;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;
    Toolbar toolbar;
    private TextView startButton;
    private TextView manualAuthButton;
    private TextView contactText;
    private TextView timerView;
    private ConstraintLayout rootLayout;
    private AuthCodeInputView codeInputView;
    private LoginButtonHelper codeSender;
    private SmsCodeReader smsListener;
    /**
     * True between onResume and onStop; SMS codes that arrive while it is false are ignored.
     */
    private boolean isResumed;
    /**
     * Set when a verification request starts and cleared when its response or error arrives, so a
     * code from SMS and a typed code cannot send two requests at once.
     */
    private boolean isVerifying;

    /**
     * Stops any earlier reader first, so repeated taps on the start button leave only one reader
     * delivering codes to onSmsCodeReceived.
     */
    private void startSmsListening() {
        if (smsListener != null) {
            smsListener.stop();
        }
        smsListener = SmsCodeReader.create(this);
        smsListener.start(new SmsCodeListener().setCallback(this::onSmsCodeReceived));
    }

    /**
     * Runs on every global layout pass. Example: a layout height of 2000 px, a visible frame of
     * 1200 px and a 60 px status bar give a keyboard height of 740 px, so the button's bottom
     * margin becomes 740 px plus 16 dp.
     */
    private void adjustForKeyboard() {
        Rect frame = new Rect();
        rootLayout.getWindowVisibleDisplayFrame(frame);
        int visibleHeight = frame.bottom - frame.top;
        // the part of the layout outside the visible frame, minus the status bar, is the keyboard
        int height = rootLayout.getHeight();
        int diff = (int) height - visibleHeight;

        int statusbarHeight = 0;
        // The status bar height is read by reflection on the platform's internal dimension
        // resource; if any step throws, it stays 0 and the whole difference counts as keyboard.
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusbarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        keyboardHeight = diff - statusbarHeight;
        // applyTo asks for another layout pass, so the same margin again would relayout every frame
        int margin = keyboardHeight + AppUtils.dpToPx(this, 16.0F);
        if (((ConstraintLayout.LayoutParams) manualAuthButton.getLayoutParams()).bottomMargin == margin) return;

        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);

        // Side 4 is ConstraintSet.BOTTOM, so only the bottom margin changes.
        set.setMargin(manualAuthButton.getId(), 4, (keyboardHeight + AppUtils.dpToPx(this, 16.0F)));
        set.applyTo(rootLayout);
    }

    private void verifyCodeLater(String code) {
            verifyOtpCode2(code);
    }

    /**
     * Called by the SMS reader. It drops empty codes, codes that arrive during a running
     * verification, and codes that arrive while the screen is not resumed.
     */
    private void onSmsCodeReceived(String code) {
        if (TextUtils.isEmpty(code) || isVerifying || !isResumed) {
            return;
        }
        // Raised before the view is filled, so if filling it fires onCodeInputComplete, that call
        // returns early instead of sending a second request.
        isVerifying = true;
        // Force the view to refresh, or the last number won't show
        codeInputView.setInputNumber("");
        codeInputView.setInputNumber(code);
        codeInputView.postDelayed(() -> {
            verifyCodeLater(code);
        }, 500);
    }

    /**
     * Listener that fires when the code input view is full; it does nothing while a verification
     * is running.
     */
    private void onCodeInputComplete(String code) {
        if (isVerifying) {
            return;
        }
        isVerifying = true;
        verifyOtpCode2(code);
    }

    private void focusCodeInput() {
        codeInputView.requestFocus();
    }

    /**
     * Receives the response of the send-code request from sendVerifyCode2. A 400 with error code
     * 1, or a 403 with error code 2, shows a tip and resets the countdown. Any other 400 or 403
     * whose body parses returns silently. Every other status, or a body read that throws
     * IOException, ends in the F6 toast.
     */
    private void onVerifyFailed(Response response) throws Exception {
        if ((response.code() == 400)) {
            try {
                ErrorCode errorCode = JsonUtils.fromJsonClass(response.errorBody().string(), ErrorCode.class);
                if (errorCode.getErrorCode() == 1) {
                    DialogHelper.showTip(this, codeInputView, R.drawable.W,
                            getString(R.string.Z4), 2);

                    codeSender.reset();
                }
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if ((response.code() == 403)) {
            try {
                ErrorCode errorCode = JsonUtils.fromJsonClass(response.errorBody().string(), ErrorCode.class);
                if (errorCode.getErrorCode() == 2) {
                    DialogHelper.showTip(this, codeInputView, R.drawable.W,
                            getString(R.string.c5), 2);

                    codeSender.reset();
                }
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(this, R.string.F6, Toast.LENGTH_SHORT).show();
    }

    /**
     * The countdown is reset so the user can ask for a code again.
     */
    private void onSendVerifyCodeError(Throwable e) throws Exception {
        codeSender.reset();
        e.printStackTrace();
        DialogHelper.showNetworkError(this);
    }

    /**
     * Clears the guard and the loading dialog first, so a retry is possible. A 400 whose body
     * parses clears the input and stays on this screen, showing a tip only for error code 1. Any
     * other status, or an unreadable 400 body, opens ActivitySetPaymentPwd with 4 and the same
     * code, then closes this screen.
     */
    private void onVerifyOtpResult(String code, Response response) throws Exception {
        isVerifying = false;
        hideLoadingDialog();
        if ((response.code() == 400)) {
            try {
                ErrorCode errorCode = JsonUtils.fromJsonClass(response.errorBody().string(), ErrorCode.class);
                if (errorCode.getErrorCode() == 1) {
                    DialogHelper.showTip(this, codeInputView, R.drawable.W,
                            getString(R.string.e5), 2);
                }
                codeInputView.setInputNumber("");
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ActivitySetPaymentPwd.startWithVerifyCode(this, 4, code, false);
        finish();
    }

    private void onVerifyOtpError(Throwable throwable) throws Exception {
        isVerifying = false;
        hideLoadingDialog();
        throwable.printStackTrace();
        DialogHelper.showNetworkError(this);
    }

    /**
     * Send otp code to user
     */
    private void sendVerifyCode2() {
        // disposeOnDestroy ties the request to the activity's lifetime; the request runs on the io
        // scheduler and its handlers run on the main thread.
        disposeOnDestroy(RetrofitProvider.getService(PaymentApiRx.class)
                .sendVerifyCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVerifyFailed, this::onSendVerifyCodeError));
    }

    /**
     * Shows the phone of the first verify contact with type 1; if no contact has that type, the
     * text keeps its layout value.
     */
    private void showVerifyContact() {
        User user = UserManager.get().getUser();
        List<User.VerifyContact> contacts = user.getVerifyContacts();
        for (User.VerifyContact contact : contacts) {
            if (contact.getContactType() == 1) {
                contactText.setText(contact.getPhone());
                break;
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityForgotPaymentPwd.class);
        context.startActivity(intent);
    }

    /**
     * request otp code for verify
     */
    private void requestVerifyCode() {
        // Created on first use and then reused, so startCountdown and the reset calls in the error
        // handlers act on the same timer and button views.
        if (codeSender == null) {
            codeSender = new LoginButtonHelper(this, timerView, startButton);
        }
        codeSender.startCountdown();
        sendVerifyCode2();
    }

    /**
     * check otp code is correct on server
     *
     * @param code otp code send to user
     */
    private void verifyOtpCode2(String code) {
        showLoadingDialog(2);
        // hide the keyboard
        AppUtils.hideKeyboard(this);

        PaymentPwd paymentPwd = new PaymentPwd();
        paymentPwd.setVerifyCode(code);
        disposeOnDestroy(RetrofitProvider.getService(PaymentApiRx.class)
                .verifyOtpCode(paymentPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onVerifyOtpResult(code, res), this::onVerifyOtpError));
    }

    public void registerLayoutListener() {
        //To listen to Constraint Layout key pad.
        layoutListener = this::adjustForKeyboard;
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void finish() {
        super.finish();
        AppUtils.hideKeyboard(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.E3) {
            AppUtils.hideKeyboard(this);
            ActivityManualAuthentication.start(this);
        } else if (id == R.id.Y4) {
            startSmsListening();
            requestVerifyCode();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; it delivers events to
        // onPaymentPwdChagned.
        EventBus.getDefault().register(this);
        setContentView(R.layout.r);
        startButton = findViewById(R.id.Y4);
        toolbar = findViewById(R.id.U6);
        manualAuthButton = findViewById(R.id.E3);
        contactText = findViewById(R.id.v1);
        codeInputView = findViewById(R.id.Z4);
        timerView = findViewById(R.id.c5);
        rootLayout = findViewById(R.id.T5);

        showVerifyContact();

        startButton.setOnClickListener(this);
        manualAuthButton.setOnClickListener(this);
        codeInputView.setInputCompleteListener(this::onCodeInputComplete);
        codeInputView.postDelayed(this::focusCodeInput, 500);
        registerLayoutListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smsListener != null) {
            smsListener.stop();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Only event value 3, which ActivityManualAuthentication posts after
     * a successful submission, closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentPwdChagned(PaymentPwdEvent event) {
        if (event.getEvent() == 3) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.toggleKeyboard(this);
        isResumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.hideKeyboard(this);
        isResumed = false;
    }
}
