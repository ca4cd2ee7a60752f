/*
 * Lets a user confirm a phone number or an email during a social login. It is launched either with
 * a social access token (startWithSocial) or with a login Token (startWithToken), and firstAccess
 * decides the branch at every step. onCreate reads the extras and prefills any verified contacts
 * found on the token's user. onNextClicked fills the shared verifyRequest, validates the visible
 * input and calls the presenter, and both presenter calls report to verifyCallback. A contact that
 * is already verified leads to the choice dialog in showContactChoice; an unverified one leads
 * straight to OTP verification.
 */
package com.solnevel.android.usercenter.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.usercenter.model.login.CheckContact;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;
import com.solnevel.android.usercenter.R;

import dialog.ChoiceDialog;

import login.SocialLoginPresenter;
import login.VerifyCallback;

import navigation.ActivityNavigator;

import app.util.AppUtils;

import java.util.List;

public class ActivityVerify extends ActivityBaseLoginContact {
	
	// verify
	private SocialLoginPresenter socialLoginPresenter;
	/**
	 * One instance is reused for every attempt; later code reads its contact type to pick the
	 * input, message and next screen.
	 */
	private Verify verifyRequest = new Verify();
	
	// intent arguments
	private String socialAccessToken;
	private int socialType;
	private String avatar;
	private boolean firstAccess;
	/**
	 * Only startWithToken supplies it; the non-first-access path reads token.getToken().
	 */
	private Token token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		socialLoginPresenter = new SocialLoginPresenter();
	 	// Each launcher sets only some of these extras, so the rest fall back to null, false or 0.
	 	token = (Token)getIntent().getSerializableExtra("com.solnevel.android.usercenter.login.activity.ActivityVerify.EXTRA_VERIFY_TOKEN");
	 	socialAccessToken = getIntent().getStringExtra("com.solnevel.android.usercenter.login.activity.ActivityVerify.EXTRA_VERIFY_SOCIAL_ACCESS_TOKEN");
	 	firstAccess = getIntent().getBooleanExtra("com.solnevel.android.usercenter.login.activity.ActivityVerify.EXTRA_VERIFY_FIRST_ACCESS", false);
	 	socialType = getIntent().getIntExtra("com.solnevel.android.usercenter.login.activity.ActivityVerify.EXTRA_VERIFY_SOCIAL_TYPE", 0);

	 	if (token != null && token.getUser() != null) {
            avatar = token.getUser().getAvatar();
        }
        countryLabelText.setText(getResources().getString(R.string.j7));
        nextText.setText(getResources().getString(R.string.k7));
        
        // Runs after the label and button texts are set; both views are then hidden.
        bindVerifiedContacts();
        
        countryLabelText.setVisibility(View.GONE);
        nextText.setVisibility(View.GONE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (socialLoginPresenter != null) {
			socialLoginPresenter.cancel();
		}
	}

    @Override
    public void onStop() {
        super.onStop();

        // hide keyboard
        AppUtils.hideKeyboard(this);
    }

    ////////////////////////////////////// Binding ///////////////////////////////////////////
    
    private void bindVerifiedContacts() {
    	// Only contacts with verify status 2 fill the inputs, and a later contact of the same type
    	// overwrites an earlier one; comparing through Integer.equals makes a null status fail the
    	// check.
    	if (token != null && token.getUser() != null) {
    		List<User.VerifyContact> verifyContacts = token.getUser().getVerifyContacts();
    		if (verifyContacts != null && verifyContacts.size() > 0) {
    			for (User.VerifyContact contact : verifyContacts) {
    				if (Integer.valueOf(2).equals(contact.getVerifyStatus())) {
    					if (contact.getContactType() == 1) {
    						// phone
    						countryCodeView.setCountry(contact.getCountryId(), contact.getCountryName(), contact.getCountryCode());
    						countryCodeView.showCountryCode(contact.getCountryCode(), contact.getCountryName());
    						phoneInput.setText(contact.getPhone());
    						phoneInput.setState(0);
    					} else if (contact.getContactType() == 2) {
    						// email
    						emailInput.setText(contact.getEmail());
    						emailInput.setState(0);
    					}
    				}
    			}
    		}
    	}
    }
    
    ////////////////////////////////////// Launch ///////////////////////////////////////////

    public static void startWithSocial(Activity activity, int socialType, String socialToken, boolean firstAccess, int requestCode) {
        Intent intent = new Intent(activity, ActivityVerify.class);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityVerify.EXTRA_VERIFY_SOCIAL_ACCESS_TOKEN", socialToken);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityVerify.EXTRA_VERIFY_SOCIAL_TYPE", socialType);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityVerify.EXTRA_VERIFY_FIRST_ACCESS", firstAccess);

        activity.startActivityForResult(intent, requestCode);
        ActivityNavigator.overrideOpenForResultTransition(activity);
    }

    /**
     * Puts no social token or type, so those fields stay null and 0.
     */
    public static void startWithToken(Activity activity, Token token, boolean firstAccess, int requestCode) {
        Intent intent = new Intent(activity, ActivityVerify.class);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityVerify.EXTRA_VERIFY_TOKEN", token);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityVerify.EXTRA_VERIFY_FIRST_ACCESS", firstAccess);

        activity.startActivityForResult(intent, requestCode);
        ActivityNavigator.overrideOpenForResultTransition(activity);
    }
    
    @Override
    public void onPhonePageShown() {
    	countryLabelText.setText(getResources().getString(R.string.h7));
    	nextText.setText(getResources().getString(R.string.i7));
    }
    
    @Override
    public void onEmailPageShown() {
    	// The title text depends on which input is currently visible.
    	if (isPhoneInputShown()) {
    		titleText.setText(getResources().getString(R.string.T3));
    	}else {
    		titleText.setText(getResources().getString(R.string.h7));
    	}
    }

    @Override
    public void finish() {
        // The keyboard is hidden while the window is still attached, then the for-result close
        // transition runs.
        AppUtils.hideKeyboard(this);
        super.finish();
        ActivityNavigator.overrideCloseForResultTransition(this);
    }

    ///////////////////////////////////////////// Handler Click /////////////////////////////////////////
    
    @Override
    public void onNextClicked() {
        // valid email or phone
        showLoadingDialog();
        // The loading dialog opens before validation, so each validation failure must hide it
        // again; the request is filled before the input is checked.
        if (isPhoneInputShown()) {
        	verifyRequest.setContactType(1);
        	verifyRequest.setPhone(getPhoneNumber());
        	verifyRequest.setCountryCodeId(getCountryCodeId());

        	boolean isValid = ActivityNavigator.validatePhone(this, phoneInput, getPhoneNumber());
            if (!isValid) {
                hideLoadingDialog();
                return;
            }
        }else {
        	verifyRequest.setContactType(2);
        	verifyRequest.setEmail(getEmail());

        	boolean isValid = ActivityNavigator.validateEmail(this, emailInput, getEmail());
            if (!isValid) {
                hideLoadingDialog();
                return;
            }
        }

        // On first access the contact is checked without a token; otherwise the token's token
        // string goes with the request.
        if (firstAccess) {
        	socialLoginPresenter.verifyContact(verifyRequest, verifyCallback);
        }else {
        	 socialLoginPresenter.verifySocialContact(token.getToken(), verifyRequest, verifyCallback);
        }
       
    }
    
    ////////////////////////////////////////////// Contact Choice //////////////////////////////////////////
    
    private void showContactChoice(final Verify request) {
    	// On first access the dialog offers three items: position 0 continues to OTP verification,
    	// 1 opens ActivityLoginIdentity, and the last has no case, so choosing it only closes the
    	// dialog. Otherwise position 0 opens ActivityLoginIdentity and 1 does nothing.
    	if (request == null) {
    		return;
    	}

    	// Remain empty, and items null, when the contact type is neither 1 nor 2.
    	String title = "";
        String description = "";

    	CharSequence[] items = null;
    	
    	if (firstAccess) {
    		if (request.getContactType() == 1) {
        		title = getResources().getString(R.string.e0);
    			description = getResources().getString(R.string.d0);
        		items = new CharSequence[] { getResources().getString(R.string.Z), getResources().getString(R.string.c0, request.getPhone()), getResources().getString(R.string.A) };
        	}else if (request.getContactType() == 2) {
        		title = getResources().getString(R.string.b0);
    			description = getResources().getString(R.string.a0);
        		items = new CharSequence[] { getResources().getString(R.string.Z), getResources().getString(R.string.c0, request.getEmail()), getResources().getString(R.string.A) };
        	}
    		
    		// show contact verify
        	ChoiceDialog socialLoginDialog = ChoiceDialog.newInstance(title, items);
        	socialLoginDialog.setOnChoiceListener(new ChoiceDialog.ChoiceListener() {
    			@Override
    			public void onChoice(int position) {
    				switch (position) {
    					case 0:	
    						if (request.getContactType() == 1) {
                                // continue verify phone
                                ActivityOtpVerification.startSocialVerify(ActivityVerify.this, 5, socialType, 1, getFullNumber(), socialAccessToken);
                            } else if (request.getContactType() == 2) {
                                // continue verify email
                                ActivityOtpVerification.startSocialVerify(ActivityVerify.this, 5, socialType, 2, getEmail(), socialAccessToken);
                            }
    						break;
    					case 1:
    						if (request.getContactType() == 1) {
    							ActivityLoginIdentity.launchForwardResult(ActivityVerify.this, request.getContactType(), getFullNumber(), avatar);
    						}else if (request.getContactType() == 2) {
    							ActivityLoginIdentity.launchForwardResult(ActivityVerify.this, request.getContactType(), getEmail(), avatar);
    						}
    						break;
    				}
    			}
    		});
        	// Each branch shows its dialog under its own fragment tag.
        	socialLoginDialog.show(getFragmentManager(), "SocialLoginFirstAccess");
    	}else {
    		if (request.getContactType() == 1) {
        		title = getResources().getString(R.string.e0);
    			description = getResources().getString(R.string.d0);
        		items = new CharSequence[] { getResources().getString(R.string.c0, request.getPhone()), getResources().getString(R.string.A) };
        	}else if (request.getContactType() == 2) {
        		title = getResources().getString(R.string.b0);
    			description = getResources().getString(R.string.a0);
        		items = new CharSequence[] { getResources().getString(R.string.c0, request.getEmail()), getResources().getString(R.string.A) };
        	}
        	// show contact verify
        	ChoiceDialog socialLoginDialog = ChoiceDialog.newInstance(title, items);
        	socialLoginDialog.setOnChoiceListener(new ChoiceDialog.ChoiceListener() {
    			@Override
    			public void onChoice(int position) {
    				switch (position) {
    					case 0:
    						if (request.getContactType() == 1) {
    							ActivityLoginIdentity.launchForwardResult(ActivityVerify.this, request.getContactType(), getFullNumber(), avatar);
    						}else if (request.getContactType() == 2) {
    							ActivityLoginIdentity.launchForwardResult(ActivityVerify.this, request.getContactType(), getEmail(), avatar);
    						}
    						break;
    				}
    			}
    		});
        	socialLoginDialog.show(getFragmentManager(), "SocialLogin");
    	}
    }

    //////////////////////////////////////////////// Callback //////////////////////////////////////////////////////
    
    private VerifyCallback verifyCallback = new VerifyCallback() {

		@Override
		public void onVerifyError(VerifyError error) {
   			hideLoadingDialog();
   			
   			AppUtils.toggleKeyboard(ActivityVerify.this);
   			// Focus returns to whichever input is visible, matching the error shown below.
   			if (isPhoneInputShown()) {
   				phoneInput.requestInputFocus();
           	}else {
           		emailInput.requestInputFocus();
           	}
   			
   			VerifyError verifyError = error;
           
           // A null error gets a generic message on the field that matches the request's contact
           // type.
           if (verifyError == null) {
           	if (verifyRequest.getContactType() == 1) {
   					ActivityNavigator.showInputError(ActivityVerify.this, phoneInput, getResources().getString(R.string.n4));
           	}else if (verifyRequest.getContactType() == 2) {
           		ActivityNavigator.showInputError(ActivityVerify.this, emailInput, getResources().getString(R.string.n4));
           	}
           	return;
           }
           // Runs for every non-null error; code 1 then also marks the matching field.
           ActivityNavigator.handleVerifyError(ActivityVerify.this, verifyError);

           if (verifyError.getCode() == 1) {
           	   if (verifyRequest.getContactType() == 1) {
					ActivityNavigator.showInputError(ActivityVerify.this, phoneInput, getResources().getString(R.string.K0));
               	}else if (verifyRequest.getContactType() == 2) {
               		ActivityNavigator.showInputError(ActivityVerify.this, emailInput, getResources().getString(R.string.H0));
               	}
           }
	   }

		@Override
		public void onSuccess(Object result) {
			hideLoadingDialog();
			// The result is cast to CheckContact without a type check.
			CheckContact checkContact = (CheckContact)result;
			    
			// An already verified contact goes to the choice dialog instead of straight to OTP.
			if (checkContact.getVerified()) {
				showContactChoice(verifyRequest);
				return;
			}     
			
			// need verify in first access
			if (firstAccess) {
				 if (verifyRequest.getContactType() == 1) {
					 // continue verify phone
                     ActivityOtpVerification.startSocialVerify(ActivityVerify.this, 5, socialType, 1, getFullNumber(), socialAccessToken);
                 } else if (verifyRequest.getContactType() == 2) {
                    // continue verify email
                    ActivityOtpVerification.startSocialVerify(ActivityVerify.this, 5, socialType, 2, getEmail(), socialAccessToken);
                 }
			}else {
				 if (verifyRequest.getContactType() == 1) {
					 // continue verify phone
					 ActivityOtpVerification.startNewTaskWithToken(ActivityVerify.this, 4, 1, getFullNumber(), token);
	             } else if (verifyRequest.getContactType() == 2) {
	                // continue verify email
	                ActivityOtpVerification.startNewTaskWithToken(ActivityVerify.this, 4, 2, getEmail(), token);
	             }
			}
		}
    };
}
