/*
 * Shows a returning user's avatar and contact, then lets them log in through an inherited view
 * switcher that flips between an edit layout and a code layout. The launch methods put the contact
 * type, address and avatar URL into the intent. onCreate sets the layout and then runs init, which
 * reads the avatar extra, finds the views, rearranges the constraints and focuses the input. The
 * first click that flips to the code layout starts the resend countdown and requests a code. When
 * code expiry triggers the flip instead, a code is requested only if no countdown is running. The
 * "switch account" view opens ActivityLoginStarter with request code 222, and an OK result for
 * that code closes this screen.
 */
package com.solnevel.android.usercenter.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import navigation.ActivityNavigator;
import app.util.AppUtils;
import com.solnevel.android.uikit.CircleImageView;
import com.solnevel.android.uikit.toolbar.Toolbar;
import com.solnevel.android.usercenter.R;
import imageloader.ImageLoader;
import transform.CenterCropTransform;

public class ActivityLoginIdentity extends ActivityBaseLoginAuthCode {

    private ConstraintLayout container;
    private Toolbar toolbar;
    private ConstraintLayout footerLayout;

    private CircleImageView avatarView;
    private TextView contactView;
    private TextView switchAccountView;

    private String avatarUrl;

    /**
     * Set to false the first time a mode-switch click lands on the code layout, so later flips
     * there do not restart the countdown or send another code.
     */
    private boolean firstShow = true;

    /**
     * Both launch methods write the same three extra keys, and init reads the avatar key back.
     */
    public static void launch(Activity activity, int contactType, String contactAddress, String avatarUrl, int requestCode) {
        Intent intent = new Intent(activity, ActivityLoginIdentity.class);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_ADDRESS", contactAddress);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_CONTACT_TYPE", contactType);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_AVATAR", avatarUrl);
        activity.startActivityForResult(intent, requestCode);
        ActivityNavigator.applyEnterTransition(activity);
    }

    /**
     * FLAG_ACTIVITY_FORWARD_RESULT with a plain startActivity sends this screen's result to the
     * activity that started the caller, not to the caller itself.
     */
    public static void launchForwardResult(Activity activity, int contactType, String contactAddress, String avatarUrl) {
        Intent intent = new Intent(activity, ActivityLoginIdentity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_ADDRESS", contactAddress);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_CONTACT_TYPE", contactType);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_AVATAR", avatarUrl);
        activity.startActivity(intent);
        ActivityNavigator.applyEnterTransition(activity);
    }

    /**
     * Must run after setContentView, since every findViewById here resolves against
     * activity_login_identity.
     */
    private void init() {
        avatarUrl = getIntent().getStringExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_AVATAR");

        toolbar = findViewById(R.id.login_identity_toolbar);
        toolbar.setNavIcon(ContextCompat.getDrawable(this, R.drawable.login_nav_icon));

        container = findViewById(R.id.login_root);
        // Returning false leaves the touch unconsumed, so child views still get it, while
        // updateKeyboard runs for every touch event that reaches the root.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                updateKeyboard();
                return false;
            }
        });

        footerLayout = findViewById(R.id.login_identity_info);

        avatarView = findViewById(R.id.login_identity_avatar);
        // A null or empty URL sets the default avatar directly. Otherwise the image loads at 84x84
        // dp, center-cropped, with the same default used as placeholder and on error.
        if (TextUtils.isEmpty(avatarUrl))
            avatarView.setImageResource(R.drawable.login_default_avatar);
        else
            ImageLoader.with(this)
                    .url(avatarUrl)
                    .overrideDp(84, 84)
                    .transform(new CenterCropTransform())
                    .placeholder(R.drawable.login_default_avatar)
                    .error(R.drawable.login_default_avatar)
                    .into(avatarView);

        contactView = findViewById(R.id.login_identity_contact);
        // For contact type 1 the text is built as a plus sign, the country id, a space and the
        // alias: countryId 44 and alias "7700 900123" give "+44 7700 900123". Any other type shows
        // the raw address.
        if (contactType == 1)
            contactView.setText("+" + countryId + " " + contactAlias);
        else
            contactView.setText(contactAddress);

        switchAccountView = findViewById(R.id.login_switch_account);
        switchAccountView.setVisibility(View.VISIBLE);
        switchAccountView.setOnClickListener(this);

        // The inherited title and contact views are hidden because contactView above already shows
        // the contact.
        titleText.setVisibility(View.GONE);
        contactText.setVisibility(View.GONE);

        // editLayout is passed first and codeLayout second, so the screen opens on the edit layout
        // and each showNext toggles between the two.
        viewSwitcher = ActivityNavigator.createViewSwitcher(this, editLayout, codeLayout, R.id.login_identity_switcher);

        // Cloning the container first copies all of its existing constraints, so applyTo only
        // changes this one. It pins the switcher's top (3, ConstraintSet.TOP) to the footer's
        // bottom (4, ConstraintSet.BOTTOM) with a 20 dp margin.
        ConstraintSet viewSwitcherLayoutSet = new ConstraintSet();
        viewSwitcherLayoutSet.clone(container);
        viewSwitcherLayoutSet.connect(viewSwitcher.getId(), 3, footerLayout.getId(), 4, AppUtils.dpToPx(this, 20.0F));
        viewSwitcherLayoutSet.applyTo(container);

        ConstraintSet codeLayoutSet = new ConstraintSet();
        codeLayoutSet.clone(codeLayout);
        codeLayoutSet.centerHorizontally(hintText.getId(), ConstraintSet.PARENT_ID);
        codeLayoutSet.centerHorizontally(submitText.getId(), ConstraintSet.PARENT_ID);
        codeLayoutSet.applyTo(codeLayout);

        focusInput();
    }

    /**
     * On failed validation this returns before the keyboard is touched and before the base class
     * submits.
     */
    @Override
    public void submitVerify(String authCode) {
        if (!ActivityNavigator.validateInput(this, inputEdit, authCode, false))
            return;

        // Try to hide keyboard as possible
        if (viewSwitcher.getCurrentView() == codeLayout)
            AppUtils.hideKeyboard(this);

        super.submitVerify(authCode);
    }

    /**
     * Flips the switcher, then after 500 ms focuses the code input.
     */
    @Override
    public void onCodeExpired() {
        viewSwitcher.showNext();

        // Request focus after a short delay
        authCodeInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                authCodeInput.requestFocus();
                // Only when no countdown is running does it restart the countdown and resend, so
                // an expiry during an active countdown sends no second code.
                if (!loginButtonHelper.isCounting()) {
                    loginButtonHelper.startCounting();
                    resendCode();
                }
            }
        }, 500);
    }

    @Override
    public void finish() {
        // Try to hide keyboard as possible
        AppUtils.hideKeyboard(this);

        // The keyboard is hidden before super.finish and the exit transition is applied after it.
        super.finish();
        ActivityNavigator.applyExitTransition(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 222 is the request code passed to ActivityLoginStarter from onClick, so only a
                // successful account switch closes this screen.
                case 222:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first, then this method handles the mode-switch and
        // account views.
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.login_switch_mode || id == R.id.login_switch_mode_back) {
            viewSwitcher.showNext();
            focusInput();

            // The check comes after showNext, so it only passes when the flip has just landed on
            // the code layout.
            if (viewSwitcher.getCurrentView() == codeLayout && firstShow) {
                authCodeInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        authCodeInput.requestFocus();
                    }
                }, 500);

                firstShow = false;
                loginButtonHelper.startCounting();
                resendCode();
            }
        } else if (id == R.id.login_switch_account) {
            // Switch user
            ActivityLoginStarter.launchForResult(this, 222);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_identity);

        init();
    }
}
