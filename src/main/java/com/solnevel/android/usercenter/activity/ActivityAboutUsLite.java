/*
 * A lighter about screen on top of AboutBaseActivity. Its action opens a share URL from the
 * membership share option, and a text view opens the store page of a companion app.
 */
package com.solnevel.android.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solnevel.android.usercenter.R;

import deeplink.DeepLinkNavigator;
import app.helpers.MembershipUtils;
import app.util.AppUtils;

public class ActivityAboutUsLite extends AboutBaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityAboutUsLite.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us_lite;
    }

    @Override
    protected void onAction() {
        String shareUrl = MembershipUtils.getShareOption().getShareUrl(this);
        // TextUtils.isEmpty covers both null and empty, so a missing share URL makes the action do
        // nothing.
        if (!TextUtils.isEmpty(shareUrl)) {
            DeepLinkNavigator.openLinkSimple(this, shareUrl);
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //find living app tv
        TextView tv_livingApp = findViewById(R.id.more_about_btn_living);
        tv_livingApp.setOnClickListener(ActivityAboutUsLite::openLivingApp);
    }

    /**
     * It is static and takes its context from the clicked view, which lets it serve as an
     * instance-free method reference.
     */
    private static void openLivingApp(View view) {
        AppUtils.openMarketPage(view.getContext(), "com.solnevel.living");
    }
}
