/*
 * Shows the account security screen with four areas: the phone and email verification rows, the
 * payment password rows, the app lock switch, and an identity row. Each row opens another screen
 * when tapped. onCreate takes the user from the launch intent, or from UserManager if the intent
 * has none. loadVerifyContacts then fills the contact rows and the verifyStatus map, and
 * refreshViews sets up the payment and lock rows. onClick reads verifyStatus and the user's
 * contacts to pick the screen to start and its request code. onActivityResult maps that code to a
 * message and reloads contacts from UserManager. EventBus events from the payment password flow
 * update the payment row and the lock switch.
 */
package com.solnevel.android.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import app.currency.DialogHelper;
import app.util.CollectionUtils;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.payment.model.PaymentPwdEvent;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.login.activity.ActivityLink;
import com.solnevel.android.usercenter.login.activity.ActivityOtpVerification;
import com.solnevel.android.usercenter.payment.activity.ActivityForgotPaymentPwd;
import com.solnevel.android.usercenter.payment.activity.ActivitySetPaymentPwd;
import com.solnevel.android.usercenter.view.FoundationItemView;

import navigation.ActivityNavigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import account.UserManager;

import lock.LockManager;
import lock.LockSettings;

public class ActivityAccountSecurity extends BaseActivity implements View.OnClickListener {
    private FoundationItemView mIdentityItem;
    private FoundationItemView mPhoneItem;
    private FoundationItemView mEmailItem;
    private ErrorView mErrorView;

    private FoundationItemView mPaymentPwdItem;
    private FoundationItemView mForgotPwdItem;

    private ConstraintLayout mLockLayout;
    private SwitchMaterial mLockSwitch;
    private ImageView mLockToggle;
    private TextView mLockTitle;

    private User user;

    /**
     * Keys are "phone" and "email". A key is missing when that contact exists with a status other
     * than 1 or 2, and onClick treats a missing key the same as an unbound contact.
     */
    private Map<String, Pair<Boolean, Boolean>> verifyStatus = new HashMap<>(); // record how the contact is verified: (isVerified, isVerifying)

    /**
     * Each field holds the value of the last contact of its type seen in loadVerifyContacts. A
     * null value is stored as "", so the empty check after the loop still shows the unbound row.
     */
    private String phone;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c);
        initToolbar();

        // Registered here and unregistered in onDestroy, so the bus stops referencing this
        // activity once it is destroyed.
        EventBus.getDefault().register(this);

        mIdentityItem = findViewById(R.id.X0);
        mPhoneItem = findViewById(R.id.a1);
        mEmailItem = findViewById(R.id.Y0);
        mErrorView = findViewById(R.id.S0);

        mPaymentPwdItem = findViewById(R.id.b1);
        mForgotPwdItem = findViewById(R.id.Z0);

        mLockLayout = findViewById(R.id.W0);
        mLockSwitch = findViewById(R.id.b4);
        mLockToggle = findViewById(R.id.C6);
        mLockTitle = findViewById(R.id.u);

        mIdentityItem.setOnClickListener(this);
        mPhoneItem.setOnClickListener(this);
        mEmailItem.setOnClickListener(this);
        mPaymentPwdItem.setOnClickListener(this);
        mForgotPwdItem.setOnClickListener(this);
        mLockToggle.setOnClickListener(this);
        mErrorView.setRetryListener(() -> {
        });

        // The key must match the one written in launch().
        user = (User) getIntent().getSerializableExtra(
                "com.solnevel.android.usercenter.activity.ActivityAccountSecurity.EXTRA_ACCOUNT_SECURITY_USER");
        if (user == null) {
            // no user passed in, fall back to the current user
            user = UserManager.getInstance().getUser();
        }

        // Contacts load before refreshViews. With a null user, loadVerifyContacts shows the error
        // view and refreshViews returns early, so the rows keep their layout defaults.
        loadVerifyContacts();
        refreshViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets the payment row title and shows the forgot row only when the user has a PIN. The lock
     * rows appear only when LockSettings reports app lock as available.
     */
    private void refreshViews() {
        if (user == null) {
            return;
        }
        mPaymentPwdItem.setVisibility(View.VISIBLE);

        if (user.hasPayPin()) {
            // payment password completed
            mPaymentPwdItem.setKey(getString(R.string.g6));
            mForgotPwdItem.setVisibility(View.VISIBLE);
        } else {
            // not completed
            mPaymentPwdItem.setKey(getString(R.string.n6));
            mForgotPwdItem.setVisibility(View.GONE);
        }

        if (LockSettings.isAppLockAvailable(ActivityAccountSecurity.this)) {
            mLockTitle.setVisibility(View.VISIBLE);
            mLockLayout.setVisibility(View.VISIBLE);
            // The switch only reflects the stored setting; taps are handled by mLockToggle in
            // onClick.
            mLockSwitch.setChecked(LockSettings.isAppLockEnabled(this));
        } else {
            mLockTitle.setVisibility(View.GONE);
            mLockLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The user is read back in onCreate with getSerializableExtra. Passing null makes onCreate
     * fall back to the UserManager user.
     */
    public static void launch(Context context, User original) {
        final Intent intent = new Intent(context, ActivityAccountSecurity.class);
        intent.putExtra("com.solnevel.android.usercenter.activity.ActivityAccountSecurity.EXTRA_ACCOUNT_SECURITY_USER",
                original);

        context.startActivity(intent);
    }

    /**
     * Clears phone, email and verifyStatus first, so a reload after onActivityResult keeps no
     * stale entries. Status 1 stores (true, true) and leaves the row text unchanged. Status 2
     * shows the value plus a suffix and stores (true, false). Example: the contacts [phone "123",
     * status 2] give a phone row of "123" plus the suffix, phone=(true,false), an email row with
     * the placeholder, and email=(false,false).
     */
    private void loadVerifyContacts() {
        if (user == null) {
            mErrorView.setVisibility(View.VISIBLE);
        } else {
            phone = null;
            email = null;
            verifyStatus.clear();
            if (!CollectionUtils.isNullOrEmpty(user.getVerifyContacts())) {

                for (User.VerifyContact verifyContact : user.getVerifyContacts()) {
                    // If several contacts share a type, later ones overwrite the stored value and
                    // the map entry.
                    if (verifyContact.getContactType() == 1) {
                        // 1 is phone
                        phone = verifyContact.getPhone() == null ? "" : verifyContact.getPhone();
                        // Calling Integer.equals on the constant means a null status matches
                        // neither branch instead of failing on unboxing.
                        if (Integer.valueOf(1).equals(verifyContact.getStatus())) {
                            verifyStatus.put("phone", new Pair<>(true, true));
                        } else if (Integer.valueOf(2).equals(verifyContact.getStatus())) {
                            mPhoneItem.setValue(phone + getResources().getString(R.string.p6));
                            mPhoneItem.setValueColor(ContextCompat.getColor(this, R.color.l));

                            verifyStatus.put("phone", new Pair<>(true, false));
                        }
                    } else if (verifyContact.getContactType() == 2) {
                        // 2 is email
                        email = verifyContact.getEmail() == null ? "" : verifyContact.getEmail();
                        if (Integer.valueOf(1).equals(verifyContact.getStatus())) {
                            verifyStatus.put("email", new Pair<>(true, true));
                        } else if (Integer.valueOf(2).equals(verifyContact.getStatus())) {
                            mEmailItem.setValue(email + getResources().getString(R.string.p6));
                            mEmailItem.setValueColor(ContextCompat.getColor(this, R.color.l));

                            verifyStatus.put("email", new Pair<>(true, false));
                        }
                    }
                }
            }
            // This runs after the loop, so it covers both a missing contact and one whose value
            // was null or empty.
            if (TextUtils.isEmpty(phone)) {
                mPhoneItem.setValue(getResources().getString(R.string.o6));
                mPhoneItem.setValueColor(ContextCompat.getColor(this, R.color.f));

                // if phone is empty, verifying status is false/unverified
                verifyStatus.put("phone", new Pair<>(false, false));
            }

            if (TextUtils.isEmpty(email)) {
                mEmailItem.setValue(getResources().getString(R.string.o6));
                mEmailItem.setValueColor(ContextCompat.getColor(this, R.color.f));

                // if email is empty, verifying status is false/unverified
                verifyStatus.put("email", new Pair<>(false, false));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancel, leaves the screen as it is.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Codes 100 to 106 are the request codes onClick passes; each shows its own message
        // anchored on mIdentityItem.
        if (requestCode == 100) {
            // otp input page
            ActivityNavigator.showMessage(this, mIdentityItem, getResources().getString(R.string.B6));
        } else if (requestCode == 101) {
            // bind new phone
            ActivityNavigator.showMessage(this, mIdentityItem, getResources().getString(R.string.D6));
        } else if (requestCode == 102) {
            ActivityNavigator.showMessage(this, mIdentityItem, getResources().getString(R.string.E6));
        } else if (requestCode == 103) {
            ActivityNavigator.showMessage(this, mIdentityItem, getResources().getString(R.string.C6));
        } else if (requestCode == 104) {
            // bind new email
            ActivityNavigator.showMessage(this, mIdentityItem, getResources().getString(R.string.z6));
        } else if (requestCode == 105) {
            ActivityNavigator.showMessage(this, mIdentityItem, getResources().getString(R.string.A6));
        } else if (requestCode == 106) {
            ActivityNavigator.showMessage(this, mIdentityItem, getResources().getString(R.string.y6));
        }

        // The user is reread from UserManager so the reload sees changes made by the finished
        // screen. refreshViews is not called here, so the payment and lock rows depend on the
        // EventBus handler.
        user = UserManager.getInstance().getUser();

        // refresh lists
        loadVerifyContacts();
    }

    @Override
    public void onClick(View v) {
        // Walks the contacts in order. The first status-1 phone starts OTP with a
        // "countryCodeId|telCode|countryName|phone" argument. A status-1 email counts only when it
        // is the only contact. If neither applies, the loop falls through to the alert below.
        if (v.getId() == R.id.X0) {
            List<User.VerifyContact> verifyContacts = user.getVerifyContacts();
            if (verifyContacts != null) {
                if (verifyContacts.size() > 0) {
                    // Example: [email with status 1] has size 1 and starts OTP with that email.
                    // [email with status 1, phone with status 2] has size 2, so the email is
                    // skipped and the phone is not status 1, which ends in the alert.
                    int size = verifyContacts.size();

                    for (User.VerifyContact verifyContact : verifyContacts) {
                        if (Integer.valueOf(1).equals(verifyContact.getStatus())) {
                            if (verifyContact.getContactType() == 1) {
                                ActivityOtpVerification.startForResult(
                                        this, 10, 1, verifyContact.getCountryCodeId() + "|" + verifyContact.getTelCode() +
                                                "|" + verifyContact.getCountryName() + "|" + verifyContact.getPhone(), 100
                                );
                                return;
                            } else {
                                if (size == 1) {
                                    if (verifyContact.getContactType() == 2) {
                                        String email = user.getVerifyContacts().get(0).getEmail();
                                        ActivityOtpVerification.startForResult(
                                                this, 10, 2, email, 100
                                        );
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // no contact to verify with an OTP, show a dialog instead
            DialogHelper.showAlert(this,
                    getResources().getString(R.string.W),
                    getResources().getString(R.string.V)
            );
        } else if (v.getId() == R.id.a1) {
            // phone item
            if (verifyStatus.get("phone") == null) {
                // phone has not been bound, so go to bind phone page
                User.VerifyContact contactToVerify = new User.VerifyContact();
                contactToVerify.setContactType(1); // 1 is phone
                ActivityLink.startForResult(this, contactToVerify, true, 101); // bind new phone
                return;
            }

            // The pairs map as follows: (true,true), from status 1, starts ActivityLink with false
            // and code 103. (true,false), from status 2, uses true and code 102. (false,false), no
            // phone, uses the bind flow with code 101.
            boolean isVerified = verifyStatus.get("phone").first;
            boolean isVerifying = verifyStatus.get("phone").second;

            if (isVerified) {
                // phone has been bound
                User.VerifyContact contactToVerify = new User.VerifyContact();

                // search phone in user.verifyContacts
                for (User.VerifyContact verifyContact : user.getVerifyContacts()) {
                    if (verifyContact.getContactType() == 1) {
                        // 1 is phone
                        contactToVerify = verifyContact;
                    }
                }

                if (isVerifying) {
                    ActivityLink.startForResult(this, contactToVerify, false, 103);
                } else {
                    ActivityLink.startForResult(this, contactToVerify, true, 102);
                }
            } else {
                // phone has not been bound, so go to bind phone page
                User.VerifyContact contactToVerify = new User.VerifyContact();
                contactToVerify.setContactType(1); // 1 is phone
                ActivityLink.startForResult(this, contactToVerify, true, 101); // bind new phone
            }
        } else if (v.getId() == R.id.Y0) {
            // email item
            if (verifyStatus.get("email") == null) {
                // email has not been bound, so go to bind email page
                User.VerifyContact contactToVerify = new User.VerifyContact();
                contactToVerify.setContactType(2); // 2 is email
                ActivityLink.startForResult(this, contactToVerify, true, 104); // bind new email
                return;
            }

            // The email pairs mirror the phone ones: (true,true) uses code 106, (true,false) uses
            // 105, and (false,false) binds with 104.
            boolean isVerified = verifyStatus.get("email").first;
            boolean isVerifying = verifyStatus.get("email").second;

            if (isVerified) {
                // email has been bound
                User.VerifyContact contactToVerify = null;

                // search email in user.verifyContacts
                for (User.VerifyContact verifyContact : user.getVerifyContacts()) {
                    if (verifyContact.getContactType() == 2) {
                        // 2 is email
                        contactToVerify = verifyContact;
                    }
                }

                if (isVerifying) {
                    ActivityLink.startForResult(this, contactToVerify, false, 106);
                } else {
                    ActivityLink.startForResult(this, contactToVerify, true, 105);
                }
            } else {
                // email has not been bound, so go to bind email page
                User.VerifyContact contactToVerify = new User.VerifyContact();
                contactToVerify.setContactType(2); // 2 is email
                ActivityLink.startForResult(this, contactToVerify, true, 104); // bind new email
            }
        } else if (v.getId() == R.id.b1) {
            if (user.hasPayPin()) {
                // to reset payment password
                ActivitySetPaymentPwd.start(this, 2);
            } else {
                // to set payment password
                ActivitySetPaymentPwd.start(this, 1);
            }
        } else if (v.getId() == R.id.Z0) {
            // This row is visible only when the user has a PIN, per refreshViews.
            ActivityForgotPaymentPwd.start(this);
        } else if (v.getId() == R.id.C6) {
            // The branch depends on the current switch state. If it is on, confirming the dialog
            // turns the switch off, stores the disabled setting and resets LockManager. If it is
            // off, the payment password screen opens in mode 3, and the switch turns on only when
            // a code 5 event arrives.
            if (mLockSwitch.isChecked()) {
                // confirm to disable app lock from security settings
                DialogHelper
                        .showConfirm(
                                this,
                                true,
                                getString(R.string.T4),
                                getString(R.string.S4),
                                getString(R.string.R4),
                                getString(R.string.A),
                                (dialog, which) -> {
                                    mLockSwitch.setChecked(false);
                                    LockSettings.setAppLockEnabled(ActivityAccountSecurity.this, false);
                                    LockManager.reset(ActivityAccountSecurity.this);
                                },
                                null
                        );
            } else {
                ActivitySetPaymentPwd.start(this, 3);
            }
        }
    }

    /**
     * Runs on the main thread because it updates views. Codes 2 and 4 only show a toast, and codes
     * not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentPwdChagned(PaymentPwdEvent event) {
        switch (event.getEvent()) {
            case 1:
                Toast.makeText(this, getString(R.string.j5), Toast.LENGTH_SHORT).show();
                // The set screen marked the user in UserManager as having a PIN; the next tap changes it.
                user = UserManager.getInstance().getUser();

                // Repeats refreshViews' has-PIN branch for the payment rows without rerunning the
                // lock checks.
                mPaymentPwdItem.setKey(getString(R.string.g6));
                mForgotPwdItem.setVisibility(View.VISIBLE);
                break;
            case 2:
                Toast.makeText(this, getString(R.string.j5), Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(this, getString(R.string.j5), Toast.LENGTH_SHORT).show();
                break;
            case 5:
                // The switch and the stored setting change together here, the reverse of the
                // disable path in onClick.
                mLockSwitch.setChecked(true);
                LockSettings.setAppLockEnabled(ActivityAccountSecurity.this, true);

                break;
        }
    }
}
