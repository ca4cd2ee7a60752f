/*
 * Runs the sign-up screen: it takes a phone number or email, asks RegisterPresenter.checkContact
 * whether that contact is already registered, and routes the user on. An already-verified contact
 * gets a dialog offering to log in with that address. A new contact goes to
 * ActivityOtpVerification, either as purpose 1 with a freshly built registerRequest, or as purpose
 * 2 for result with the pulledRequest supplied through startWithRequest. Intent extras can prefill
 * the contact. onActivityResult closes the screen when that OTP step succeeds or the session
 * reports a login.
 */
package com.solnevel.android.usercenter.login.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solnevel.android.restfulapi.usercenter.model.login.CheckContact;
import com.solnevel.android.restfulapi.usercenter.model.login.RegisterRequest;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;
import com.solnevel.android.usercenter.R;

import app.common.HelpUrls;
import app.currency.DialogHelper;
import app.util.AppUtils;

import session.SessionManager2;

import navigation.ActivityNavigator;

import login.RegisterPresenter;
import login.VerifyCallback;

public class ActivitySignUp extends ActivityBaseLoginContact {

	private static final String EXTRA_SIGN_UP_CONTACT_TYPE = ActivitySignUp.class.getName() + ".EXTRA_SIGN_UP_CONTACT_TYPE";
	private static final String EXTRA_SIGN_UP_ADDRESS = ActivitySignUp.class.getName() + ".EXTRA_SIGN_UP_ADDRESS";
	private static final String EXTRA_SIGN_UP_PULL_NEW_USER = ActivitySignUp.class.getName() + ".EXTRA_SIGN_UP_PULL_NEW_USER";
    
    private RegisterPresenter presenter;
    private String address;
	/**
	 * Rebuilt from scratch on every submitSignUp call.
	 */
	private RegisterRequest registerRequest;
	/**
	 * Non-null only when the screen was opened through startWithRequest. submitSignUp overwrites
	 * its contact fields.
	 */
	private RegisterRequest pulledRequest;

    private int contactType;
    private TextView firstLink;
    private TextView secondLink;
    
    /**
     * Called from onCreate after super.onCreate. For contact type 1 the address is split like
     * "5|Name|12|3456": country id 5, area name Name, area code 12, phone 3456. The default type 0
     * prefills nothing.
     */
    private void readIntentExtras() {
        address = getIntent().getStringExtra(EXTRA_SIGN_UP_ADDRESS);
        contactType = getIntent().getIntExtra(EXTRA_SIGN_UP_CONTACT_TYPE, 0);
        if (contactType==1) {
            // phone address format: countryId|areaName|areaCode|phone
            String[] result = address.split("\\|");
            int countryId = Integer.valueOf(result[0]);
            String areaName = result[1];
            String areaCode = result[2];
            
            String phone = result[3];
            
            countryCodeView.setCountry(countryId, areaName, areaCode);
            countryCodeView.setCountryLabel(areaCode, areaName);
            
            phoneInput.setText(phone);
            phoneInput.setState(0);
        }
        else if (contactType==2) {                
            // Moves to the email page before the email text is filled in.
            viewSwitcher.showNext();
            emailInput.setText(address);
            emailInput.setState(0);
        }
        
        pulledRequest = (RegisterRequest) getIntent().getSerializableExtra(EXTRA_SIGN_UP_PULL_NEW_USER);
    }
    
    /**
     * The t6 string is formatted with the guide and refund URLs, then parsed as HTML.
     * LinkMovementMethod makes the resulting anchors clickable. The method runs for the D3 view in
     * both the phone and the email layout.
     */
    private void setupTermsLink(TextView termsLinkView) {
        termsLinkView.setVisibility(View.VISIBLE);
        termsLinkView.setLinkTextColor(ContextCompat.getColor(this, R.color.f));

        String termOfUsageUrl = HelpUrls.getGuideUrl(this);
        String privacyPolicyUrl = HelpUrls.getRefundUrl(this);
        String termTextHtml = getString(R.string.t6, termOfUsageUrl, privacyPolicyUrl);
        
        termsLinkView.setMovementMethod(LinkMovementMethod.getInstance());
        termsLinkView.setText(Html.fromHtml(termTextHtml));
    }
    
    /**
     * The visible input is validated first. On failure the method returns before any dialog
     * appears, though registerRequest has already been replaced with an empty request.
     */
    private void submitSignUp() {
		registerRequest = new RegisterRequest();

		if (isPhoneInputShown()) {
			if (!ActivityNavigator.validatePhone(this, phoneInput, getPhoneNumber())) {
				return;
			}
		} else {
			if (!ActivityNavigator.validateEmail(this, emailInput, getEmail())) {
				return;
			}
		}
		
		showLoadingDialog();
		
		Verify verify = new Verify();

		// The Verify and registerRequest get the same contact fields, so the request sent to the
		// OTP step matches the contact that was checked.
		if (isPhoneInputShown()) {
			verify.setContactType(1);
			verify.setCountryCodeId(getCountryCodeId());
			verify.setPhone(getPhoneNumber());
			
			registerRequest.setContactType(1);
			registerRequest.setPhone(getPhoneNumber());
			registerRequest.setCountryCodeId(getCountryCodeId());
		}
		else {
			verify.setContactType(2);
			verify.setEmail(getEmail());
			
			registerRequest.setContactType(2);
			registerRequest.setEmail(getEmail());
		}

		// In the pulled-user flow the Verify carries register source 3. The pulledRequest contact
		// fields are rewritten from the current input, with the unused channel set to null. For
		// example, with the phone page shown it gets type 1, the country id and the phone, while
		// the email becomes null.
		if (pulledRequest!=null) {			
			verify.setRegisterSource(3);

			pulledRequest.setContactType(!isPhoneInputShown() ? 2 : 1);
			pulledRequest.setCountryCodeId(isPhoneInputShown() ? getCountryCodeId() : null);
			pulledRequest.setPhone(isPhoneInputShown() ? getPhoneNumber() : null);
			pulledRequest.setEmail(!isPhoneInputShown() ? getEmail() : null);
		}
		
		presenter.checkContact(verify, new VerifyCallback() {
			@Override
			public void onVerifyError(VerifyError error) {
				hideLoadingDialog();
				
				AppUtils.toggleKeyboard(ActivitySignUp.this);
				if (isPhoneInputShown()) {
					phoneInput.requestInputFocus();					
				}
				else {
					emailInput.requestInputFocus();					
				}
				
				if (error==null) {
					ActivityNavigator.showInputError(
						ActivitySignUp.this, isPhoneInputShown() ? phoneInput : emailInput, getResources().getString(R.string.n4)
					);
					return;
				}
				
				int code = error.getErrorCode();

				if (code == 402) {
					ActivityNavigator.showInputError(
						ActivitySignUp.this,
						phoneInput,
						getResources().getString(R.string.N0)
					);										
				}else if (code == 401) {
					ActivityNavigator.showInputError(
						ActivitySignUp.this,
						phoneInput,
						getResources().getString(R.string.G0)
					);					
				}
				else if (code == 403) {
					ActivityNavigator.showInputError(
						ActivitySignUp.this,
						phoneInput,
						getResources().getString(R.string.P0)
					);
				}
				else if (code == 1) {
					ActivityNavigator.showInputError(
						ActivitySignUp.this,
						isPhoneInputShown() ? phoneInput : emailInput,
						isPhoneInputShown() ? getResources().getString(R.string.K0) : getResources().getString(R.string.H0)
					);
				}
				else if (code == -1) {
					ActivityNavigator.showVerifyError(ActivitySignUp.this, error);					
				}
			}

			@Override
			public void onSuccess(Object data) {
				hideLoadingDialog();
				CheckContact checkContact = (CheckContact) data;

				// Captured once, so the dialog listener later uses the page that was visible at
				// reply time.
				boolean isPhone = isPhoneInputShown();
				if (checkContact.getVerified()) {
					String title;
					String message;
					
					if (isPhone) {
						title = getResources().getString(R.string.k0);
						message = getResources().getString(R.string.j0);
					}
					else {
						title = getResources().getString(R.string.Y);
						message = getResources().getString(R.string.X);					
					}
					
					DialogHelper.showConfirmDialog(
						ActivitySignUp.this,
						true,
						title, 
						message, 
						getResources().getString(R.string.P3),
						getResources().getString(R.string.A),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Opens login prefilled with the full phone number (type 1) or the
								// email (type 2).
								ActivityLogin.startWithAddress(ActivitySignUp.this,
										isPhone ? 1 : 2,
										isPhone ? getFullNumber() : getEmail()
									);								
							}
						},
						null
					);
				}
				else {
					// The normal flow starts OTP as a new task with purpose 1 and registerRequest.
					// The pulled-user flow starts it for result with purpose 2 and pulledRequest.
					if (pulledRequest==null) {
						ActivityOtpVerification.startNewTaskWithRequest(ActivitySignUp.this, 
								1,
								isPhone ? 1 : 2,
								isPhone ? getFullNumber() : getEmail(),
								registerRequest
						);
					}
					else {
						ActivityOtpVerification.startForResultWithRequest(ActivitySignUp.this, 
								2,
								isPhone ? 1 : 2,
								isPhone ? getFullNumber() : getEmail(),
								pulledRequest,
								444); 
					}
				}
			}
		});
    }
    
    /**
     * Passes no contact extras, so readIntentExtras sees contact type 0 and prefills nothing.
     */
    public static void startWithRequest(Activity activity, RegisterRequest promoRequest) {
        Intent intent = new Intent(activity, ActivitySignUp.class);
        intent.putExtra(EXTRA_SIGN_UP_PULL_NEW_USER, promoRequest);
        
		activity.startActivity(intent);
        ActivityNavigator.applyForwardTransition(activity);
    }

    /**
     * The caller receives this screen's result under its own request code.
     */
    public static void startForResult(Activity activity, int request) {
        activity.startActivityForResult(new Intent(activity, ActivitySignUp.class), request);
        ActivityNavigator.applyForwardTransition(activity);        
    }
    
    public static void startNewTask(Activity activity) {
        Intent intent = new Intent(activity, ActivitySignUp.class);
        // Forwards the caller's pending result target to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(intent);
        
        ActivityNavigator.applyForwardTransition(activity);        
    }
    
    @Override
    public void onPhonePageShown() {
    	countryLabelText.setText(getResources().getString(R.string.u6));
        nextText.setText(getResources().getString(R.string.v6));        
    }
    
    @Override
    public void onEmailPageShown() {
    	titleText.setText(getResources().getString(R.string.r6));
    }
    
    @Override
    public void finish() {
        AppUtils.hideKeyboard(this);
        super.finish();
        ActivityNavigator.applyBackTransition(this);
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode==Activity.RESULT_OK && requestCode==444) {
			finish();
		}
		
		if (SessionManager2.getInstance().isLoggedIn()) {
			finish();
		}
	}

    @Override
    public void onClick(View v) {
        super.onClick(v);
        
        // The C3 link, present in both layouts, advances the switcher to its next page.
        if (v.getId()==R.id.C3) {
            viewSwitcher.showNext();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	readIntentExtras();
        
        TextView phoneTermsLinkView = (TextView) phoneLayout.findViewById(R.id.D3);
        TextView emailTermsLinkView = (TextView) emailLayout.findViewById(R.id.D3);
        
        setupTermsLink(phoneTermsLinkView);
        setupTermsLink(emailTermsLinkView);
        
        countryLabelText.setVisibility(View.GONE);
        nextText.setVisibility(View.GONE);
        
        // The two C3 links get their own texts and click handlers. firstLink is hidden again at
        // the end, so only the email layout's link stays visible.
        firstLink = (TextView) phoneLayout.findViewById(R.id.C3);
        secondLink = (TextView) emailLayout.findViewById(R.id.C3);
        
        firstLink.setText(getResources().getString(R.string.u6));
        secondLink.setText(getResources().getString(R.string.v6));
        
        firstLink.setVisibility(View.VISIBLE);
        secondLink.setVisibility(View.VISIBLE);
        
        firstLink.setOnClickListener(this);
        secondLink.setOnClickListener(this);
        
        firstLink.setVisibility(View.GONE);
        
        // Created after the views are configured. onDestroy cancels it and guards for null.
        presenter = new RegisterPresenter();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter!=null) {
            presenter.cancel();
        }
    }

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onNextClicked() {
		// Every press of next reruns the full validation and check in submitSignUp.
		submitSignUp();
	}
	
}
