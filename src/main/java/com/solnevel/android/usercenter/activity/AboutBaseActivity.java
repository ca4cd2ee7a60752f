/*
 * Builds a shared About screen. onCreate inflates the layout from getLayoutId, sets up the
 * toolbar, and fills the logo and description from the membership share option when one exists. It
 * then shows the app name and calls setupVersionInfo, which writes the version line and wires the
 * rate and action clicks. Subclasses must implement onAction and may override getLayoutId or
 * getAppName. The view fields are assigned in onCreate before setupVersionInfo reads them, so that
 * order must be kept.
 */
package com.solnevel.android.usercenter.activity;

import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.helpers.MembershipUtils;
import app.helpers.ShareOption2;
import app.util.AppUtils;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.usercenter.R;

public abstract class AboutBaseActivity extends BaseActivity {

    protected ImageView logoView;
    protected TextView versionView;
    protected TextView appNameView;
    protected TextView rateView;
    protected TextView actionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        initToolbar();

        ShareOption2 shareOption = MembershipUtils.getShareOption();
        logoView = findViewById(R.id.logo);
        if (shareOption != null) {
            logoView.setImageResource(shareOption.getTitleRes());
        }

        ((TextView) findViewById(R.id.app_name)).setText(getAppName());
        versionView = findViewById(R.id.version);
        appNameView = findViewById(R.id.app_description);

        if (shareOption != null) {
            appNameView.setText(shareOption.getDescRes());
        }

        rateView = findViewById(R.id.rate);
        actionView = findViewById(R.id.action);

        setupVersionInfo();
    }

    protected String getAppName() {
        final ApplicationInfo applicationInfo = getApplicationInfo();
        final int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the label is not a string resource, so the non-localized label is
        // used; otherwise the resource is resolved through getString.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : getString(stringId);
    }

    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    private void setupVersionInfo() {
        // With version name "1.2" this gives "Version : 1.2"; a missing version name gives an
        // empty string, but a token is still appended after it.
        String versionInfo = AppUtils.getVersionName(this) == null ? "" : "Version : " + AppUtils.getVersionName(this);
        if (AppUtils.getToken() != null) {
            versionInfo += " (" + AppUtils.getToken() + ")";

            SpannableStringBuilder s = new SpannableStringBuilder(versionInfo);
            // Anything other than a release label is shown in red
            if (!AppUtils.getToken().equals("release")) {
                // The token's position is found by searching the built text. For "Version : 1.2
                // (beta)", start is 15 and the red span covers 15 to 19, which is exactly "beta".
                int start = versionInfo.indexOf(AppUtils.getToken());

                s.setSpan(new ForegroundColorSpan(Color.RED),
                        start, AppUtils.getToken().length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            versionView.setText(s);
        } else {
            versionView.setText(versionInfo);
        }

        rateView.setOnClickListener(this::onRateClick);
        actionView.setOnClickListener(this::onActionClick);
    }

    private void onRateClick(View v) {
        // Opens the store page for this app's own package name.
        AppUtils.openMarketPage(this, getPackageName());
    }

    /**
     * Subclasses decide what the action button does; it is called on every click of that view.
     */
    protected abstract void onAction();

    private void onActionClick(View v) {
        onAction();
    }
}
