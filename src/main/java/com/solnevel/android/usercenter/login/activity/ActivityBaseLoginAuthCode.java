/*
 * Drives the second login step, where the user proves ownership of a contact with a password or a
 * one-time code. init reads the contact from the launching Intent, inflates the password page and
 * the code page, and wires their listeners. A submit comes from a click, from filling the code
 * boxes, or from an SMS code read automatically, and each path ends in submitVerify. The verifying
 * flag is shared with both callbacks so that only one request runs at a time. fromAuthCode, set by
 * whichever path submitted, later picks the request field, the error handling and the
 * login-history entry.
 */
package com.solnevel.android.usercenter.login.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.currency.DialogHelper;
import app.util.AppUtils;

import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;
import com.solnevel.android.uikit.AuthCodeInputView;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.login.view.InputEditText;

import com.solnevel.android.base.view.BaseActivity;

import navigation.ActivityNavigator;
import helper.LoginButtonHelper;
import helper.SmsCodeListener;
import helper.SmsCodeReader;

import login.LoginPresenter;
import login.VerifyCallback;

/**
 * Base screen for logging in with a password or a verification code sent to the chosen contact.
 */
public abstract class ActivityBaseLoginAuthCode extends BaseActivity implements View.OnClickListener {

    protected ConstraintLayout editLayout;
    protected ConstraintLayout codeLayout;

    protected ViewSwitcher viewSwitcher;
    protected InputEditText inputEdit;
    protected AuthCodeInputView authCodeInput;

    protected TextView titleText;
    protected TextView forgotPasswordText;
    protected TextView changeContactText;
    protected TextView recoverText;
    protected TextView contactText;
    protected TextView submitText;
    protected TextView resendText;
    protected TextView hintText;
    protected TextView feedbackText;

    protected int contactType;
    protected String contactAddress;
    protected String contactAlias;
    protected int userId;
    protected int countryId;
    protected String extraData;
    /**
     * Read from the Intent extra in init and defaults to false there; nothing in this class reads
     * it afterwards.
     */
    protected boolean isOtpLogin;

    protected LoginButtonHelper loginButtonHelper;
    private LoginPresenter verifyApi;
    private Verify verifyRequest;
    /**
     * True while a code submission is in flight; both verifyCallback branches clear it.
     */
    private boolean verifying;
    private boolean resumed;
    /**
     * True when the last submission was a typed or received code, false when it was a password
     * typed on the edit page.
     */
    private boolean fromAuthCode;

	private SmsCodeReader smsReceiver;

    private boolean keyboardShown = false;

	private void startSmsListening() {
		// Contact type 2 is the branch that sends an e-mail address, so no SMS code is awaited for
		// it.
		if (contactType == 2) {
			return;
		}

		final ActivityBaseLoginAuthCode activity = this;

		smsReceiver = SmsCodeReader.create(this);
		smsReceiver.start(
				new SmsCodeListener()
						.setOnCodeReceived(code -> activity.autoFillCode(code))
		);
	}

	private void autoFillCode(String code) {
		if (TextUtils.isEmpty(code) || verifying) {
			return;
		}

		// A code that arrives while the screen is not resumed (resumed is cleared in onStop) is
		// dropped, not queued.
		if (!resumed) {
			return;
		}

		// The flag is set before the boxes are filled so that, if filling them fires the
		// input-complete listener, that listener returns early and the code is not submitted
		// twice.
		verifying = true;

		authCodeInput.setInputNumber("");
		authCodeInput.setInputNumber(code);

		fromAuthCode = true;

		submitVerify(code);
	}

	private void init() {
		contactAddress = getIntent().getStringExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_ADDRESS");
		contactType = getIntent().getIntExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_CONTACT_TYPE", 0);
		isOtpLogin = getIntent().getBooleanExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_IS_OTP_LOGIN", false);
		// A phone contact arrives as four "|"-separated parts; "7|3|abc|555" gives userId 7,
		// countryId 3, extraData "abc" and contactAlias "555". Fewer than four parts or a
		// non-numeric first or second part makes this throw.
		if (contactType == 1 && !TextUtils.isEmpty(contactAddress)) {
		    String[] array = contactAddress.split("\\|");
		    userId = Integer.valueOf(array[0]);
			countryId = Integer.valueOf(array[1]);
			extraData = array[2];
			contactAlias = array[3];
        }

		editLayout = (ConstraintLayout) getLayoutInflater().inflate(R.layout.cus_z_p_input_edit, null, false);
		inputEdit = ActivityNavigator.findInputEdit(editLayout, 2);
		forgotPasswordText = ActivityNavigator.findNextText(editLayout);
		forgotPasswordText.setText(getResources().getString(R.string.ER_2_2_2));
		forgotPasswordText.setOnClickListener(this);
		changeContactText = ActivityNavigator.findSwitchText(editLayout);
		changeContactText.setText(getResources().getString(R.string.FR_4_1));
		changeContactText.setOnClickListener(this);
		recoverText = ActivityNavigator.findRecoverText(editLayout);
		recoverText.setText(getResources().getString(R.string.FR_2_2));
		recoverText.setOnClickListener(this);
		titleText = ActivityNavigator.findTitleText(editLayout);

		codeLayout = (ConstraintLayout) getLayoutInflater().inflate(R.layout.cus_z_p_input_code, null, false);
		submitText = codeLayout.findViewById(R.id.tv_submit);
		submitText.setOnClickListener(this);
		resendText = ActivityNavigator.findResendText(codeLayout);
		resendText.setText(getResources().getString(R.string.FR_2_4_1));
		resendText.setOnClickListener(this);
		feedbackText = ActivityNavigator.findFeedbackText(codeLayout);
		feedbackText.setOnClickListener(this);
		hintText = codeLayout.findViewById(R.id.tv_hint);
		contactText = ActivityNavigator.findContactText(codeLayout);
		contactText.setText(contactAddress);

		authCodeInput = codeLayout.findViewById(R.id.authCodeInput);
		// Fires once every code box is filled; the shared verifying flag stops it from starting a
		// second request while one from autofill is pending.
		authCodeInput.setInputCompleteListener(new AuthCodeInputView.InputCompleteListener() {
			@Override
			public void onInputComplete(String content) {
				if (verifying) {
					return;
				}

				fromAuthCode = true;
				verifying = true;
				submitVerify(content);
			}
		});

		observeKeyboard();
	}

    /**
     * On the edit page the keyboard is hidden through the password field, otherwise through the
     * activity's window.
     */
    protected void updateKeyboard() {
	    if (isEditPageShown()) {
            AppUtils.hideKeyboardForView(this, inputEdit.getEditText());
        } else {
	        AppUtils.hideKeyboard(this);
	    }
    }

    protected boolean isEditPageShown() {
	    return viewSwitcher.getCurrentView() == editLayout;
    }

	public abstract void onCodeExpired();

    /**
     * fromAuthCode must be set before this is called, because it decides whether the string is
     * sent as a verify code or as a password.
     */
    public void submitVerify(String code) {
		verifyRequest = new Verify();
        if (fromAuthCode) {
			verifyRequest.setVerifyCode(code);
		} else {
			verifyRequest.setPassword(code);
		}

        if (contactType == 1) {
			// For phone logins the first part of the split contact (userId) is what is sent as the
			// country code id, and the alias part is sent as the phone number.
			verifyRequest.setCountryCodeId(userId);
			verifyRequest.setPhone(contactAlias);
			verifyRequest.setContactType(1);
		} else if (contactType == 2) {
			verifyRequest.setEmail(contactAddress);
			verifyRequest.setContactType(2);
		}

		// The loading dialog stays up until one of the verifyCallback methods hides it.
		showLoadingDialog();
		verifyApi.login2(verifyRequest, verifyCallback);
	}

	/**
	 * Builds a request with the same contact fields as submitVerify but no code or password, and
	 * reports the result through resendCallback.
	 */
	protected void resendCode() {
		AppUtils.toggleKeyboard(this);

		Verify request = new Verify();

		if (contactType == 1) {
			request.setContactType(1);
			request.setCountryCodeId(userId);
			request.setPhone(contactAlias);
		} else if (contactType == 2) {
			request.setContactType(2);
			request.setEmail(contactAddress);
		}

		verifyApi.sendLoginVerifyCode(request, resendCallback);
	}

	/**
	 * Result handler for resends; it never touches the verifying flag or the loading dialog.
	 */
	private VerifyCallback resendCallback = new VerifyCallback() {
		@Override
		public void onVerifyError(VerifyError error) {
			if (error == null) {
				ActivityNavigator.showErrorTip(ActivityBaseLoginAuthCode.this, authCodeInput, getResources()
						.getString(R.string.DC_0_1_0_7_1));
				return;
			}

            // Error code 1 additionally shows a message dialog; every non-null error, including
            // code 1, is then passed on to handleVerifyError.
            if (error.getErrorCode() == 1) {
                DialogHelper.showMessage(ActivityBaseLoginAuthCode.this, getResources().getString(R.string.Common_Server_Error));
			}
			ActivityNavigator.handleVerifyError(ActivityBaseLoginAuthCode.this, error);
		}

		@Override
		public void onSuccess(Object result) {
			Toast.makeText(ActivityBaseLoginAuthCode.this, getResources().getString(R.string.DC_0_1_0_10), Toast.LENGTH_SHORT).show();
		}
	};

	private VerifyCallback verifyCallback = new VerifyCallback() {
		@Override
		public void onVerifyError(VerifyError error) {
			verifying = false;
			hideLoadingDialog();
			AppUtils.toggleKeyboard(ActivityBaseLoginAuthCode.this);

			// A failed code empties the boxes for a fresh entry; a failed password keeps the text
			// and returns focus to the field.
			if (fromAuthCode) {
				authCodeInput.setInputNumber("");
			} else {
				inputEdit.getEditText().requestFocus();
			}

			if (error == null) {
				ActivityNavigator.showErrorTip(ActivityBaseLoginAuthCode.this, inputEdit, getResources().getString(R.string.DC_0_1_0_7_1));
				return;
			}

			// Codes 1 and 101 anchor their tip on the password field, codes 3 and 4 on the code
			// boxes, and code 2 opens a confirmation dialog that leads to onCodeExpired; other
			// codes show nothing beyond the reset above.
			if (error.getErrorCode() == 1) {
				ActivityNavigator.showErrorTip(ActivityBaseLoginAuthCode.this, inputEdit, getResources()
						.getString(R.string.DC_0_4_0_2_1));
			} else if (error.getErrorCode() == 2) {
				DialogHelper.showConfirm(ActivityBaseLoginAuthCode.this, true, getResources()
								.getString(R.string.Common_Server_Error),
						null,
						getResources().getString(R.string.FR_4_1),
						getResources().getString(R.string.Common_OK),
						new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {
								onCodeExpired();
							}
						}, null);
			} else if (error.getErrorCode() == 3) {
				ActivityNavigator.showErrorTip(ActivityBaseLoginAuthCode.this, authCodeInput, getResources()
						.getString(R.string.Common_Try_Again_Later));
			} else if (error.getErrorCode() == 4) {
				ActivityNavigator.showErrorTip(ActivityBaseLoginAuthCode.this, authCodeInput, getResources()
						.getString(R.string.FR_2_0_0_T_3));
			} else if (error.getErrorCode() == 101) {
				ActivityNavigator.showErrorTip(ActivityBaseLoginAuthCode.this, inputEdit, getResources()
						.getString(R.string.DC_0_1_0_8_1));
			}
		}

		@Override
		public void onSuccess(Object result) {
			verifying = false;
			hideLoadingDialog();

			// A null result ends the attempt with no feedback and leaves the keyboard as it is.
			if (result == null) {
				return;
			}

			AppUtils.hideKeyboard(ActivityBaseLoginAuthCode.this);

			Token token = (Token) result;

			// The history entry records whether this login used a code (fromAuthCode) rather than
			// a password.
			ActivityNavigator.saveLoginHistory(
					ActivityBaseLoginAuthCode.this,
					contactType,
					contactAddress,
					token.getUser().getAvatar(),
					fromAuthCode);

			verifyApi.completeLogin(ActivityBaseLoginAuthCode.this, token, false);

			onLoginSuccess();
		}
	};

	protected void focusInput() {
		if (isEditPageShown()) {
			AppCompatEditText autoComplete = inputEdit.getEditText();
			autoComplete.setFocusable(true);
			autoComplete.setFocusableInTouchMode(true);
			autoComplete.requestFocus();
			AppUtils.showKeyboard(autoComplete);
		} else {
			authCodeInput.setFocusable(true);
			authCodeInput.setFocusableInTouchMode(true);
			authCodeInput.requestFocus();
			authCodeInput.showSoftInput();
		}
	}

	/**
	 * Watches layout changes and treats a root-to-content height gap above 100 px as an open
	 * keyboard: a 2000 px root with 1200 px content gives 800, so the keyboard is marked as shown.
	 * The first layout after the gap drops back resets both inputs to state 0, and clearing
	 * keyboardShown keeps that reset from repeating on later layouts.
	 */
	public void observeKeyboard() {
		final View content = getWindow().getDecorView().findViewById(android.R.id.content);
		content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override public void onGlobalLayout() {
				int heightDiff = content.getRootView().getHeight() - content.getHeight();
				if (heightDiff > 100) { // a large height difference means the keyboard is open
					keyboardShown = true;
				} else if (keyboardShown) {
					if (inputEdit != null) {
						inputEdit.setState(0);
						inputEdit.clearFocus();
					}

					if (authCodeInput != null) {
						authCodeInput.setState(0);
					}

					keyboardShown = false;
				}
			}
		});
	}

    @Override
    public void onClick(View view) {
		int id = view.getId();

		// The tv_submit view resends the code and restarts the button countdown rather than
		// verifying anything.
		if (id == R.id.tv_submit) {
			resendCode();
			loginButtonHelper.startCountdown();
        } else if (id == R.id.tv_next) {
			// Clearing fromAuthCode makes submitVerify send the typed text as a password; this
			// path does not set verifying.
			fromAuthCode = false;
			submitVerify(inputEdit.getText());
		} else if (id == R.id.tv_recover) {
			ActivityRecoverPassword.start(this, contactType, contactAddress, false);
		} else if (id == R.id.tv_feedback) {
			AppUtils.hideKeyboard(this);
			ActivityFeedback.start(this, "login");
		}
    }

    @Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);

        // init runs first because LoginButtonHelper below uses hintText and submitText, which init
        // creates.
        init();

		loginButtonHelper = new LoginButtonHelper(this, hintText, submitText);

        verifyApi = new LoginPresenter();

		// SMS listening starts only after verifyApi exists, since a received code goes straight to
		// submitVerify, which calls verifyApi.
		startSmsListening();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Both objects are created in onCreate; the null checks cover a destroy that happens
		// before they were assigned.
		if (verifyApi != null) {
			verifyApi.cancel();
		}

		if (smsReceiver != null) {
			smsReceiver.stop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	public void onStop() {
		// Clearing resumed makes autoFillCode ignore codes that arrive while the screen is
		// stopped.
		super.onStop();
		resumed = false;
		updateKeyboard();
	}

}
