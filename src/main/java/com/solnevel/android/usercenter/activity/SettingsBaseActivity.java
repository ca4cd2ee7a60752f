/*
 * Base Settings screen. onCreate sets the subclass's content view, calls initViews, then calls
 * initUi, which wires the language, delete account, about and logout clicks and shows the current
 * locale. Subclasses must assign all five view fields in initViews, because initUi uses them
 * straight after. Logout shows a loading dialog and runs the presenter's logout. When it finishes,
 * the dialog is hidden, the login views are refreshed and a LogoutEvent is posted on the default
 * EventBus.
 */
package com.solnevel.android.usercenter.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import org.greenrobot.eventbus.EventBus;
import app.helpers.MembershipUtils;
import session.SessionManager2;
import com.solnevel.android.base.view.BaseActivity;
import login.BaseLoginPresenter;
import com.solnevel.android.restfulapi.common.model.LogoutEvent;
import com.solnevel.android.usercenter.R;

public abstract class SettingsBaseActivity extends BaseActivity {

    protected TextView languageView;
    protected TextView summaryView;
    protected TextView deleteAccountView;
    protected TextView aboutView;
    protected Button logoutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        initViews();
        initUi();
    }

    protected abstract View createContentView();

    protected abstract void initViews();

    protected void initUi() {
        initToolbar();

        languageView.setOnClickListener(this::onLanguageClick);
        summaryView.setText(MembershipUtils.getLocaleStringRes(this));
        deleteAccountView.setOnClickListener(this::onDeleteAccountClick);
        aboutView.setOnClickListener(this::onAboutClick);
        logoutButton.setOnClickListener(this::onLogoutClick);
    }

    /**
     * Delete account and logout are visible only while the session is logged in. Within this class
     * it is called only after logout finishes.
     */
    protected void updateLoginViews() {
        if (!SessionManager2.getInstance().isLoggedIn()) {
            deleteAccountView.setVisibility(View.GONE);
            logoutButton.setVisibility(View.GONE);
        } else {
            deleteAccountView.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.VISIBLE);
        }
    }

    private void onLogoutClick(View v) {
        showLoadingDialog();

        new BaseLoginPresenter().logout(this, this::onLogoutFinished);
    }

    /**
     * Runs whatever the success flag is, so the views follow the real session state and
     * subscribers get the event either way.
     */
    private void onLogoutFinished(boolean success) {
        hideLoadingDialog();
        updateLoginViews();

        EventBus.getDefault().post(new LogoutEvent());
    }

    private void onLanguageClick(View v) {
        ActivityLanguageSetting.start(this);
    }

    private void onDeleteAccountClick(View v) {
        showDeleteAccountDialog();
    }

    private void showDeleteAccountDialog() {
        // The null cancel listener just dismisses the dialog. Confirming starts OTP verification
        // instead of deleting the account here.
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.delete_account_title)
                .setMessage(R.string.delete_account_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, this::onDeleteConfirmed)
                .show();
    }

    private void onDeleteConfirmed(DialogInterface dialogInterface, int i) {
        ActivityOtpVerifyForDeleteAccount.start(this);
    }

    private void onAboutClick(View v) {
        ActivityAboutUs.start(this);
    }
}
