/*
 * Builds the full settings screen on top of SettingsBaseActivity. createContentView inflates the
 * binding and initViews hands the shared views to the base class fields. onCreate wires the
 * profile, notification, privacy and account security entries, plus a watch sync switch in one
 * package when the feature flag allows it. The profile is loaded with a loading dialog on create
 * and silently on every later resume; the result decides whether the unverified contacts label is
 * shown and feeds account security.
 */
package com.solnevel.android.usercenter.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.huawei.wearengine.HiWear;
import app.core.RegionConfig;
import feature.FeatureFlags;
import app.net.RetrofitProvider;
import session.SessionManager2;
import app.util.CollectionUtils;
import watch.WatchSyncHelper;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.restfulapi.usercenter.event.SyncToWatchEvent;
import com.solnevel.android.usercenter.R;
import usercenter.databinding.SettingsBinding;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.List;

public class ActivitySettings extends SettingsBaseActivity {

    private SettingsBinding binding;
    /**
     * Stays null until the first profile load succeeds, so opening account security before that
     * passes null.
     */
    private User user;
    private boolean hasResumedBefore;

    private void onProfileLoaded(User profile) throws Exception {
        hideLoadingDialog();
        if(profile != null) {
            this.user = profile;
            // The label is shown while at least one contact is not verified.
            binding.label3.setVisibility(profile.isAllContactsVerified() ? View.GONE : View.VISIBLE);
        }
    }

    private void onProfileError(Throwable error) throws Exception {
        hideLoadingDialog();
        error.printStackTrace();
    }

    private void onEditProfileClicked(View v) {
        ActivityEditProfile.start(this);
    }

    private void onNotificationClicked(View v) {
        ActivityNotificationManage.start(this);
    }

    private void onPrivacyClicked(View v) {
        ActivityPrivacySetting.start(this);
    }

    private void onAccountSecurityClicked(View v) {
        ActivityAccountSecurity.launch(this, user);
    }

    /**
     * Turning the switch on first checks for paired watches; turning it off saves false and posts
     * a SyncToWatchEvent right away.
     */
    private void onWatchSyncChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            checkBondedDevices();
        }
        else {
            RegionConfig config = RegionConfig.getInstance();
            config.setSyncToWatch(this, false);
            org.greenrobot.eventbus.EventBus.getDefault().post(new SyncToWatchEvent(false));
        }
    }

    private void checkBondedDevices() {
        HiWear.getDeviceClient(this).getBondedDevices().addOnSuccessListener(devices -> {
            // With no paired device, both the OK button and cancelling turn the switch back off;
            // that calls onWatchSyncChanged with false, which saves false and posts the event.
            if(CollectionUtils.isNullOrEmpty(devices)) {
                new MaterialAlertDialogBuilder(this)
                        .setMessage(R.string.h4)
                        .setPositiveButton(R.string.J, (DialogInterface dialog, int which) -> {
                            binding.switchView.setChecked(false);
                        })
                        .setOnCancelListener((DialogInterface dialog) -> {
                            binding.switchView.setChecked(false);
                        })
                        .show();
            }
            else {
                RegionConfig config = RegionConfig.getInstance();
                config.setSyncToWatch(this, true);
                WatchSyncHelper.startSync(this);
                WatchSyncHelper.bindWatchService(this);
            }
        });
    }

    private void onBondedDevicesLoaded(List devices) {
        // The stored value may be null, and Boolean.TRUE.equals treats that as off.
        Boolean syncToWatch = RegionConfig.getInstance().isSyncToWatchEnabled(this);
        if(CollectionUtils.isNullOrEmpty(devices)) {
            // A stored true with no paired device left is reset to false, so the saved value
            // matches the switch.
            if(Boolean.TRUE.equals(syncToWatch)) {
                RegionConfig.getInstance().setSyncToWatch(this, false);
            }
            binding.switchView.setChecked(false);
        }
        else {
            binding.switchView.setChecked(Boolean.TRUE.equals(syncToWatch));
        }
        // The listener is attached only after the initial state is set, so restoring the state
        // does not start a device check.
        binding.switchView.setOnCheckedChangeListener(this::onWatchSyncChanged);
    }

    @Override
    protected void initViews() {
        languageView = binding.label6;
        summaryView = binding.label7;
        deleteAccountView = binding.label4;
        aboutView = binding.label1;
        logoutButton = binding.button;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lines use binding, which createContentView must already have set during
        // super.onCreate.
        binding.label5.setOnClickListener(this::onEditProfileClicked);
        binding.label8.setOnClickListener(this::onNotificationClicked);
        binding.label9.setOnClickListener(this::onPrivacyClicked);
        binding.label2.setOnClickListener(this::onAccountSecurityClicked);

        // The watch switch is shown only for the com.solnevel.living package, and only when
        // FeatureFlags supports watch sync.
        if("com.solnevel.living".equals(getPackageName()) && FeatureFlags.getInstance().isWatchSyncSupported()) {
            binding.switchView.setVisibility(View.VISIBLE);
            HiWear.getDeviceClient(this).getBondedDevices().addOnSuccessListener(devices -> onBondedDevicesLoaded(devices));
        }
        else {
            binding.switchView.setVisibility(View.GONE);
        }
        updateLoginViews();
        loadProfile(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped because onCreate has just loaded the profile with the
        // dialog.
        if(hasResumedBefore) {
            loadProfile(false);
        }
        hasResumedBefore = true;
    }

    private void loadProfile(boolean showLoadingDialog) {
        // When logged out, neither the request nor the loading dialog is started.
        if(!SessionManager2.getInstance().isLoggedIn()) {
            return;
        }
        if(showLoadingDialog) {
            showLoadingDialog();
        }
        disposeOnDestroy(RetrofitProvider.getService(UserCenterApiRx.class)
                .getMyProfile()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((User user) -> onProfileLoaded(user), (Throwable e) -> onProfileError(e)));
    }

    @Override
    protected View createContentView() {
        binding = SettingsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void updateLoginViews() {
        super.updateLoginViews();
        // The profile, notification and privacy groups and their divider only make sense for a
        // logged-in user.
        if(!SessionManager2.getInstance().isLoggedIn()) {
            binding.group2.setVisibility(View.GONE);
            binding.group3.setVisibility(View.GONE);
            binding.group1.setVisibility(View.GONE);
            binding.divider3.setVisibility(View.GONE);
        }
        else {
            binding.group2.setVisibility(View.VISIBLE);
            binding.group3.setVisibility(View.VISIBLE);
            binding.group1.setVisibility(View.VISIBLE);
            binding.divider3.setVisibility(View.VISIBLE);
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivitySettings.class));
    }
}
