package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.login.view.CountryCodeItemView;
import com.solnevel.android.usercenter.login.view.InputEditText;

import app.currency.DialogHelper;

/**
 * Navigation state and helpers shared by the login screens. The channel and unique id name the
 * screen that asked for the login; they travel with the LoginEvent posted once it completes.
 */
public final class ActivityNavigator {
    private static int channel;
    private static int uniqueId;

    private ActivityNavigator() {
    }

    public static int getChannel() {
        return channel;
    }

    public static void setChannel(int value) {
        channel = value;
    }

    public static int getUniqueId() {
        return uniqueId;
    }

    public static void setUniqueId(int value) {
        uniqueId = value;
    }

    /** Finishes every activity above the given one in its task; the given one stays on top. */
    public static void finishAll(Activity activity) {
        activity.startActivity(new Intent(activity, activity.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    // ---- transitions: forward steps fade in, steps back slide out to the right ----

    private static void forward(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private static void back(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public static void applyEnterTransition(Activity activity) { forward(activity); }

    public static void applyExitTransition(Activity activity) { back(activity); }

    public static void animateEnter(Activity activity) { forward(activity); }

    public static void animateExit(Activity activity) { back(activity); }

    public static void applyForwardTransition(Activity activity) { forward(activity); }

    public static void applyBackTransition(Activity activity) { back(activity); }

    public static void applySecondaryEnterTransition(Activity activity) { forward(activity); }

    public static void applySecondaryExitTransition(Activity activity) { back(activity); }

    public static void applySecondaryForwardTransition(Activity activity) { forward(activity); }

    public static void applySecondaryBackTransition(Activity activity) { back(activity); }

    public static void overrideOpenTransition(Activity activity) { forward(activity); }

    public static void overrideCloseTransition(Activity activity) { back(activity); }

    public static void overrideOpenForResultTransition(Activity activity) { forward(activity); }

    public static void overrideCloseForResultTransition(Activity activity) { back(activity); }

    // ---- the pages of a login screen ----

    /**
     * The screen's layout holds a ViewSwitcher with the given id; the two pages go into it and the
     * first one shows. Used for contact/code pages and for a page with an empty placeholder.
     */
    public static ViewSwitcher createViewSwitcher(Activity activity, View first, View second, int switcherId) {
        ViewSwitcher switcher = activity.findViewById(switcherId);
        switcher.setInAnimation(activity, android.R.anim.fade_in);
        switcher.setOutAnimation(activity, android.R.anim.fade_out);
        switcher.addView(first);
        switcher.addView(second);
        return switcher;
    }

    public static ViewSwitcher setupViewSwitcher(Activity activity, View first, View second, int switcherId) {
        return createViewSwitcher(activity, first, second, switcherId);
    }

    public static ViewSwitcher createContactSwitcher(Activity activity, View first, View second, int switcherId) {
        return createViewSwitcher(activity, first, second, switcherId);
    }

    public static ViewSwitcher attachContent(Activity activity, View content, View placeholder, int switcherId) {
        return createViewSwitcher(activity, content, placeholder, switcherId);
    }

    public static ViewSwitcher addInputList(Activity activity, View inputList, View placeholder, int switcherId) {
        return createViewSwitcher(activity, inputList, placeholder, switcherId);
    }

    /** The input of a contact/password page, set to the given input type (1 phone, 2 password, 4 email). */
    public static InputEditText findInputEdit(View page, int inputType) {
        InputEditText input = page.findViewById(R.id.login_input);
        input.setInputType(inputType);
        return input;
    }

    public static InputEditText findNameInput(View page, int inputType) {
        InputEditText input = page.findViewById(R.id.login_name_input);
        input.setInputType(inputType);
        return input;
    }

    public static InputEditText findPasswordInput(View page, int inputType) {
        InputEditText input = page.findViewById(R.id.login_password_input);
        input.setInputType(inputType);
        return input;
    }

    public static CountryCodeItemView findCountryCodeView(View page) { return page.findViewById(R.id.login_country_code); }

    public static TextView findNextText(View page) { return page.findViewById(R.id.tv_next); }

    public static TextView findSwitchText(View page) { return page.findViewById(R.id.switch_to_email); }

    public static TextView findRecoverText(View page) { return page.findViewById(R.id.tv_recover); }

    public static TextView findTitleText(View page) { return page.findViewById(R.id.tv_page_title); }

    /** The code page's submit text doubles as the resend button once the countdown ends. */
    public static TextView findResendText(View page) { return page.findViewById(R.id.tv_submit); }

    public static TextView findFeedbackText(View page) { return page.findViewById(R.id.tv_feedback); }

    public static TextView findContactText(View page) { return page.findViewById(R.id.tv_contact); }

    public static TextView findContactView(View page) { return page.findViewById(R.id.tv_contact); }

    public static TextView findHelpButton(View page) { return page.findViewById(R.id.b5); }

    public static TextView findActionText(View page) { return page.findViewById(R.id.A3); }

    /** Adds a hint line under the contact inputs (the contact switcher) and returns it for the caller to fill. */
    public static TextView addContactHintView(ViewGroup layout) {
        TextView hint = new TextView(layout.getContext());
        hint.setId(View.generateViewId());
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topToBottom = R.id.u4;
        layout.addView(hint, params);
        return hint;
    }

    // ---- messages ----

    public static void showMessage(Activity activity, View anchor, String message) {
        DialogHelper.showTip(activity, anchor, 0, message, 3);
    }

    public static void showTip(Activity activity, View anchor, String message) {
        showMessage(activity, anchor, message);
    }

    /** Marks an input field as wrong (its error state) before showing the message. */
    public static void showErrorTip(Activity activity, View anchor, String message) {
        if (anchor instanceof InputEditText) {
            ((InputEditText) anchor).setState(2);
        }
        showMessage(activity, anchor, message);
    }

    public static void showInputError(Activity activity, InputEditText input, String message) {
        showErrorTip(activity, input, message);
    }

    /** The shared report of a verify error the screen did not explain itself. */
    public static void handleVerifyError(Activity activity, VerifyError error) {
        Toast.makeText(activity, activity.getString(R.string.login_verify_failed, error.getErrorCode()), Toast.LENGTH_SHORT).show();
    }

    public static void showVerifyError(Activity activity, VerifyError error) {
        handleVerifyError(activity, error);
    }

    // ---- input checks: an empty or malformed value marks the field and shows why ----

    private static boolean require(Activity activity, InputEditText input, boolean valid, int message) {
        if (!valid) {
            showInputError(activity, input, activity.getString(message));
        }
        return valid;
    }

    public static boolean validatePhone(Activity activity, InputEditText input, String phone) {
        return require(activity, input, !TextUtils.isEmpty(phone), R.string.login_input_empty)
                && require(activity, input, TextUtils.isDigitsOnly(phone), R.string.login_invalid_phone);
    }

    public static boolean checkPhoneInput(Activity activity, InputEditText input, String phone) {
        return validatePhone(activity, input, phone);
    }

    public static boolean validateEmail(Activity activity, InputEditText input, String email) {
        return require(activity, input, !TextUtils.isEmpty(email), R.string.login_input_empty)
                && require(activity, input, Patterns.EMAIL_ADDRESS.matcher(email).matches(), R.string.login_invalid_email);
    }

    public static boolean checkEmailInput(Activity activity, InputEditText input, String email) {
        return validateEmail(activity, input, email);
    }

    /** A password of 6 to 20 characters; checkRule false only asks for a non-empty value. */
    public static boolean validatePassword(Activity activity, InputEditText input, String password, boolean checkRule) {
        return require(activity, input, !TextUtils.isEmpty(password), R.string.login_input_empty)
                && require(activity, input, !checkRule || (password.length() >= 6 && password.length() <= 20), R.string.login_invalid_password);
    }

    public static boolean validateInput(Activity activity, InputEditText input, String text, boolean checkRule) {
        return validatePassword(activity, input, text, checkRule);
    }

    public static boolean validateName(Activity activity, InputEditText input, String name) {
        return require(activity, input, !TextUtils.isEmpty(name), R.string.login_input_empty)
                && require(activity, input, name.length() <= 20, R.string.login_invalid_name);
    }

    // ---- the end of a login step: RESULT_OK closes each screen of the flow in turn ----

    public static void onLoginVerified(Activity activity) {
        activity.setResult(Activity.RESULT_OK);
    }

    public static void onLoginSuccess(Activity activity) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        com.solnevel.android.base.view.BaseActivity.closeForwardingScreens();
    }

    /** A new account is remembered for the next login, then the flow closes. */
    public static void onAccountRegistered(Activity activity, int contactType, String contact, String name, boolean generatedPassword) {
        saveLoginHistory(activity, contactType, contact, null, generatedPassword);
        onLoginSuccess(activity);
    }

    public static void navigateAfterSignUp(Activity activity, int contactType, String contact, String avatar, boolean generatedPassword) {
        saveLoginHistory(activity, contactType, contact, avatar, generatedPassword);
        onLoginSuccess(activity);
    }

    // ---- the last login, offered again by the login starter ----

    private static SharedPreferences history(Context context) {
        return context.getSharedPreferences("login_history", Context.MODE_PRIVATE);
    }

    /** otpLogin: the account signs in with a one-time code (no password of its own). */
    public static void saveLoginHistory(Context context, int contactType, String address, String avatar, boolean otpLogin) {
        history(context).edit().putInt("contact_type", contactType).putString("address", address)
                .putString("avatar", avatar).putBoolean("otp_login", otpLogin).apply();
    }

    public static String getLastLoginAddress(Context context) {
        return history(context).getString("address", null);
    }

    public static int getLastLoginContactType(Context context) {
        return history(context).getInt("contact_type", 0);
    }

    public static String getLastLoginAvatar(Context context) {
        return history(context).getString("avatar", null);
    }
}
