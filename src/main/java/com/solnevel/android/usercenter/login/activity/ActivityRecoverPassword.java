/*
 * Asks for the phone number or email whose password is being recovered or changed, and checks it
 * with the server before moving on to OTP verification. An intent flag picks the mode. In recover
 * mode the contact from the intent is prefilled and the visible page decides phone or email. In
 * change mode the screen is locked to the single contact type passed in. onNextClicked builds a
 * Verify and calls BaseLoginPresenter.verifyContact. A verified contact opens
 * ActivityOtpVerification with purpose 3 or 10, and an unverified one offers a dialog that leads
 * to sign-up.
 */
package com.solnevel.android.usercenter.login.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.solnevel.android.restfulapi.usercenter.model.login.CheckContact;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;
import com.solnevel.android.usercenter.R;

import app.currency.DialogHelper;
import app.util.AppUtils;

import navigation.ActivityNavigator;

import login.BaseLoginPresenter;
import login.VerifyCallback;

public class ActivityRecoverPassword extends ActivityBaseLoginContact {

	private static final String EXTRA_RECOVER_PASSWORD_CONTACT_TYPE = ActivityRecoverPassword.class.getName() + ".EXTRA_RECOVER_PASSWORD_CONTACT_TYPE";
	private static final String EXTRA_RECOVER_PASSWORD_ADDRESS = ActivityRecoverPassword.class.getName() + ".EXTRA_RECOVER_PASSWORD_ADDRESS";

	private static final String EXTRA_RECOVER_IS_CHANGE_PWD = ActivityRecoverPassword.class.getName() + ".EXTRA_RECOVER_IS_CHANGE_PWD";

    private BaseLoginPresenter presenter;
    private String address;
    private int contactType;
	private boolean isChangePassword;
	
    /**
     * Returns null when the email fails validation, and every caller stops on null. Contact type 2
     * marks an email Verify.
     */
    private Verify buildEmailVerify() {
        Verify verify = new Verify();
        
        if (!ActivityNavigator.validateEmail(this, emailInput, getEmail())) {
            return null;
        }
        verify.setContactType(2);
        verify.setEmail(getEmail());
        
        return verify;
    }
    
    /**
     * Contact type 1 marks a phone Verify, which also carries the country code id. Returns null on
     * invalid input.
     */
    private Verify buildPhoneVerify() {
        Verify verify = new Verify();
        if (!ActivityNavigator.validatePhone(this, phoneInput, getPhoneNumber())) {
            return null;
        }
        verify.setContactType(1);
        verify.setCountryCodeId(getCountryCodeId());
        verify.setPhone(getPhoneNumber());
        
        return verify;
    }

    /**
     * The address must match the phone or email format that onCreate parses for the given contact
     * type.
     */
    public static void start(Activity activity, int contactType, String address, boolean isChangePwd) {
        Intent intent = new Intent(activity, ActivityRecoverPassword.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra(EXTRA_RECOVER_PASSWORD_CONTACT_TYPE, contactType);
        intent.putExtra(EXTRA_RECOVER_PASSWORD_ADDRESS, address);
		intent.putExtra(EXTRA_RECOVER_IS_CHANGE_PWD, isChangePwd);

		activity.startActivity(intent);
        ActivityNavigator.applyForwardTransition(activity);
    }
    
    @Override
    public void onPhonePageShown() {
    	countryLabelText.setText(getResources().getString(R.string.Z5));
    	nextText.setText(getResources().getString(R.string.a6));
    }

    @Override
    public void onEmailPageShown() {
    	if (isChangePassword) {
			titleText.setText(getResources().getString(R.string.u0));
		}
		else {
			titleText.setText(getResources().getString(R.string.Y5));
		}
		if (!AppUtils.isChineseLocale()) {
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0f);
		}
	}

    @Override
    public void finish() {
        AppUtils.hideKeyboard(this);
        super.finish();
        ActivityNavigator.applyBackTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the flag already holds the intent value when
		// onEmailPageShown picks the title.
		isChangePassword = getIntent().getBooleanExtra(EXTRA_RECOVER_IS_CHANGE_PWD, false);
    	
        super.onCreate(savedInstanceState);
        
        presenter = new BaseLoginPresenter();

        contactType = getIntent().getIntExtra(EXTRA_RECOVER_PASSWORD_CONTACT_TYPE, 0);
        address = getIntent().getStringExtra(EXTRA_RECOVER_PASSWORD_ADDRESS);
        
		// Change mode hides the label and next text, then rebuilds the switcher around one contact
		// layout plus an empty view, so the user cannot switch to the other contact type.
		if (isChangePassword) {
			countryLabelText.setVisibility(View.GONE);
			nextText.setVisibility(View.GONE);

			viewSwitcher.removeAllViews();

			View emptyView = new View(this);

			if (contactType == 1) {
				viewSwitcher = ActivityNavigator.setupViewSwitcher(this, phoneLayout, emptyView, R.id.u4);
			}
			else if (contactType == 2) {
				viewSwitcher = ActivityNavigator.setupViewSwitcher(this, emailLayout, emptyView, R.id.u4);
			}		
		}
		else {
			// For phone the address needs four "|"-separated fields with a numeric first field.
			// For example "5|Name|12|3456" gives country id 5, area name Name, area code 12 and
			// phone 3456. Fewer fields or a non-numeric id throws.
			if (contactType==1) {
				// phone address format: countryId|areaName|areaCode|phone
				String[] result = address.split("\\|");
				int contryId = Integer.valueOf(result[0]);
				String areaName = result[1];
				String areaCode = result[2];
				
				String phone = result[3];
				
				phoneInput.setText(phone);
				phoneInput.setState(0);

				countryCodeView.setCountry(contryId, areaName, areaCode);
				countryCodeView.setCountryLabel(areaCode, areaName);
			}
			else if (contactType==2) {                
				emailInput.setText(address);
				emailInput.setState(0);
				
				// Advances the switcher so the prefilled email page is the one shown.
				viewSwitcher.showNext();
			}
		}
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter!=null) {
            presenter.cancel();
        }
    }

	@Override
	public void onNextClicked() {
		// Recover mode follows the visible page, while change mode follows the contactType extra.
		// A null from either builder means validation failed, and the method stops.
		Verify verify= null;
		if (!isChangePassword) {
			if (isPhoneInputShown()) {
				verify = buildPhoneVerify();
				if (verify==null) {
					return;
				}				
			}
			else {
				verify = buildEmailVerify();
				if (verify==null) {
					return;
				}				
			}	
		
		}
		else {
			int contactType = this.contactType;
			if (contactType == 1) {
				verify = buildPhoneVerify();
				if (verify==null) {
					return;
				}
			}
			else if (contactType == 2) {
				verify = buildEmailVerify();
				if (verify==null) {
					return;
				}
			}
		}
		// The keyboard and loading dialog change only after validation has passed.
		AppUtils.hideKeyboard(this);
		showLoadingDialog();

		presenter.verifyContact(verify, new VerifyCallback() {

			@Override
			public void onVerifyError(VerifyError error) {
				hideLoadingDialog();
				
				AppUtils.toggleKeyboard(ActivityRecoverPassword.this);
				if (isPhoneInputShown()) {
					phoneInput.requestInputFocus();					
				}
				else {
					emailInput.requestInputFocus();					
				}
				
				if (error==null) {
					ActivityNavigator.showInputError(
						ActivityRecoverPassword.this, isPhoneInputShown() ? phoneInput : emailInput, getResources().getString(R.string.n4)
					);
					return;
				}
				
				if (error.getErrorCode() == 1) {					
					ActivityNavigator.showInputError(
						ActivityRecoverPassword.this,
						isPhoneInputShown() ? phoneInput : emailInput,
						isPhoneInputShown() ? getResources().getString(R.string.K0) : getResources().getString(R.string.H0)
					);
				}
				
				ActivityNavigator.showVerifyError(ActivityRecoverPassword.this, error);
			}

			@Override
			public void onSuccess(Object data) {
				hideLoadingDialog();
				
				if (data==null) {
					return;
				}
				
				CheckContact checkContact = (CheckContact) data;
				boolean isVerified = checkContact.getVerified();
				if (isVerified) {
					if (!isChangePassword) {
						// Recover mode uses purpose 3, with the channel and contact taken from the
						// visible page: 1 with the full number, or 2 with the email.
						ActivityOtpVerification.startNewTask(ActivityRecoverPassword.this, 
								3,
								isPhoneInputShown() ? 1 : 2,
								isPhoneInputShown() ? getFullNumber() : getEmail() 
							);
					}
					else {
						// Change mode uses purpose 10, with the channel taken from the contactType
						// extra. Type stays 0 and contact stays empty when that extra is neither 1
						// nor 2.
						int type = 0;
						String contact = "";

						int contactType = ActivityRecoverPassword.this.contactType;
						if (contactType == 1) {
							type = 1;
							contact = getFullNumber();
						} else if (contactType == 2) {
							type = 2;
							contact = getEmail();
						}

						ActivityOtpVerification.startNewTask(ActivityRecoverPassword.this,
								10,
								type,
								contact);
					}
				}
				else {
					// Only the positive button has a listener, which opens sign-up. The negative
					// button passes null.
					DialogHelper.showConfirmDialog(
						ActivityRecoverPassword.this,
						true,
						getResources().getString(R.string.i0), 
						getResources().getString(R.string.h0),
						getResources().getString(R.string.r6),
						getResources().getString(R.string.A),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ActivitySignUp.startNewTask(ActivityRecoverPassword.this);
							}
						},
						null
					);
				}
			}
			
		});
	}
	
}
