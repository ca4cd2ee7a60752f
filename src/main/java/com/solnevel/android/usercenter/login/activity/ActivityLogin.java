/*
 * Runs the login screen where the user enters a phone number or email and the app checks whether
 * an account exists for it. An optional address passed in the intent prefills the phone page, or
 * fills the email page and switches to it. onNextClicked checks the visible input, builds a Verify
 * of type 1 (phone) or 2 (email) and sends it through loginContact. When the account exists, it
 * moves to ActivityLoginPassword; when it does not, it shows a hint dialog. The presenter is
 * created at the end of onCreate and cancelled in onDestroy.
 */
package com.solnevel.android.usercenter.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.usercenter.model.login.CheckContact;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;
import com.solnevel.android.usercenter.R;

import app.currency.DialogHelper;

import navigation.ActivityNavigator;

import login.BaseLoginPresenter;
import login.VerifyCallback;

/**
 * Activity which allows users to enter information for log in.
 *
 */
public class ActivityLogin extends ActivityBaseLoginContact {

    public static final String EXTRA_LOGIN_ADDRESS = "com.solnevel.android.usercenter.login.activity.ActivityLogin.EXTRA_LOGIN_ADDRESS";
    public static final String EXTRA_LOGIN_CONTACT_TYPE = "com.solnevel.android.usercenter.login.activity.ActivityLogin.EXTRA_LOGIN_CONTACT_TYPE";

    /**
     * The raw address extra. For phone logins it is split in onCreate into the region, code,
     * country name and number fields below.
     */
    private String loginAddress;
    private int contactType;
    private int regionId;
    private String codeSegment,countryNameSegment;

    private BaseLoginPresenter loginPresenter;

    private String maskedAddress;

    /**
     * Title and message come from whichever page is visible, so a phone login and an email login
     * get different "account not found" hints.
     */
    private void showHintDialog() {
        String title, message;
        if (isPhoneInputShown()) {
            title = getResources().getString(R.string.i0);
            message =  getResources().getString(R.string.h0);
        } else {
            title = getResources().getString(R.string.g0);
            message = getResources().getString(R.string.f0);
        }
        DialogHelper.showAlert(this, title, message);
    }

    /**
     * Passes no address extras, so contactType reads as 0 in onCreate and nothing is prefilled.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ActivityLogin.class);
        activity.startActivityForResult(intent, requestCode);
        ActivityNavigator.animateEnter(activity);
    }

    /**
     * Start the login activity immediately. Prepare the Email/Phone from the caller.
     *
     * @param activity the source activity
     * @param contactType the account type, 1 for phone or 2 for email
     * @param address for a phone, the country code id, tel code, country name and number joined by '|';
     *                for an email, the address itself
     */
    public static void startWithAddress(Activity activity, int contactType, String address) {
        Intent intent = new Intent(activity, ActivityLogin.class);
        // FLAG_ACTIVITY_FORWARD_RESULT makes the result of this login go to the activity that
        // started the caller, not to the caller itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra(EXTRA_LOGIN_ADDRESS, address);
        intent.putExtra(EXTRA_LOGIN_CONTACT_TYPE, contactType);
        activity.startActivity(intent);
        ActivityNavigator.animateEnter(activity);
    }

    @Override
    public void onPhonePageShown() {
        countryLabelText.setText(getResources().getString(R.string.U3));
        nextText.setText(getResources().getString(R.string.X3));
    }

    @Override
    public void onEmailPageShown() {
        titleText.setText(getResources().getString(R.string.P3));
    }

    @Override
    public void finish() {
        hideKeyboard();
        super.finish();
        ActivityNavigator.animateExit(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginAddress = getIntent().getStringExtra(EXTRA_LOGIN_ADDRESS);
        // Defaults to 0, which matches neither branch, leaving the screen as the base class set it
        // up.
        contactType = getIntent().getIntExtra(EXTRA_LOGIN_CONTACT_TYPE, 0);
        if (contactType == 1) {
            // Expects at least four '|'-separated parts. "12|44|Name|7700" gives region 12, code
            // "44", country "Name" and number "7700". Fewer parts or a non-numeric first part
            // throws.
            String[] loginAddressSegment = loginAddress.split("\\|");
            regionId = Integer.valueOf(loginAddressSegment[0]);
            codeSegment = loginAddressSegment[1];
            countryNameSegment = loginAddressSegment[2];
            maskedAddress = loginAddressSegment[3];
            countryCodeView.setCountryCode(regionId, codeSegment, countryNameSegment);
            countryCodeView.showCountry(countryNameSegment,codeSegment);
            phoneInput.setText(maskedAddress);
            phoneInput.setState(0);

        } else if (contactType == 2) {
            emailInput.setText(loginAddress);
            emailInput.setState(0);
            // Advances the switcher from the phone page to the email page after the email is
            // filled in.
            viewSwitcher.showNext();
        }
        loginPresenter = new BaseLoginPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(loginPresenter != null) {
            loginPresenter.cancel();
        }
    }

    @Override
    public void onNextClicked() {
        // The keyboard is hidden before validation, so it is also closed when the input is
        // rejected.
        hideKeyboard();
        Verify verify = new Verify();
        if (isPhoneInputShown()) {
            if (!ActivityNavigator.checkPhoneInput(this, phoneInput, getPhoneNumber())) {
                return;
            }
            verify.setContactType(1);
            verify.setCountryCodeId(getCountryCodeId());
            verify.setPhone(getPhoneNumber());
        } else {
            if (!ActivityNavigator.checkEmailInput(this, emailInput, getEmail())) {
                return;
            }
            verify.setContactType(2);
            verify.setEmail(getEmail());
        }

        showLoadingDialog();

        // Unlike ActivityLink, this uses loginContact on a BaseLoginPresenter. Its success result
        // is cast to CheckContact without a null check.
        loginPresenter.loginContact(verify, new VerifyCallback() {
            @Override
            public void onSuccess(@Nullable Object object) {
                hideLoadingDialog();
                CheckContact checkContact = (CheckContact) object;
                if (!checkContact.getVerified()) {
                    // The account does not exist.
                    showHintDialog();
                } else {
                    // The launch uses the page visible when the result arrives for both the type
                    // and the address. The last argument is true only when the preferred login
                    // method is 2.
                    ActivityLoginPassword.launch(
                            ActivityLogin.this,
                            isPhoneInputShown() ? 1 : 2,
                            isPhoneInputShown() ? getFullNumber() : getEmail(),
                            checkContact.getPreferredLoginMethod() == 2
                    );
                }
            }

            @Override
            public void onVerifyError(@Nullable VerifyError error) {
                hideLoadingDialog();
                if (isPhoneInputShown()) {
                    phoneInput.getEditText().requestFocus();
                } else {
                    emailInput.getEditText().requestFocus();
                }

                // A null error only shows the generic n4 message on the visible input. A non-null
                // error goes through handleVerifyError, and error code 1 adds K0 on the phone page
                // or H0 on the email page.
                if (error == null) {
                    ActivityNavigator.showInputError(ActivityLogin.this,
                            isPhoneInputShown() ? phoneInput : emailInput,
                            getResources().getString(R.string.n4));
                    return;
                }
                ActivityNavigator.handleVerifyError(ActivityLogin.this, error);
                if (error.getErrorCode().intValue() == 1) {
                    ActivityNavigator.showInputError(ActivityLogin.this,
                            isPhoneInputShown() ? phoneInput : emailInput,
                            isPhoneInputShown() ? getResources().getString(R.string.K0) : getResources().getString(R.string.H0));
                }
            }
        });
    }
}
