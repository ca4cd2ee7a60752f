/*
 * Lets the user link or verify a phone number or an email address, using the shared login-contact
 * screen from its base class. The contact to work on and the needLink flag come from intent
 * extras. onCreate reshapes the screen for contact type 1 (phone layout) or 2 (email layout), or
 * keeps the phone entry when no contact was passed. onNextClicked checks the input, sends a Verify
 * request through VerifyPresenter and, if the contact is not yet verified, opens
 * ActivityOtpVerification with a mode chosen from needLink and the contact type. The OTP screen
 * starts through startNewTask, and the presenter is cancelled in onDestroy.
 */
package com.solnevel.android.usercenter.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;

import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.usercenter.model.login.CheckContact;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;
import com.solnevel.android.usercenter.R;

import app.util.AppUtils;

import navigation.ActivityNavigator;

import login.BaseLoginPresenter;
import login.VerifyCallback;
import login.VerifyPresenter;

/**
 * Activity which lets the user link or verify a phone number or an email address.
 */
public class ActivityLink extends ActivityBaseLoginContact {

    public static final String LINK_CONTACT_INFO = "com.solnevel.android.usercenter.login.activity.ActivityLink.LINK_CONTACT_INFO";
    public static final String LINK_NEED_LINK = "com.solnevel.android.usercenter.login.activity.ActivityLink.LINK_NEED_LINK";

    /**
     * Null when the activity started without a contact extra, as startForwardingResult does. In
     * that case isMissingContact is true and every branch below takes the phone-only path.
     */
    private User.VerifyContact verifyContact;
    /**
     * Defaults to true when the extra is absent. It selects link wording and OTP modes 6 or 7 over
     * the verify modes 8 or 9.
     */
    private Boolean needLink;
    private boolean isMissingContact;

    private BaseLoginPresenter verifyPresenter;
    private TextView contactHintView;

    /**
     * Passes both the contact to verify and needLink, so this activity starts with a contact and
     * isMissingContact stays false.
     */
    public static void startForResult(Activity activity,User.VerifyContact verifyContact,boolean needLink,int requestCode) {
        Intent intent = new Intent(activity, ActivityLink.class);
        intent.putExtra(LINK_CONTACT_INFO,verifyContact);
        intent.putExtra(LINK_NEED_LINK,needLink);
        activity.startActivityForResult(intent, requestCode);
        ActivityNavigator.animateEnter(activity);
    }

    /**
     * Passes no extras, so onCreate sees no contact, sets isMissingContact and keeps needLink
     * true. FLAG_ACTIVITY_FORWARD_RESULT sends any result to whoever started the calling activity.
     */
    public static void startForwardingResult(Activity activity) {
        Intent intent = new Intent(activity, ActivityLink.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(intent);
        ActivityNavigator.animateEnter(activity);
    }


    @Override
    public void onPhonePageShown() {

    }

    @Override
    public void onEmailPageShown() {
        // With a contact, the title is chosen by contact type and needLink. Without one, the S3
        // title is shown, the same title a phone link gets.
        if(!isMissingContact)
        {
            if (verifyContact.getContactType() == 1) {
                if(needLink){
                    titleText.setText(getResources().getString(R.string.S3));
                }else {
                    titleText.setText(getResources().getString(R.string.R3));
                }
            } else if (verifyContact.getContactType() == 2) {
                if(needLink){
                    titleText.setText(getResources().getString(R.string.O3));
                }else {
                    titleText.setText(getResources().getString(R.string.r0));
                    if(!AppUtils.isChineseLocale()){
                        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text is 30dp. The text is
                        // only resized for the email-verify title outside a Chinese locale.
                        titleText.setTextSize(1,30);
                    }
                }
            }
        }else{
            titleText.setText(getResources().getString(R.string.S3));
        }
    }

    @Override
    public void finish() {
        AppUtils.hideKeyboard(this);
        super.finish();
        ActivityNavigator.animateExit(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate so that the fields are already set if
        // onEmailPageShown, which reads them, runs during the base setup.
        verifyContact = (User.VerifyContact)getIntent().getSerializableExtra(LINK_CONTACT_INFO);
        if(verifyContact == null) isMissingContact = true;
        needLink = getIntent().getBooleanExtra(LINK_NEED_LINK,true);
        super.onCreate(savedInstanceState);
        if(!isMissingContact){
            final View spaceView = new View(this);
            // The base switcher is emptied and then replaced by the one that createContactSwitcher
            // builds from the single layout for this contact type and a blank spacer. As a result,
            // only phone or only email entry stays on the screen.
            viewSwitcher.removeAllViews();
            if (verifyContact.getContactType() == 1) {
                viewSwitcher = ActivityNavigator.createContactSwitcher(this, phoneLayout, spaceView, R.id.u4);
                if(needLink){
                    // In link mode, a known phone number prefills the input along with its country
                    // code. A null phone number leaves the input empty.
                    if(verifyContact.getPhone() != null) {
                        phoneInput.setText(verifyContact.getPhone());
                        phoneInput.setState(0);
                        countryCodeView.setCountryCode(verifyContact.getCountryCodeId(),verifyContact.getTelCode(),verifyContact.getCountryName());
                    }
                }else {
                    // In verify mode, the existing contact is shown as a hint above the input. A
                    // tel code of 44 and phone 7700 display as "+44 7700".
                    contactHintView = ActivityNavigator.addContactHintView(contactLayout);
                    contactHintView.setText(("+" + verifyContact.getTelCode() + " " + verifyContact.getPhone()));
                    phoneInput.setHint(getResources().getString(R.string.t0));
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(contactLayout);
                    // TOP (3) of the new switcher is tied to BOTTOM (4) of the title with no
                    // margin, so it sits directly under the title and the hint.
                    constraintSet.connect(viewSwitcher.getId(), 3, titleText.getId(), 4, 0);
                    constraintSet.applyTo(contactLayout);
                }
            } else if (verifyContact.getContactType() == 2) {
                viewSwitcher = ActivityNavigator.createContactSwitcher(this, emailLayout, spaceView, R.id.u4);
                if(needLink){
                    if(verifyContact.getEmail() != null) {
                        emailInput.setText(verifyContact.getEmail());
                        emailInput.setState(0);
                    }
                }else {
                    contactHintView = ActivityNavigator.addContactHintView(contactLayout);
                    contactHintView.setText(verifyContact.getEmail());
                    emailInput.setHint(getResources().getString(R.string.s0));
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(contactLayout);
                    constraintSet.connect(viewSwitcher.getId(), 3, titleText.getId(), 4, 0);
                    constraintSet.applyTo(contactLayout);
                }
            }
        }
        // Country label and next text are hidden in every case, including when the contact is
        // missing.
        countryLabelText.setVisibility(View.GONE);
        nextText.setVisibility(View.GONE);

        // Created last in onCreate. onDestroy null-checks it before cancelling.
        verifyPresenter = new VerifyPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (verifyPresenter != null) {
            verifyPresenter.cancel();
        }
    }

    @Override
    public void onNextClicked() {
        // When a contact was passed, the request uses that contact's type. Type 1 reads the phone
        // input and type 2 reads the email input. Any other type sends a Verify that has only its
        // type set.
        if(!isMissingContact){
            Verify verify = new Verify();
            verify.setContactType(verifyContact.getContactType());
            if (verifyContact.getContactType() == 1) {
                // Invalid input returns before the loading dialog is shown, so no dialog is left
                // open.
                if (!ActivityNavigator.checkPhoneInput(this, phoneInput, phoneInput.getText())) {
                    return;
                }
                verify.setCountryCodeId(countryCodeView.getCountryCodeId());
                verify.setPhone(phoneInput.getText());
            }else if (verifyContact.getContactType() == 2) {
                if(!ActivityNavigator.checkEmailInput(this,emailInput,emailInput.getText())){
                    return;
                }
                verify.setEmail(emailInput.getText());
            }
            showLoadingDialog();
            verifyPresenter.verifyContact(verify, new VerifyCallback() {
                @Override
                public void onSuccess(@Nullable Object object) {
                    hideLoadingDialog();
                    // The dialog is hidden before the null check, so a null result just ends the
                    // flow silently.
                    if (object == null) {
                        return;
                    }
                    CheckContact checkContact = (CheckContact) object;
                    if (verifyContact.getContactType() == 1) {
                        // A contact that is already verified cannot be linked again, so the screen
                        // shows an error on the input and stays open. Otherwise OTP starts with
                        // mode 6 (link) or 8 (verify) and the full number.
                        if(checkContact.getVerified()){
                            ActivityNavigator.showInputError(ActivityLink.this, phoneInput, getResources().getString(R.string.M0));
                        }else {
                            ActivityOtpVerification.startNewTask(ActivityLink.this,
                                    needLink?6:8,
                                    1,
                                    getFullNumber()
                            );
                        }
                    } else if (verifyContact.getContactType() == 2) {
                        if(checkContact.getVerified()){
                            ActivityNavigator.showInputError(ActivityLink.this, emailInput, getResources().getString(R.string.L0));
                        }else {
                            // Mirrors the phone branch: mode 7 when linking, 9 when verifying,
                            // passing the typed email.
                            ActivityOtpVerification.startNewTask(ActivityLink.this,
                                    needLink?7:9,
                                    2,
                                    getEmail()
                            );
                        }
                    }
                }

                @Override
                public void onVerifyError(@Nullable VerifyError error) {
                    hideLoadingDialog();
                    AppUtils.toggleKeyboard(ActivityLink.this);
                    // The keyboard is toggled and focus goes back to whichever input is visible,
                    // so the user can correct it right away.
                    if (isPhoneInputShown()) {
                        phoneInput.getEditText().requestFocus();
                    } else {
                        emailInput.getEditText().requestFocus();
                    }
                    // A null error shows the generic n4 message on the input for the contact type
                    // and does not call handleVerifyError.
                    if (error == null) {
                        if (verifyContact.getContactType() == 1) {
                            ActivityNavigator.showInputError(ActivityLink.this, phoneInput, getResources().getString(R.string.n4));
                        } else if (verifyContact.getContactType() == 2) {
                            ActivityNavigator.showInputError(ActivityLink.this, emailInput, getResources().getString(R.string.n4));
                        }
                        return;
                    }
                    // handleVerifyError runs for every non-null error. Error code 1 also puts a
                    // field-specific message (K0 for phone, H0 for email) on the input.
                    ActivityNavigator.handleVerifyError(ActivityLink.this, error);
                    if (error.getErrorCode().intValue() == 1) {
                        if (verifyContact.getContactType() == 1) {
                            ActivityNavigator.showInputError(ActivityLink.this, phoneInput, getResources().getString(R.string.K0));
                        } else if (verifyContact.getContactType() == 2) {
                            ActivityNavigator.showInputError(ActivityLink.this, emailInput, getResources().getString(R.string.H0));
                        }
                    }
                }
            });
        }else{
            // With no contact, only the phone entry is used. The request is always type 1 and
            // success leads to OTP mode 6 or 8.
            if (!ActivityNavigator.checkPhoneInput(this, phoneInput, phoneInput.getText())) {
                return;
            }
            showLoadingDialog();
            Verify verify = new Verify();
            verify.setContactType(1);
            verify.setCountryCodeId(countryCodeView.getCountryCodeId());
            verify.setPhone(phoneInput.getText());
            verifyPresenter.verifyContact(verify, new VerifyCallback() {
                @Override
                public void onSuccess(@Nullable Object object) {
                    hideLoadingDialog();
                    if (object == null) {
                        return;
                    }
                    CheckContact checkContact = (CheckContact) object;
                    if(checkContact.getVerified()){
                            ActivityNavigator.showInputError(ActivityLink.this, phoneInput, getResources().getString(R.string.M0));
                    }else {
                            ActivityOtpVerification.startNewTask(ActivityLink.this,
                                    needLink?6:8,
                                    1,
                                    getFullNumber()
                            );
                    }
                }

                @Override
                public void onVerifyError(@Nullable VerifyError error) {
                    hideLoadingDialog();
                    AppUtils.toggleKeyboard(ActivityLink.this);
                    if (isPhoneInputShown()) {
                        phoneInput.getEditText().requestFocus();
                    } else {
                        emailInput.getEditText().requestFocus();
                    }
                    if (error == null) {
                        ActivityNavigator.showInputError(ActivityLink.this, phoneInput, getResources().getString(R.string.n4));
                        return;
                    }
                    ActivityNavigator.handleVerifyError(ActivityLink.this, error);
                    if (error.getErrorCode().intValue() == 1) {
                            ActivityNavigator.showInputError(ActivityLink.this, phoneInput, getResources().getString(R.string.K0));
                    }
                }
            });
        }
    }

}
