/*
 * Shows the screen where the user sets a new password once a contact has been verified, then logs
 * the user in. start passes a Verify object and a change-or-recover flag as intent extras.
 * onCreate builds the screen and picks the title from that flag. submitVerify checks the typed
 * text, writes it into the Verify read back from the intent and sends it through
 * PasswordPresenter.postPassword2. A Token in the reply is handed to completeLogin before
 * finishLogin closes the flow, and onDestroy cancels the presenter.
 */
package com.solnevel.android.usercenter.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;
import com.solnevel.android.usercenter.R;

import java.io.Serializable;

import app.util.AppUtils;

import navigation.ActivityNavigator;

import login.PasswordPresenter;
import login.VerifyCallback;

public class ActivityRecoverNewPassword extends ActivityBaseLoginAuthCode {

	private static final String EXTRA_CHANGE_PASSWORD_VERIFY = ActivityRecoverNewPassword.class.getName() + ".EXTRA_CHANGE_PASSWORD_VERIFY";
	private static final String EXTRA_IS_CHANGE_PASSWORD = ActivityRecoverNewPassword.class.getName() + ".EXTRA_IS_CHANGE_PASSWORD";

	private PasswordPresenter presenter;
	private ConstraintLayout rootLayout;
	

	private TextView titleView;
	private boolean isChangePassword;

	/**
	 * FLAG_ACTIVITY_FORWARD_RESULT hands the caller's pending result target to this screen, so a
	 * result set later reaches whoever started the caller for result. The Verify is read back with
	 * getSerializableExtra in submitVerify.
	 */
	public static void start(Activity activity, Verify item, boolean isChangePassword) {
		Intent intent = new Intent(activity, ActivityRecoverNewPassword.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		intent.putExtra(EXTRA_CHANGE_PASSWORD_VERIFY, item);
		intent.putExtra(EXTRA_IS_CHANGE_PASSWORD, isChangePassword);
		activity.startActivity(intent);
		
		ActivityNavigator.applySecondaryForwardTransition(activity);
	}
	
	@Override
	public void submitVerify(String code) {
		// If validation fails, nothing is sent and no loading dialog appears.
		if (!ActivityNavigator.validateInput(this, inputEdit, inputEdit.getText(), true)) {
			return;
		}
		
		Serializable serializable = getIntent().getSerializableExtra(EXTRA_CHANGE_PASSWORD_VERIFY);
		// If the Verify extra is absent, the method returns without feedback.
		if (serializable != null) {
			showLoadingDialog();
			
			Verify verify = (Verify) serializable;
			verify.setPassword(inputEdit.getText());
			presenter.postPassword2(verify, new VerifyCallback() {

				@Override
				public void onVerifyError(VerifyError error) {
					hideLoadingDialog();
					AppUtils.toggleKeyboard(ActivityRecoverNewPassword.this);
					inputEdit.requestInputFocus();
					
					if (error==null) {
						ActivityNavigator.showInputError(
								ActivityRecoverNewPassword.this, inputEdit, getResources().getString(R.string.n4)
						);
						return;
					}
					
					if (error.getErrorCode() == 1) {
						String validateMsgPassword = getResources().getString(R.string.U0);
						ActivityNavigator.showInputError(ActivityRecoverNewPassword.this, inputEdit, validateMsgPassword);
					}
				}

				@Override
				public void onSuccess(Object data) {
					hideLoadingDialog();
					
					if (data==null) {
						return;
					}
					
					Token token = (Token) data;
					presenter.completeLogin(ActivityRecoverNewPassword.this, token, false);

					finishLogin();
				}
				
			});
		}
	}

	@Override
	public void onCodeExpired() {
		
	}
	
	@Override
	public void finish() {
		AppUtils.hideKeyboard(this);
		super.finish();
		ActivityNavigator.applySecondaryBackTransition(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.A);
		
		// Must be read before the title below is chosen.
		isChangePassword = getIntent().getBooleanExtra(EXTRA_IS_CHANGE_PASSWORD, false);
		// root layout
		rootLayout = findViewById(R.id.T5);
		rootLayout.setOnTouchListener (new View.OnTouchListener() {
			@Override
			public boolean onTouch (View arg0, MotionEvent event) {
				updateKeyboard();
				// Returning false leaves the touch unconsumed, so other handlers still receive it
				// after the keyboard update.
				return false;
			}
		});

		// The empty view is the switcher's second page, beside editLayout.
		View emptyView = new View(this);
		viewSwitcher = ActivityNavigator.setupViewSwitcher(this, editLayout, emptyView, R.id.u4);

		changeContactText.setVisibility(View.GONE);
		recoverText.setVisibility(View.GONE);
		titleView = findViewById(R.id.s4);
		if (isChangePassword) {
			titleView.setText(getResources().getString(R.string.u0));
		}
		else {
			titleView.setText(getResources().getString(R.string.Y5));
		}
		// The 30dp title size applies only outside a Chinese locale.
		if (!AppUtils.isChineseLocale()) {
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0f);
		}
		titleText.setText(getResources().getString(R.string.L4));		
		forgotPasswordText.setText(getResources().getString(R.string.K4));
		
		inputEdit.setHint(getResources().getString(R.string.M4));
		inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);

		presenter = new PasswordPresenter();
		focusInput();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The presenter is assigned only at the end of onCreate, hence the null check before
		// cancelling pending work.
		if (presenter!=null) {
			presenter.cancel();
		}
	}
	
}
