/*
 * An about screen that gives AboutBaseActivity its layout and opens external social pages. The
 * base action hook opens one link, and a button wired in onCreate opens another, both through
 * DeepLinkNavigator.
 */
package com.solnevel.android.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solnevel.android.usercenter.R;

import deeplink.DeepLinkNavigator;

public class ActivityAboutUs extends AboutBaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityAboutUs.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onAction() {
        DeepLinkNavigator.openLinkSimple(this,
                "https://www.facebook.com/acmeapp/");
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lookup runs after super.onCreate and expects the layout to contain this button.
        findViewById(R.id.more_about_btn_twitter).setOnClickListener(this::openTwitter);
    }

    private void openTwitter( View v) {
        DeepLinkNavigator.openLinkSimple(this,
                "https://twitter.com/acme_app");
    }

}
