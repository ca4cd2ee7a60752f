/*
 * Walks the payment PIN screens of a signed-in user by deep links and by the account security row,
 * entering PINs through the number pad with pin. Leaving ActivitySetPaymentPwd is taken as the
 * sign that a step succeeded, and codes sent to a phone are read back with LocalBackend.lastCode.
 * pickPhoto imitates the photo picker's result, so the manual authentication form can be filled
 * without the real picker UI.
 */
package com.solnevel.android.usercenter.payment.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.activity.ActivityAccountSecurity;
import com.solnevel.android.usercenter.activity.ActivitySettings;
import com.solnevel.android.usercenter.login.view.InputEditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.LocalBackend;
import testing.AppDriver;

/** Signed in: the payment PIN set (a mismatched second entry refused), changed (a wrong PIN refused), and reset with a code. */
@RunWith(RobolectricTestRunner.class)
public class PaymentPinJobsTest {

    @Test
    public void setThenChangeThePin() {
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().launch();
        // The PIN row is reached from settings through account security, the same path a user
        // takes.
        app.open("nestiamovie://usercenter/settings").waitFor(ActivitySettings.class).click("Account security");
        app.waitFor(ActivityAccountSecurity.class).click("uc__b1").waitFor(ActivitySetPaymentPwd.class).waitForText("Set a new payment PIN");
        // Each PIN is typed twice; 123456 followed by 654321 fails the match, and only a matching
        // pair is accepted.
        pin(app, "123456");
        pin(app, "654321");
        app.waitForText("The PINs do not match. Please try again.");
        pin(app, "123456");
        pin(app, "123456");
        // A set PIN closes the screen and returns to account security.
        app.waitFor(ActivityAccountSecurity.class);

        // right after, the same row changes the PIN
        app.click("uc__b1").waitFor(ActivitySetPaymentPwd.class).waitForText("Enter current payment PIN");
        pin(app, "111111");
        app.waitForText("The payment PIN is wrong.");
        app.back().back().waitFor(ActivityAccountSecurity.class).click("uc__b1").waitFor(ActivitySetPaymentPwd.class); // the wrong-PIN dialog closes, then the screen
        // The right current PIN moves the same screen on to asking for a new one.
        pin(app, "123456");
        app.waitForText("Set a new payment PIN");
        pin(app, "222222");
        pin(app, "222222");
        app.waitUntil("PIN changed", () -> !(app.top() instanceof ActivitySetPaymentPwd));
        // the new PIN is the one the backend now checks
        ActivitySetPaymentPwd.start(app.top(), 3);
        app.settle().waitFor(ActivitySetPaymentPwd.class);
        pin(app, "222222");
        app.waitUntil("PIN verified", () -> !(app.top() instanceof ActivitySetPaymentPwd));
    }

    @Test
    public void theEnableBiometricLinkVerifiesThePinAndKeepsItForTheAppLock() {
        // ben: alice's PIN may be set already by another test of this class (one stand-in per class)
        AppDriver.signIn("ben@mail.example", "ben-pass");
        AppDriver app = new AppDriver().launch();
        // A PIN is set first, since the biometric link then asks to verify an existing one.
        app.open("nestiamovie://usercenter/payment/new_password").waitFor(ActivitySetPaymentPwd.class);
        pin(app, "445566");
        pin(app, "445566");
        app.waitUntil("PIN set", () -> !(app.top() instanceof ActivitySetPaymentPwd));
        app.open("nestiamovie://usercenter/payment/enable_biometric").waitFor(ActivitySetPaymentPwd.class).waitForText("Verify payment PIN");
        pin(app, "445566");
        app.waitUntil("PIN verified", () -> !(app.top() instanceof ActivitySetPaymentPwd));
        // The verified PIN is kept in the "app_lock" preferences under "lock_pin"; mode 0 is
        // MODE_PRIVATE.
        org.junit.Assert.assertEquals("445566", RuntimeEnvironment.getApplication().getSharedPreferences("app_lock", 0).getString("lock_pin", null));
    }

    @Test
    public void aForgottenPinIsResetWithTheCodeSentToThePhone() {
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().launch();
        ActivityForgotPaymentPwd forgot = app.open("nestiamovie://usercenter/payment/forgot_password").waitFor(ActivityForgotPaymentPwd.class).top();
        // The click asks for a code for the account's phone; the wait ends as soon as a code
        // exists for that number.
        app.click("uc__Y4");
        app.waitUntil("code sent", () -> LocalBackend.lastCode("81234567") != null);
        String code = LocalBackend.lastCode("81234567");
        // No submit button is pressed: setting the text alone makes the screen check the code.
        EditText codeInput = forgot.findViewById(R.id.Z4);
        // The wrong code is chosen to differ from the real one, so it is refused even when the
        // real code is 000000.
        codeInput.setText(code.equals("000000") ? "111111" : "000000");
        app.waitUntil("wrong code told", () -> shows(forgot.getWindow().getDecorView(), "The verification code is wrong."));
        codeInput.setText(code);
        app.waitFor(ActivitySetPaymentPwd.class).waitForText("Set a new payment PIN");
        pin(app, "333333");
        pin(app, "333333");
        app.waitUntil("PIN reset", () -> !(app.top() instanceof ActivitySetPaymentPwd));
    }

    @Test
    public void manualAuthenticationUploadsBothIdPhotosWithTheRequest() throws Exception {
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().launch();
        app.open("nestiamovie://usercenter/payment/forgot_password").click("uc__E3").waitFor(ActivityManualAuthentication.class);
        // Permissions are granted before any photo slot is tapped, so the picker can open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        ((InputEditText) app.view("uc__w1")).getEditText().setText("Alice Lim");
        ((InputEditText) app.view("uc__g5")).getEditText().setText("81234567");
        pickPhoto(app, "uc__kd");
        // the back of the ID is still missing: the code keeps submit off
        assertFalse(app.view("uc__t6").isEnabled());
        pickPhoto(app, "uc__id");
        assertTrue(app.view("uc__t6").isEnabled());
        // The request is sent once the toast with this text appears.
        app.click("uc__t6").waitUntil("request sent", () -> "Your request has been sent. We will contact you soon.".equals(AppDriver.toast()));
    }

    /** Taps the photo slot and hands a PNG (written to the app's cache) back as the picker's choice, as PhotoPickerActivity does. */
    private static void pickPhoto(AppDriver app, String slot) throws Exception {
        Activity picker = app.click(slot).waitFor(com.solnevel.android.photopicker.PhotoPickerActivity.class).top();
        java.io.File png = new java.io.File(picker.getCacheDir(), slot + ".png");
        // An 8×8 RGB image is written with desktop ImageIO, which is available on the JVM that
        // runs these tests.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        // The result carries one path under "SELECTED_PHOTOS", the extra the form reads.
        picker.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(List.of(png.getPath()))));
        picker.finish();
        // Finishing the picker delivers the result to the form; settle lets that run before the
        // next check.
        app.settle();
    }

    private static boolean shows(View v, String text) {
        // Returns true at the first TextView in the tree whose whole text equals the given text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Taps the digits on the screen's number pad (its keys by id: the PIN field shows the digits too). */
    private static void pin(AppDriver app, String digits) {
        // Indexed by digit value: d - '0' turns the character '7' into index 7, so the array must
        // list the keys for 0 to 9 in order.
        String[] keys = {"uikit__R", "uikit__S", "uikit__T", "uikit__U", "uikit__V", "uikit__W", "uikit__X", "uikit__Y", "uikit__Z", "uikit__a0"};
        for (char d : digits.toCharArray()) app.click(keys[d - '0']);
    }
}
