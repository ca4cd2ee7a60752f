/*
 * Loads the user's privacy type from the conversation API and shows it as two radio buttons inside
 * a multi-state view, which switches between content and an error state with retry. Tapping a
 * radio sends a patch with the chosen type. If the patch fails, an error dialog is shown and the
 * type is reloaded, so the radios show the server value again. A separate text entry opens the
 * blocked users list.
 */
package com.solnevel.android.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.currency.DialogHelper;
import app.net.RetrofitProvider;
import com.solnevel.android.base.view.BaseActivity;
import deeplink.DeepLinkNavigator;
import com.solnevel.android.restfulapi.conversation.api.ConversationApiRx;
import com.solnevel.android.restfulapi.conversation.model.Privacy;
import usercenter.databinding.RadioToolbarBinding2;

public class ActivityPrivacySetting extends BaseActivity {

    private RadioToolbarBinding2 binding;

    private void loadPrivacyType() {
        disposeOnDestroy(RetrofitProvider.getService(ConversationApiRx.class)
                .getPrivacyType()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Privacy privacy) -> onPrivacyLoaded(privacy), (Throwable e) -> onPrivacyError(e)));
    }

    private void initViews() {
        initToolbar();
        // The error state's retry action calls the same load again.
        binding.multiStateView.setup(this::retryLoad);
        // The names are crossed on purpose: secondRadio sends type 1 and firstRadio sends type 2,
        // which matches how onPrivacyLoaded checks them.
        binding.secondRadio.setOnClickListener(this::onFirstOptionClicked);
        binding.firstRadio.setOnClickListener(this::onSecondOptionClicked);
        binding.firstText.setOnClickListener(this::onManageClicked);
    }

    private void onPrivacyLoaded(Privacy privacy) throws Exception {
        binding.multiStateView.showContent();
        // An invalid result hides the whole radio group instead of showing a guess. A type other
        // than 1 or 2 leaves both radios unchecked.
        if(privacy.isValid()) {
            binding.radioGroup.setVisibility(View.VISIBLE);
            binding.secondRadio.setChecked(privacy.getPrivacyType() == 1);
            binding.firstRadio.setChecked(privacy.getPrivacyType() == 2);
        }
        else {
            binding.radioGroup.setVisibility(View.GONE);
        }
    }

    private void onPrivacyError(Throwable e) throws Exception {
        binding.multiStateView.showError();
    }

    private void retryLoad() {
        loadPrivacyType();
    }

    private void onFirstOptionClicked(View v) {
        updatePrivacyType(1);
    }

    private void onSecondOptionClicked(View v) {
        updatePrivacyType(2);
    }

    private void onManageClicked(View v) {
        DeepLinkNavigator.openBlockedUsers(this);
    }

    private static void onPatchSuccess() throws Exception {

    }

    private static void onPatchError(Throwable e) throws Exception {

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityPrivacySetting.class));
    }

    /**
     * On success nothing is redrawn, since the tapped radio already shows the new choice.
     */
    private void updatePrivacyType(int type) {
        Privacy privacy = new Privacy(type);
        disposeOnDestroy(RetrofitProvider.getService(ConversationApiRx.class)
                .patchPrivacyType(privacy)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> onPatchSuccess(), (Throwable e) -> {
                    onPatchError(e);
                    DialogHelper.showRequestError(this);
                    // The reload replaces the optimistic check with the value still stored on the
                    // server.
                    loadPrivacyType();
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RadioToolbarBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
        loadPrivacyType();
    }
}
