/*
 * Builds a lighter settings screen on SettingsBaseActivity, with its own binding and view mapping.
 * The about entry shows the share option label and opens the lite about screen. A verify entry,
 * shown only when logged in, looks through the current user's contacts and opens OTP verification
 * for the first one that qualifies; if none qualifies, a dialog is shown instead.
 */
package com.solnevel.android.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.currency.DialogHelper;
import app.helpers.MembershipUtils;
import session.SessionManager2;
import account.UserManager;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.usercenter.R;
import usercenter.databinding.DetailBinding;
import com.solnevel.android.usercenter.login.activity.ActivityOtpVerification;

import java.util.List;

public class ActivitySettingsLite extends SettingsBaseActivity {
    private DetailBinding binding;

    @Override
    protected void initViews() {
        languageView = binding.label4;
        summaryView = binding.label5;
        deleteAccountView = binding.label3;
        aboutView = binding.label1;
        logoutButton = binding.button;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // aboutView is set in initViews and is relied on here after super.onCreate.
        aboutView.setText(MembershipUtils.getShareOption().getLabel());
        aboutView.setOnClickListener(ActivitySettingsLite::onAboutClicked);
        binding.label2.setVisibility(SessionManager2.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
        binding.label2.setOnClickListener(this::onVerifyContactClicked);
        updateLoginViews();
    }

    private static void onAboutClicked(View itemView) {
        ActivityAboutUsLite.start(itemView.getContext());
    }

    @Override
    protected View createContentView() {
        binding = DetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private void onVerifyContactClicked(View v) {
        // With no current user, the method returns without showing the fallback dialog.
        User currentUser = UserManager.getInstance().getCurrentUser();
        if (currentUser == null) {
            return;
        }
        List<User.VerifyContact> verifyContacts = currentUser.getVerifyContacts();
        if (verifyContacts != null && verifyContacts.size() > 0) {
            int count = verifyContacts.size();
            for (User.VerifyContact verifyContact : verifyContacts) {
                // Only contacts with status 1 are considered; the rest are skipped.
                if (!Integer.valueOf(1).equals(verifyContact.getStatus())) {
                    continue;
                }
                if (verifyContact.getContactType() == 1) {
                    // A phone contact is sent as "countryCodeId|telCode|countryName|phone" in a
                    // single string.
                    ActivityOtpVerification.startForResult(this,
                            10,
                            1,
                            verifyContact.getCountryCodeId() + "|" + verifyContact.getTelCode() + "|" + verifyContact.getCountryName() + "|" + verifyContact.getPhone(),
                            100);
                    return;
                } else if (count == 1 && verifyContact.getContactType() == 2) {
                    // Open Email Verification
                    ActivityOtpVerification.startForResult(this,
                            10,
                            2,
                            currentUser.getVerifyContacts().get(0).getEmail(),
                            100);
                    return;
                }
            }
        }
        // Reached when the list is null or empty, or when no contact qualifies. For example, an
        // email contact with status 1 plus a phone contact with status 0 gives count 2: the email
        // is skipped because count is not 1, the phone is skipped for its status, and this dialog
        // is shown.
        DialogHelper.showDialog(this, getResources().getString(R.string.W), getResources().getString(R.string.V));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivitySettingsLite.class));
    }
}
