/*
 * Runs the first login step, where the user enters a phone number with a country code or an e-mail
 * address. init inflates two copies of the same input layout, one for phone and one for e-mail,
 * and puts them into a ViewSwitcher. The current child of that switcher decides which field gets
 * focus and keyboard handling. A country picker launched from the country code view returns its
 * choice through an activity-result callback. Subclasses react to page changes and to the next
 * action through the abstract hooks, and read the entered values through the getters at the end.
 */
package com.solnevel.android.usercenter.login.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;

import com.solnevel.android.core.countryselection.UserCenterCountrySelectionActivity;
import com.solnevel.android.restfulapi.usercenter.model.login.Country;
import com.solnevel.android.uikit.toolbar.Toolbar;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.login.view.CountryCodeItemView;
import com.solnevel.android.usercenter.login.view.InputEditText;

import com.solnevel.android.base.view.BaseActivity;

import navigation.ActivityNavigator;

/**
 * Base screen for entering a phone number or an e-mail address.
 */
public abstract class ActivityBaseLoginContact extends BaseActivity implements View.OnClickListener {

    protected Toolbar toolbar;
    protected TextView titleText;
    protected ViewSwitcher viewSwitcher;
    protected ConstraintLayout contactLayout;

    protected View phoneLayout;
    protected CountryCodeItemView countryCodeView;
    protected InputEditText phoneInput;
    protected TextView countryLabelText;
    protected TextView switchToEmailText;

    protected View emailLayout;
    protected InputEditText emailInput;
    protected TextView switchToPhoneText;
    protected TextView nextText;

    private boolean keyboardShown = false;

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity starts, as the AndroidX result API requires.
     */
    private final ActivityResultLauncher<Boolean> countryPicker =
            registerForActivityResult(new UserCenterCountrySelectionActivity.ActivityLauncher(),
                    country -> onCountrySelected(country));

    private void openCountryPicker(View view) {
        AppUtils.hideKeyboard(this);
        countryPicker.launch(true);
    }

    private void onCountrySelected(Country country) {
        // A null country leaves the current selection unchanged, but the keyboard toggle and the
        // focus request still run.
        AppUtils.toggleKeyboard(this);

        if (phoneInput != null) {
            // Posting the focus request to phoneInput's queue makes it run after the current pass,
            // once the picker has returned.
            phoneInput.post(new Runnable() {
                @Override
                public void run() {
                    phoneInput.requestInputFocus();
                }
            });
        }

        if (country != null) {
            countryCodeView.setCountry(country);
            countryCodeView.showCountryLabel(country.getName(), country.getTelCode());
        }
    }

    /**
     * Passes whichever input the switcher shows to hideKeyboardForView; it is called from the
     * contact layout's touch listener.
     */
    protected void showKeyboard() {
        AppUtils.hideKeyboardForView(
                this,
                isPhoneInputShown() ? phoneInput.getEditText() : emailInput.getEditText()
        );
    }

    public boolean isPhoneInputShown() {
        return viewSwitcher.getCurrentView() == phoneLayout;
    }

    /**
     * Uses the same 100 px height-gap test as the code screen; when the keyboard closes, both
     * inputs are reset to state 0 and lose focus once per close.
     */
    public void observeKeyboard() {
        final View content = getWindow().getDecorView().findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                int heightDiff = content.getRootView().getHeight() - content.getHeight();
                if (heightDiff > 100) { // a large height difference means the keyboard is open
                    keyboardShown = true;
                } else if (keyboardShown) {
                    if (phoneInput != null) {
                        phoneInput.setState(0);
                        phoneInput.clearFocus();
                    }

                    if (emailInput != null) {
                        emailInput.setState(0);
                        emailInput.clearFocus();
                    }

                    keyboardShown = false;
                }
            }
        });
    }

    public abstract void onPhonePageShown();

    public abstract void onNextClicked();

    public abstract void onEmailPageShown();

    protected void focusInput() {
    	AppCompatEditText autoComplete;

    	if (isPhoneInputShown()) {
    		autoComplete = phoneInput.getEditText();
		} else {
    		autoComplete = emailInput.getEditText();
		}
        autoComplete.setFocusable(true);
        autoComplete.setFocusableInTouchMode(true);
        autoComplete.requestFocus();
        AppUtils.showKeyboard(autoComplete);
    }

    protected void init() {
        contactLayout = findViewById(R.id.cl_contact);
        contactLayout.setOnTouchListener(new View.OnTouchListener() {
            // Returning false leaves the touch unconsumed, so the layout's children still handle
            // it normally.
            @Override public boolean onTouch(View v, MotionEvent event) {
                showKeyboard();
                return false;
            }
        });

        toolbar = findViewById(R.id.lt_header);
        toolbar.setNavIcon(ContextCompat.getDrawable(this, R.drawable.btn_back));

        titleText = findViewById(R.id.tv_title);

        // The phone and e-mail pages are separate inflations of one layout, told apart by the
        // input type passed to findInputEdit (1 for phone, 4 for e-mail).
        phoneLayout = getLayoutInflater().inflate(R.layout.cus_z_p_input_edit, null, false);
        countryCodeView = ActivityNavigator.findCountryCodeView(phoneLayout);
        phoneInput = ActivityNavigator.findInputEdit(phoneLayout, 1);
        switchToEmailText = ActivityNavigator.findNextText(phoneLayout);
        switchToEmailText.setText(getResources().getString(R.string.FR_A_1));
        switchToEmailText.setOnClickListener(this);

        emailLayout = getLayoutInflater().inflate(R.layout.cus_z_p_input_edit, null, false);
        emailInput = ActivityNavigator.findInputEdit(emailLayout, 4);
        switchToPhoneText = emailLayout.findViewById(R.id.tv_next);
        switchToPhoneText.setText(getResources().getString(R.string.FR_A_1));
        switchToPhoneText.setOnClickListener(this);

        // The phone page is given first, so it is the one shown at start and isPhoneInputShown is
        // true until the first showNext.
        viewSwitcher = ActivityNavigator.createViewSwitcher(this, phoneLayout, emailLayout, R.id.vs_contact);

        countryLabelText = ActivityNavigator.findSwitchText(phoneLayout);
        countryLabelText.setOnClickListener(this);
        nextText = ActivityNavigator.findSwitchText(emailLayout);
        nextText.setOnClickListener(this);

        // Both hooks run once here so that each subclass can set up both pages before the user
        // switches between them.
        onPhonePageShown();
        onEmailPageShown();

        focusInput();

        // The constraint is changed after the switcher exists because it references the switcher's
        // id; it places the switcher 32 dp below the title.
        ConstraintSet set = new ConstraintSet();
        set.clone(contactLayout);

        set.connect(
                viewSwitcher.getId(),
                ConstraintSet.TOP, titleText.getId(),
                ConstraintSet.BOTTOM,
                AppUtils.dpToPx(this, 32.0F));

        set.applyTo(contactLayout);

        observeKeyboard();

        final ActivityBaseLoginContact activity = this;
        // The country picker is opened only from this listener; no other click path leads to it.
        countryCodeView.setOnClickListener(view -> activity.openCountryPicker(view));
    }

    @Override public void onClick(View view) {
        int id = view.getId();

        // Dispatch is by view id, so the branch a view takes depends on the id it carries in the
        // layout, not on which field holds it.
        if(id == R.id.tv_next) {
            onNextClicked();
        } else if(id == R.id.switch_to_phone || id == R.id.switch_to_email) {
            // With two children, showNext alternates between the phone and e-mail pages; focus
            // then moves to the input on the page now shown.
            viewSwitcher.showNext();
            focusInput();

            onEmailPageShown();
        }
    }

    @Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		setContentView(R.layout.cus_z_a_login_contact);

        init();
    }

	@Override
	public void onStop() {
		super.onStop();

		AppUtils.hideKeyboard(this);
	}

    public Integer getCountryCodeId() {
        return countryCodeView.getCountryCodeId();
    }

	/**
	 * Joins the country data and the typed number with "|"; country data "X" and input "555" give
	 * "X|555".
	 */
	public String getFullNumber() {
		return countryCodeView.getCountryData() + "|" + phoneInput.getText();
	}

	public String getPhoneNumber() {
		return phoneInput.getText();
	}

	public String getEmail() {
		return emailInput.getText();
	}

}
